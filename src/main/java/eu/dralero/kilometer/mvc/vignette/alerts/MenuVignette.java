/*
 * Hosts a VignetteMenu, built on the bound content view of the menu layout, as a child of this
 * vignette. No state is kept here.
 */
package eu.dralero.kilometer.mvc.vignette.alerts;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.item.VignetteMenu;

public final class MenuVignette extends Vignette {

  public MenuVignette() {
    super();
    setLabel("MenuVignette");
  }

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_vignette_menu;
  }

  @Override
  protected final void onViewBound() {
    VignetteMenu menuVignette = new VignetteMenu(contentView);
    addChild(menuVignette);
  }
}
