/*
 * Shows one native express ad inside a container, or an error or no-internet layout in its place.
 * loadAd() builds a fresh ad view, puts it in the container and requests an ad through
 * AdsManager's request builder. The ad listener then writes the outcome into adState, which
 * loadAd() checks before doing anything. refreshMatching() reacts to id 2 by checking
 * connectivity, and to id 8 or the match-all filter by asking for a load. A load is only attempted
 * while no ad has loaded.
 */
package eu.dralero.kilometer.mvc.views.monetize.subscriptions;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.ControllerRegistry;
import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.view.ViewUtils;

public final class NativeAdHolder extends Component
{
    LinearLayout container;

    NativeExpressAdView adView;

    /**
     * 0 lets a load start and is also the value while a request is pending or after a failure; 1
     * means an ad loaded, and later load calls are ignored.
     */
    protected int adState = 0;

    public NativeAdHolder(View root)
    {
        container = (LinearLayout) root.findViewById(R.id.layout_ad_ad_layout);

        addRefreshId(8);
        addRefreshId(2);

        // Loading from the constructor also creates adView, which pxToDp reads.
        loadAd();
    }

    @Override
    public final void refreshMatching(int refreshId)
    {
        // The base handling runs first; afterwards id 2 checks connectivity, and id 8 or the
        // match-all filter asks for a load.
        super.refreshMatching(refreshId);

        // Without a network connection the ad is replaced by a no-internet message and the state
        // is reset, so the next refresh with a connection loads again.
        if(refreshId == 2) {
            if(ControllerRegistry.isConnected())
            {
                loadAd();

            } else {
                container.removeAllViews();

                IconAndTextVignette noNetHolder = new IconAndTextVignette(
                        ViewUtils.inflateView(container, R.layout.layout_icon_and_text));

                noNetHolder.getBuilder().
                        setTextFromResource(1, R.string.monetize_ad_no_internet).
                        setTextSize(1, 3);

                noNetHolder.refreshMatching(MATCHES_ALL_FILTERS);
                container.addView(noNetHolder.getItemView());

                adState = 0;
            }

        } else if(refreshId == 8 || refreshId == MATCHES_ALL_FILTERS) {
            loadAd();
        }
    }

    private void loadAd()
    {
        // A loaded ad is not replaced here. A call made while a request is still pending finds the
        // state at 0, so it discards that view and starts a new request.
        if (adState == 0)
        {
            // The view that an earlier load left, shown or not, is destroyed with its listener.
            if (adView != null)
                adView.destroy();
            adView = new NativeExpressAdView(container.getContext());

            // The unit id and the 280 by 250 dp size are set only when the view does not have them
            // yet.
            if(adView.getAdUnitId() == null)
            adView.setAdUnitId(AppContext.getString(R.string.native_ad_unit_1_id));

            if(adView.getAdSize() == null)
            adView.setAdSize(new AdSize(280, 250));

            // Without a request builder no request can be built, so the error layout fills the
            // slot instead.
            if (AdsManager.getAdRequestBuilder() != null)
            {
                // The new ad view replaces whatever the container held, such as the error or
                // no-internet layout.
                container.removeAllViews();
                container.addView(adView);

                adView.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        // The shared AdsManager listener is told first; the state is set
                        // afterwards, so later refreshes keep this ad.
                        AdsManager.getAdListener().onAdLoaded();

                        adState = 1;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                        // Resetting to 0 lets the next refresh try again, while the error layout
                        // takes the ad's place.
                        adState = 0;
                        showError();

                        AdsManager.getAdListener().onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdOpened()
                    {
                        AdsManager.getAdListener();
                    }

                    @Override
                    public void onAdClosed()
                    {
                        AdsManager.getAdListener();
                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                        AdsManager.getAdListener();
                    }
                });

                final AdRequest.Builder requestBuilder = AdsManager.getAdRequestBuilder();

                if (requestBuilder != null)
                {
                    final AdRequest adRequest = requestBuilder.build();

                    adView.loadAd(adRequest);
                }

            } else {
                showError();
            }
        }
    }

    protected final void showError()
    {
        container.removeAllViews();

        final View inflated = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_native_add_error, container, false);

        container.addView(inflated);
    }

    protected final int pxToDp(int px) {
        DisplayMetrics displayMetrics = adView.getResources().getDisplayMetrics();
        // densityDpi / 160 gives pixels per dp, so 480 px on a 320 dpi screen becomes 480 / 2 =
        // 240 dp; the int cast drops any fraction.
        return (int) (px / (displayMetrics.densityDpi / 160f));
    }
}
