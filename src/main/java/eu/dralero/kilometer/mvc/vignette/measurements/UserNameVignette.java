/*
 * Wraps the username package's UserNameVignette in the get-username layout. It can also make init
 * and activation refresh the pager's current vignette with every filter. Its refresh id and
 * personalized flag are set only in onViewBound, not in the constructor.
 */
package eu.dralero.kilometer.mvc.vignette.measurements;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;

public final class UserNameVignette extends Vignette {


  public UserNameVignette() {
    super();
    setLabel("UserNameVignette");
  }

  /**
   * Opt-in flag read by onInit and onActivate. It defaults to false, so by default no pager
   * refresh happens.
   */
  public boolean refreshesCurrentVignette = false;

  public VignettePagerAdapter pagerAdapter = null;

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_vignette_get_username;
  }

  @Override
  protected final void onViewBound() {
    nameView = new eu.dralero.kilometer.mvc.vignette.username.UserNameVignette(contentView);
    addChild(nameView);
    addRefreshId(4);
    personalized = true;
  }

  /**
   * Assigned in onViewBound, and stays null until the view is bound.
   */
  eu.dralero.kilometer.mvc.vignette.username.UserNameVignette nameView = null;

  /**
   * When refreshesCurrentVignette is true, pagerAdapter must already be set. Init then refreshes
   * the pager's current vignette, and activation refreshes it again.
   */
  @Override
  protected final void onInit() {
    super.onInit();
    if ( refreshesCurrentVignette )
      pagerAdapter.getController().currentVignette().refreshMatching(MATCHES_ALL_FILTERS);
  }

  @Override
  protected final void onActivate() {
    super.onActivate();
    if ( refreshesCurrentVignette )
      pagerAdapter.getController().currentVignette().refreshMatching(MATCHES_ALL_FILTERS);
  }

}
