package eu.dralero.kilometer.mvc.vignette.base;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.kilometer.mvc.widget.label.TapListener;
import eu.dralero.kilometer.mvc.widget.label.TextLabel;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.utilities.app.AppContext;

/**
 * Base for screens that show vignettes above a bottom bar. A subclass must set presenter
 * before taps reach handleAction.
 */
public abstract class VignetteContainerFragment extends BaseTemplateFragment implements TapListener
{
 protected abstract void setupPager();
 
 
 
 protected PagerController presenter;
 
 protected TextLabel bottomBar;
 
 
 
 @Override public final void setupContent()
 {
  inflateContent(R.layout.fragment_vignettes_container_bottombar);
  
  setupPager();
  
  // The app callback must be MainActivity. The bar shows the back title for the screen below.
  TextLabel bar = new TextLabel(contentView.findViewById(R.id.fragment_vignettes_container_bottombar_bottombar)).showText(((MainActivity)AppContext.getCallback()).navigator.getBackTitleRes());
  bar.listener = this;
  this.bottomBar = bar;
 }
 
 @Override public void handleAction(int refreshId)
 {
  presenter.refreshVignettes(refreshId);
 }
 
 
 
 @Override public final void tearDownContent()
 {
  // presenter may still be unset if setup never created it.
  if(presenter != null)
  {
   presenter.release();
  }
 }
}
