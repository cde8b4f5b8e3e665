/*
 * Stores day records and one start-of-day timestamp in two SharedPreferences files, each opened
 * lazily and cached in a static field together with one shared editor. saveRecord and clearRecord
 * only stage changes on the days editor, and nothing reaches storage until commitAll.
 * setSavedStartOfDay commits the meta file at once.
 */
package eu.dralero.kilometer.mvc.storage;

import android.content.SharedPreferences;

import eu.dralero.fit.integration.model.ReferenceDates;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.utilities.app.AppContext;

public final class DayStoragePreferences {
    static SharedPreferences.Editor daysEditor = null;
    static SharedPreferences daysPreferences = null;
    static SharedPreferences.Editor metaEditor = null;
    static SharedPreferences metaPreferences = null;

    public static void saveRecord(DayRecord dr) {
        dr.save(getDaysEditor());
    }

    public static void clearRecord(DayRecord dr) {
        dr.clearPrefs(getDaysEditor());
    }

    public static void commitAll() {
        getDaysEditor().commit();
        getMetaEditor().commit();
    }

    /**
     * Reads go to the preferences object, so changes staged on the days editor can't be seen here
     * until commitAll runs.
     */
    public static void loadRecord(DayRecord dr) {
        SharedPreferences preferences = getDaysPreferences();
        dr.load(preferences);
    }

    public static long getSavedStartOfDay() {
        SharedPreferences _preferences = getMetaPreferences();
        // Falls back to ReferenceDates' reference time when no start of day has been stored yet.
        return _preferences.getLong("DaySegmentFitDataContainer_savedStartOfTheDayWithData", ReferenceDates.getReferenceTimeMillis());
    }

    public static void setSavedStartOfDay(long savedStartOfDay) {
        getMetaEditor().putLong("DaySegmentFitDataContainer_savedStartOfTheDayWithData", savedStartOfDay);
        getMetaEditor().commit();
    }

    private static SharedPreferences getDaysPreferences() {
        if (daysPreferences == null) {
            daysPreferences = openPreferences("DAYS_DATA_BUFFER_FILENAME");
        }
        return daysPreferences;
    }

    private static SharedPreferences getMetaPreferences() {
        if (metaPreferences == null) {
            metaPreferences = openPreferences("META_DATA_BUFFER_FILENAME");
        }
        return metaPreferences;
    }

    private static SharedPreferences.Editor getDaysEditor() {
        if (daysEditor == null) {
            // The same editor is reused on every call, so edits staged by separate saveRecord and
            // clearRecord calls pile up into a single commit.
            daysEditor = getDaysPreferences().edit();
        }
        return daysEditor;
    }

    private static SharedPreferences.Editor getMetaEditor() {
        if (metaEditor == null) {
            metaEditor = getMetaPreferences().edit();
        }
        return metaEditor;
    }

    private static SharedPreferences openPreferences(String prefsKey) {
        // Mode 0 is Context.MODE_PRIVATE, and the key strings are used as the file names.
        return AppContext.getAppContext().getSharedPreferences(prefsKey, 0);
    }
}
