// Stand-in for the Mobile Ads SDK entry point: no ad server here, it only records that the SDK was set up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds
{
    private static final Object lock = new Object();
    private static String applicationCode = null;

    /** The first call sets the SDK up; later calls change nothing. */
    public static void initialize(Context context, String applicationCode)
    {
        synchronized (lock)
        {
            if (MobileAds.applicationCode != null)
                return;
            if (context == null)
                throw new IllegalArgumentException("Context cannot be null.");
            MobileAds.applicationCode = applicationCode == null ? "" : applicationCode;
            Log.i("Ads", "Mobile ads initialized for " + applicationCode);
        }
    }
}
