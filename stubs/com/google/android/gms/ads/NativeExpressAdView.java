// Stand-in for the native express ad view: there is no ad server here, so every load ends in "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout
{
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public NativeExpressAdView(Context context)
    {
        super(context);
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /** The answer comes later on the main thread, as a server's would. */
    public void loadAd(final AdRequest request)
    {
        // Loading goes ahead with no ad size or unit ID set, while the real view throws
        // IllegalStateException unless both are set first.
        Log.i("Ads", "Ad request for " + adUnitId + " (" + adSize + "): " + request);
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                Log.i("Ads", "No ad server: no ad for " + adUnitId);
                if (adListener != null)
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** A destroyed view drops its listener, so the answer to a pending request reaches no one. */
    public void destroy()
    {
        adListener = null;
    }
}
