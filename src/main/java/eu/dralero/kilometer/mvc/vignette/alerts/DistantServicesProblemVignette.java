package eu.dralero.kilometer.mvc.vignette.alerts;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.item.PlayServicesVignette;

/**
 * Shows the Play Services child inside the icon, text and button layout chosen in selectLayout().
 */
public final class DistantServicesProblemVignette extends Vignette {

  public DistantServicesProblemVignette() {
    super();
    setLabel("DistantServicesProblemVignette");
  }

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_icon_and_text_and_button;
  }

  @Override
  protected final void onViewBound() {
    // Built on contentView, so it relies on the layout set in selectLayout() already being bound.
    PlayServicesVignette playServicesVignette = new PlayServicesVignette(contentView);
    addChild(playServicesVignette);
  }
}
