/*
 * A card on the subscription advantages layout that hands its content view, together with a
 * previews flag given at construction, to a SubscriptionAdvantagesHolder child once the view is
 * bound.
 */
package eu.dralero.kilometer.mvc.vignettes.promo;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.views.monetize.subscriptions.SubscriptionAdvantagesHolder;

public final class SubscriptionsAdvantagesVignette extends Vignette {

    /**
     * This flag is read only in onViewBound, so changing it after binding does not reach the
     * holder already created.
     */
    boolean previewsMode;

    public SubscriptionsAdvantagesVignette(boolean previewsMode) {
        super();
        this.previewsMode = previewsMode;
        setLabel("SubscriptionsAdvantagesVignette");
    }

    @Override
    protected final void selectLayout() {
        this.layoutRes = R.layout.layout_subscription_advantages;
    }

    @Override
    protected final void onViewBound() {
        addChild(new SubscriptionAdvantagesHolder(this.contentView, this.previewsMode));
    }

}
