/*
 * Shows one subscription plan: its title, a price button and a status label. The plan is found by
 * index in AdsManager's ad settings list, whose entries are read as Sku objects. The price is read
 * once at construction. refresh() re-reads the purchase state and restyles the card. Purchased
 * plans get a button that does nothing. Unpurchased plans get a button that starts a purchase
 * through BillingHelper, and the recommended plan gets accent styling.
 */
package eu.dralero.kilometer.mvc.views.monetize.subscriptions;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import eu.dralero.billing.model.Sku;
import eu.dralero.billing.BillingHelper;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.checks.Checks;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.views.font.JustifiedFontTextView;

public final class SubscriptionOptionHolder extends Component
{
    JustifiedFontTextView titleText;
    TextView statusText;

    TextView buttonText;

    View root;

    /**
     * Set through recommend() before the first refresh, since refresh only reads it.
     */
    protected boolean recommended = false;
    /**
     * The entry at this index is re-read on every refresh and click, so styling and purchase
     * always use the list's current Sku.
     */
    int planIndex; // Sku index

    public SubscriptionOptionHolder(View root, int titleStringRes, int skuIdx)
    {
        this.root = root;

        titleText = (JustifiedFontTextView) root.findViewById(R.id.layout_buy_sub_title);
        titleText.setJustifiedText(new SpannableStringBuilder(AppContext.getString(titleStringRes)), true);

        statusText = (TextView) root.findViewById(R.id.layout_buy_sub_subscribed_or_recommended);

        buttonText = (TextView) root.findViewById(R.id.layout_buy_sub_button);

        planIndex = skuIdx;

        // A null price shows the unavailable text; any other price p shows as p, a slash and the
        // month string.
        final String price = ((Sku) AdsManager.getAdSettings().getAdSizes().get(planIndex)).getPrice();

        buttonText.setText(price == null ? AppContext.getString(R.string.unavailable)
                : price + "/" + AppContext.getString(R.string.month));

        addRefreshId(7);
    }

    public final void recommend()
    {
        recommended = true;
    }

    @Override
    public final void refreshMatching(int refreshId)
    {
        // For id 7 refresh runs directly, before the base handling.
        if(Checks.matches(refreshId, 7)) {
            refresh(); // force update
        }

        super.refreshMatching(refreshId);
    }

    @Override
    protected final void refresh()
    {
        super.refresh();

        final Sku sku = (Sku) AdsManager.getAdSettings().getAdSizes().get(planIndex);
        final boolean planIsPurchased = sku.isPurchased();

        if(planIsPurchased)
        {
            // For a purchased plan, only the recommended one has its label switched to subscribed;
            // any other plan shows the status view with the text it already holds.
            if(recommended) {
                statusText.setText(R.string.subscribed);
            }

            statusText.setVisibility(View.VISIBLE);

            titleText.setTextColor(AppContext.getColor(R.color.fat));

            buttonText.setTextColor(AppContext.getColor(R.color.fat));
            // The button loses its background and gets a listener that does nothing, which
            // replaces the purchase listener from an earlier unpurchased refresh.
            buttonText.setBackgroundDrawable(null);

            buttonText.setOnClickListener(new View.OnClickListener() { // do nothing
                @Override
                public void onClick(View view) {}
            });

        } else {

            // For an unpurchased plan, only the recommended one keeps its label and gets the
            // accent button; other plans hide the status view.
            if(recommended) {
                statusText.setText(R.string.monetize_subscription_recommended);
                buttonText.setTextColor(AppContext.getColor(R.color.fat));
                buttonText.setBackgroundResource(R.color.selector_classic_fat_button_background);

            } else {
                statusText.setVisibility(View.GONE);
                buttonText.setTextColor(AppContext.getColor(R.color.nominal_text));
                buttonText.setBackgroundResource(R.color.selector_classic_button_background);
            }

            titleText.setTextColor(AppContext.getColor(R.color.nominal_text));

            buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The Sku is looked up when the button is clicked and passed, with the whole
                    // list and the app callback, to start the purchase.
                    BillingHelper.launchPurchase((Sku) AdsManager.getAdSettings().getAdSizes().get(planIndex),
                            AdsManager.getAdSettings().getAdSizes(), AppContext.getCallback());
                }
            });
        }
    }
}
