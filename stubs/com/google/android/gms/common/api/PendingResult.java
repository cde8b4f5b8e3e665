// Stand-in for Google Play services' PendingResult: a call's outcome, awaited or handed to a callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;


public final class PendingResult<R extends Result> {

    private final R result;

    /** The stand-in's calls finish at once, so the outcome is known when the PendingResult is made. */
    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        // Returns at once on any thread; the library's await throws IllegalStateException on the
        // main thread.
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
