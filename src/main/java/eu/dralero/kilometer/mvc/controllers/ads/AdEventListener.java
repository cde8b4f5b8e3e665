package eu.dralero.kilometer.mvc.controllers.ads;

import com.google.android.gms.ads.AdListener;

/**
 *
 * Ad listener that ignores all ad events.
 *
 */
public final class AdEventListener extends AdListener {
    /**
     * Every callback is empty, so ad events, including load failures, change nothing.
     */
    @Override
    public final void a() {
    }

    @Override
    public final void onAdFailedToLoad(int i) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void d() {
    }

    @Override
    public final void c() {
    }
}
