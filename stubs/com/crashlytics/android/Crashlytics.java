// Stand-in for Crashlytics: a Fabric kit that only logs; there is no crash server here.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit
{
    @Override
    public String getIdentifier() { return "com.crashlytics.sdk.android:crashlytics"; }
}
