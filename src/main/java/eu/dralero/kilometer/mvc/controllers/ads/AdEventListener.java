/*
 * Ad listener whose five overridden callbacks have empty bodies, so ad loads, load failures,
 * opens, leaving the app and closes trigger nothing; AdsManager.getAdListener hands out one shared
 * instance.
 */
package eu.dralero.kilometer.mvc.controllers.ads;

import com.google.android.gms.ads.AdListener;

/**
 *
 * Ad listener that ignores all ad events.
 *
 */
public final class AdEventListener extends AdListener {
    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdFailedToLoad(int i) {
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdClosed() {
    }
}
