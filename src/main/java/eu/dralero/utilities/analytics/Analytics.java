package eu.dralero.utilities.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import eu.dralero.utilities.app.AppContext;

/**
 * <p>
 * Wrapper with some firebase analytics shortcuts
 * </p>
 */
public final class Analytics {

    /** analytics tracker */
    static FirebaseAnalytics tracker = null;

    /** initial setup */
    public static void init() {
        // init() must run before any log call, because tracker is null until then.
        tracker = FirebaseAnalytics.getInstance(AppContext.getAppContext());
    }

    /** log tutorial done event */
    public static void logTutorialComplete() {
        // The event is sent without parameters.
        tracker.logEvent("tutorial_complete", null);
    }

    /** log share event */
    public static void logShare(String aMethod) {
        Bundle params = new Bundle();
        // The same method string is sent as both item_id and content_type.
        params.putString("item_id", aMethod);
        params.putString("content_type", aMethod);
        tracker.logEvent("share", params);
    }

}
