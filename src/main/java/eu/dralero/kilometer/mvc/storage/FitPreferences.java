/*
 * Maps Google Fit status, install and update timestamps and a set of user flags to
 * SharedPreferences keys: readValues fills the public fields from a preferences object, and
 * writeValues puts the same eleven values into an editor under the same keys. getPreferencesName
 * returns the canonical class name. writeValues also logs which app frames called it, and both
 * methods log the yesterday-notification flag.
 */
package eu.dralero.kilometer.mvc.storage;

import android.content.SharedPreferences;

import eu.dralero.utilities.logging.AppLog;
import eu.dralero.utilities.logging.Logger;
import eu.dralero.utilities.preferences.PreferencesStore;

public final class FitPreferences extends PreferencesStore {
    /**
     * 0 means no status, which matches both the read default and hasGoogleFitStatus.
     */
    public int googleFitStatus;
    public long installTimeInMs;
    public long lastAllDataFitUpdateMs;
    public long lastDataFitUpdateMs;
    public boolean userHasMadeActivity;
    public boolean hasSeenFirstActivityNotification;
    public boolean wantsRealtimeNotification;
    public boolean wantsYesterdayNotification;
    public boolean userHasSwiped;
    public boolean allowAdToGetSpecificData;
    public boolean userHasSharedSomething;

    @Override
    protected final String getPreferencesName() {
        return this.getClass().getCanonicalName();
    }

    @Override
    public final void readValues(SharedPreferences prefs) {
        // Timestamps default to -1 when absent; most flags default to false, but the
        // yesterday-notification and ad-data flags default to true.
        this.installTimeInMs = prefs.getLong("installTimeInMs", -1);
        this.userHasSwiped = prefs.getBoolean("userHasSwiped", false);
        // Field and key names differ here and in several other pairs, so a key renamed on one side
        // must be renamed in writeValues too.
        this.googleFitStatus = prefs.getInt("userGoogleFitStatus", 0);
        this.lastAllDataFitUpdateMs = prefs.getLong("last_ALL_DataUpdateFromGoogleFitInMs", -1);
        this.lastDataFitUpdateMs = prefs.getLong("lastDataUpdateFromGoogleFitInMs", -1);
        this.userHasMadeActivity = prefs.getBoolean("userHasMadeAtLeastAnActivity", false);
        this.hasSeenFirstActivityNotification = prefs.getBoolean("userHasSeenFirstActivityNotification", false);
        this.wantsRealtimeNotification = prefs.getBoolean("userWantsToDisplay_REALTIME_Notification", false);
        this.wantsYesterdayNotification = prefs.getBoolean("userWantsToDisplay_YESTERDAY_Notification", true);
        this.allowAdToGetSpecificData = prefs.getBoolean("userAllowAdToGetSpecificData", true);
        this.userHasSharedSomething = prefs.getBoolean("userHasSharedSomething", false);
        Logger.log("userWantsToDisplay_YESTERDAY_Notification: " + this.wantsYesterdayNotification);
    }

    @Override
    public final void writeValues(SharedPreferences.Editor editor) {
        final String filter = "eu.dralero.";
        StringBuilder sb = new StringBuilder();
        // Frame 0 is writeValues itself, so the loop starts at 1, and it keeps only frames whose
        // class name contains the app's package prefix.
        StackTraceElement[] elements = (new Exception()).getStackTrace();
        // Log the app's own callers that triggered this save.
        for (int i = 1; i < elements.length; ++i) {
          String className = elements[i].getClassName();
          if (className.contains(filter)) {
            if (i > 1) {
              sb.append("\n<-");
            }
            // Keeps the simple class name, so eu.dralero.kilometer.mvc.user.UserSettingsLoader
            // becomes UserSettingsLoader, followed by .method:line.
            sb.append(className.substring(className.lastIndexOf('.') + 1))
              .append(".")
              .append(elements[i].getMethodName())
              .append(":")
              .append(elements[i].getLineNumber());
          }
        }

        AppLog.logStackTrace( sb.toString() );
        // Writes every field on each call, key for key the same as readValues.
        editor.putLong("installTimeInMs", this.installTimeInMs);
        editor.putBoolean("userHasSwiped", this.userHasSwiped);
        editor.putInt("userGoogleFitStatus", this.googleFitStatus);
        editor.putLong("last_ALL_DataUpdateFromGoogleFitInMs", this.lastAllDataFitUpdateMs);
        editor.putLong("lastDataUpdateFromGoogleFitInMs", this.lastDataFitUpdateMs);
        editor.putBoolean("userHasMadeAtLeastAnActivity", this.userHasMadeActivity);
        editor.putBoolean("userHasSeenFirstActivityNotification", this.hasSeenFirstActivityNotification);
        editor.putBoolean("userWantsToDisplay_REALTIME_Notification", this.wantsRealtimeNotification);
        editor.putBoolean("userWantsToDisplay_YESTERDAY_Notification", this.wantsYesterdayNotification);
        editor.putBoolean("userAllowAdToGetSpecificData", this.allowAdToGetSpecificData);
        editor.putBoolean("userHasSharedSomething", this.userHasSharedSomething);
        Logger.log("userWantsToDisplay_YESTERDAY_Notification: " + this.wantsYesterdayNotification);
    }

    public final boolean hasGoogleFitStatus() { return this.googleFitStatus != 0; }
}
