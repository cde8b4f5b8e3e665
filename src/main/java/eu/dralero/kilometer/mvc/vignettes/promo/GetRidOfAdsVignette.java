/*
 * A card using the icon, text and button layout whose content is handled by a RemoveAdsCard child,
 * which is created over the content view once that view is bound.
 */
package eu.dralero.kilometer.mvc.vignettes.promo;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.menu.ads.RemoveAdsCard;

public final class GetRidOfAdsVignette extends Vignette {

    public GetRidOfAdsVignette() {
        super();
        setLabel("GetRidOfAdsVignette");
    }

    @Override
    protected final void selectLayout() {
        this.layoutRes = R.layout.layout_icon_and_text_and_button;
    }

    @Override
    protected final void onViewBound() {
        addChild(new RemoveAdsCard(this.contentView));
    }
}
