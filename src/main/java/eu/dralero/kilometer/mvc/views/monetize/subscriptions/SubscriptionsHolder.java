/*
 * Lays out the subscriptions screen. It shows a header, three plan cards and a seven-days row. The
 * cards map to indices 0, 1 and 2 of AdsManager's plan list, and the middle one is marked
 * recommended before any refresh. All five parts become children. refresh() shows the seven-days
 * row only when ads cannot be shown, then hands over to the base refresh.
 */
package eu.dralero.kilometer.mvc.views.monetize.subscriptions;

import android.view.View;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.app.AppContext;

public final class SubscriptionsHolder extends Component
{
    SubscriptionOptionHolder lightOption;
    SubscriptionOptionHolder mediumOption;
    SubscriptionOptionHolder highOption;

    IconAndTextVignette sevenDaysRow;
    IconAndTextVignette pricesHeader;

    public SubscriptionsHolder(View root)
    {
        pricesHeader =
                new IconAndTextVignette(root.findViewById(R.id.layout_subscriptions_prices));

        pricesHeader.setBuilder(new VignetteTextBuilder().
                setText(1, AppContext.getString(R.string.monetize_subscription_title)).
                setTextSize(1, 3).
                setTextColor(1, R.color.fat));

        // Indices 0, 1 and 2 pick the light, medium and high entries of AdsManager's list, in that
        // order.
        lightOption = new SubscriptionOptionHolder(
                root.findViewById(R.id.layout_subscriptions_light_sub), R.string.monetize_subscription_low_title, 0);

        mediumOption = new SubscriptionOptionHolder(
                root.findViewById(R.id.layout_subscriptions_medium_sub), R.string.monetize_subscription_medium_title, 1);

        // Called right after construction, so the flag is already set when the first refresh reads
        // it.
        mediumOption.recommend(); // medium is recommended

        highOption = new SubscriptionOptionHolder(
                root.findViewById(R.id.layout_subscriptions_high_sub), R.string.monetize_subscription_high_title, 2);

        sevenDaysRow = new IconAndTextVignette(root.findViewById(R.id.layout_subscriptions_seven_days));
        sevenDaysRow.setBuilder(new VignetteTextBuilder().setText(1, AppContext.getString(R.string.monetize_subscription_seven_days)).
                setTextSize(1, 4).
                justifyText(1).
                setTextColor(1, R.color.fat));

        // Children are added in display order, with the header first and the seven-days row last.
        addChild(pricesHeader);
        addChild(lightOption);
        addChild(mediumOption);
        addChild(highOption);
        addChild(sevenDaysRow);

        addRefreshId(7);
    }

    @Override
    protected final void refresh()
    {
        // The row is shown only when ads cannot be shown. INVISIBLE keeps its space, so the layout
        // around it does not move, and visibility is set before the base refresh runs.
        if(AdsManager.canShowAd())
        {
            sevenDaysRow.setRootVisibility(View.INVISIBLE); // don't resize

        } else {
            sevenDaysRow.setRootVisibility(View.VISIBLE);
        }

        super.refresh();
    }
}
