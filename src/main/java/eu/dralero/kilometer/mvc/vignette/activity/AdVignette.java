/*
 * Hosts a NativeAdHolder, built on the bound content view of the ad layout, and adds it as a child
 * of this vignette.
 */
package eu.dralero.kilometer.mvc.vignette.activity;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.views.monetize.subscriptions.NativeAdHolder;

public final class AdVignette extends Vignette {
  public AdVignette(){
    super();
    setLabel("AdVignette");
  }

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_ad;
  }

  @Override
  protected final void onViewBound() {
    NativeAdHolder nativeAdHolder = new NativeAdHolder(contentView);
    addChild(nativeAdHolder);
  }
}
