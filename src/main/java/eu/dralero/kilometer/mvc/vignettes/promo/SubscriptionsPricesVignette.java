/*
 * A card on the subscription prices layout whose content is handled by a SubscriptionsHolder
 * child, which is created over the content view once that view is bound.
 */
package eu.dralero.kilometer.mvc.vignettes.promo;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.views.monetize.subscriptions.SubscriptionsHolder;

public final class SubscriptionsPricesVignette extends Vignette {

    public SubscriptionsPricesVignette() {
        super();
        setLabel("SubscriptionsPricesVignette");
    }

    @Override
    protected final void selectLayout() {
        this.layoutRes = R.layout.layout_subscriptions_prices_layout;
    }

    @Override
    protected final void onViewBound() {
        addChild(new SubscriptionsHolder(this.contentView));
    }

    /**
     * This override passes the refresh token unchanged to the base implementation.
     */
    @Override
    public final void refreshMatching(int refreshToken) {
        super.refreshMatching(refreshToken);
    }
}
