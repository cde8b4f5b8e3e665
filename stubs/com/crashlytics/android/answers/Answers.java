// Stand-in for Answers: a Fabric kit that only logs; there is no analytics server here.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit
{
    @Override
    public String getIdentifier() { return "com.crashlytics.sdk.android:answers"; }
}
