/*
 * Each method checks a switch before calling the matching Log level, so the switches held by
 * AppContext decide what reaches the system log, and every message uses the same tag. write does
 * one thing beyond logging: it appends to the shared buffer even when debug output is off.
 */
package eu.dralero.utilities.logging;

import android.util.Log;

import eu.dralero.utilities.app.AppContext;

/**
 * <p>
 * Static logging over {@link Log}, under {@link AppContext#logTag} and gated by the switches of
 * {@link AppContext}. It needs no context, so it works before {@link AppContext#initialize}.
 * </p>
 */
public final class AppLog {

    /**
     * Debug message, shown when {@link AppContext#debugEnabled} is on.
     */
    public static void log(String message) {
        log(message, AppContext.debugEnabled);
    }

    /**
     * Debug message, shown when the given switch is on.
     */
    public static void log(String message, boolean enabled) {
        if (enabled) {
            Log.d(AppContext.logTag, message);
        }
    }

    /**
     * Info message, shown when {@link AppContext#infoEnabled} is on.
     */
    public static void print(String message) {
        if (AppContext.infoEnabled) {
            Log.i(AppContext.logTag, message);
        }
    }

    /**
     * Unlike print and error, this method takes its switch from the caller rather than from
     * AppContext.
     */
    public static void warn(String message, boolean enabled) {
        if (enabled) {
            Log.w(AppContext.logTag, message);
        }
    }

    public static void error(String message) {
        if (AppContext.errorEnabled) {
            Log.e(AppContext.logTag, message);
        }
    }

    /**
     * A call chain, shown when {@link AppContext#verboseEnabled} is on.
     */
    public static void logStackTrace(String trace) {
        if (AppContext.verboseEnabled) {
            Log.v(AppContext.logTag, trace);
        }
    }

    /**
     * Appends the message as a line to {@link AppContext#logBuffer}, and shows it when
     * {@link AppContext#debugEnabled} is on.
     */
    public static void write(String message) {
        // The append does not depend on any switch; only the system log call depends on
        // debugEnabled.
        AppContext.logBuffer.append(message).append('\n');
        log(message);
    }
}
