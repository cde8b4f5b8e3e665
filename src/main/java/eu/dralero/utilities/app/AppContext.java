/*
 * Holds static app-wide state: the application context, log-level flags and a shared log buffer, a
 * weak reference to the current TrackedActivity, and the activity's lifecycle stage. initialize
 * must run before any accessor that reads the context, or they throw NullPointerException.
 */
package eu.dralero.utilities.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import eu.dralero.utilities.TrackedActivity;
import eu.dralero.utilities.analytics.Analytics;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * This class provides a unique static access to the application context. This class is initialized
 * with {@link #initialize(Application)}.
 */
public final class AppContext {

    /**
     * All level flags are public and start false, so any caller can switch them at run time.
     */
    public static String logTag = "DEFAULT TAG";
    public static boolean verboseEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean infoEnabled = false;
    public static boolean warnEnabled = false;
    public static boolean errorEnabled = false;

    public static StringBuilder logBuffer = new StringBuilder();

    /**
     * The trailing File.separator lets callers append the file name directly, e.g.
     * "cabnum_logs/log.txt" on Android.
     */
    protected static final String logDirectory = "cabnum_logs" + File.separator;
    protected static String logFileName = "log.txt";

    public static String getLogDirectory() {

        return logDirectory;
    }

    public static String getLogFileName() {

        return logFileName;
    }

    static Context context = null;
    static WeakReference<TrackedActivity> callbackRef = null;
    /**
     * Log.ERROR is the starting stage, which isActivityVisible treats as not visible.
     */
    public static int activityStage = Log.ERROR;

    public static boolean isActivityVisible(){

        // True only from onStart to onPause (stages 2 to 4, which equal these Log constants). The
        // default and every other stage give false.
        return (activityStage == Log.DEBUG || activityStage == Log.VERBOSE || activityStage == Log.INFO);
    }

    /**
     * The context is stored before Analytics.init runs.
     */
    public static void initialize(Application application){

        context = application.getApplicationContext();
        Analytics.init();
    }

    public static TrackedActivity getCallback(){

        // Returns null when no callback was set or when the activity has been garbage collected.
        return (callbackRef != null ? callbackRef.get() : null);
    }

    public static void setCallback(TrackedActivity callback){

        // Each call replaces the previous reference. The weak reference does not keep the activity
        // alive.
        callbackRef = new WeakReference<TrackedActivity>(callback);
    }

    public static String getString(int stringResId){

        return context.getString(stringResId);
    }

    public static String getFormattedString(int stringResId, Object... params){

        return String.format(context.getString(stringResId), params);
    }

    public static int getColor(int colorResId){

        return context.getResources().getColor(colorResId);
    }

    public static Context getAppContext() {

        // The stored context is already the application context, so this returns the same object.
        return context.getApplicationContext();
    }

    public static Resources getResources() {

        return context.getResources();
    }
}
