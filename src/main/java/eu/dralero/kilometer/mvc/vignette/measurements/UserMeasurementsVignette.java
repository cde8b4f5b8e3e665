/*
 * Hosts a ProfileVignette, built on the bound content view of the user measurement layout. The
 * constructor marks this vignette personalized and registers refresh id 5.
 */
package eu.dralero.kilometer.mvc.vignette.measurements;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.profile.ProfileVignette;

public final class UserMeasurementsVignette extends Vignette {

  public UserMeasurementsVignette() {
    super();
    addRefreshId(5);
    personalized = true;
    setLabel("UserMeasurementsVignette");
  }

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_vignette_user_measurement;
  }

  @Override
  protected final void onViewBound() {
    ProfileVignette profileVignette = new ProfileVignette(contentView);
    addChild(profileVignette);
  }
}
