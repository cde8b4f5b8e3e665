package eu.dralero.kilometer.mvc.vignette.measurements;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.view.screen.vignette.parts.item.username.UserNameVgnt;
import eu.dralero.kilometer.mvc.view.screen.vignette.parts.pager.IVignettePager;

public final class UserNameVignette extends Vignette {


  public UserNameVignette() {
    super();
    setLabel("UserNameVignette");
  }

  public boolean trackingEnabled = false;

  public IVignettePager presenter = null;

  @Override
  protected final void resume() {
    layoutRes = R.layout.layout_vignette_get_username;
  }

  /**
   * Unlike most vignettes here, refresh id 4 and personalized are only set once the view is bound.
   */
  @Override
  protected final void onViewBound() {
    nameView = new UserNameVgnt(contentView);
    addChild(nameView);
    addRefreshId(4);
    personalized = true;
  }

  UserNameVgnt nameView = null;

  /**
   * When trackingEnabled is true, presenter must already be set. Init then refreshes the pager's
   * current vignette, and activation resumes it.
   */
  @Override
  protected final void onInit() {
    super.onInit();
    if ( trackingEnabled )
      presenter.getController().currentVignette().refresh();
  }

  @Override
  protected final void onActivate() {
    super.onActivate();
    if ( trackingEnabled )
      presenter.getController().currentVignette().resume();
  }

}
