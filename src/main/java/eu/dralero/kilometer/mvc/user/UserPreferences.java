/*
 * Keeps the user's display name, first day of week and flags recording whether defaults were
 * applied and which body measurements the user changed. readValues and writeValues map the same
 * eight keys to fields, and each setter sets its field and then calls save(), so changes are saved
 * as they happen. The flags are only ever set to true in this class, never cleared.
 */
package eu.dralero.kilometer.mvc.user;

import android.content.SharedPreferences;

import eu.dralero.kilometer.R;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.preferences.PreferencesStore;

import java.util.Calendar;

public final class UserPreferences extends PreferencesStore {
    protected boolean dateOfBirthModified;
    protected boolean defaultMeasurementInitialised;
    protected int firstDayOfWeek;
    protected boolean genderModified;
    protected boolean heightModified;
    protected String userName;
    protected boolean userNameModified;
    protected boolean weightModified;

    @Override
    public final void readValues(SharedPreferences prefs) {
        // Until a name is stored, reads return the app's unknown-name string; once it is written,
        // the stored text stays even if that resource changes.
        this.userName = prefs.getString("usersName", AppContext.getString(R.string.vignette_user_name_unknown));
        this.userNameModified = prefs.getBoolean("userNameModified", false);
        // When nothing is stored, this uses the first day of week for Calendar's default locale.
        this.firstDayOfWeek = prefs.getInt("firstDayOfWeek", Calendar.getInstance().getFirstDayOfWeek());
        this.defaultMeasurementInitialised = prefs.getBoolean("defaultMeasurementInitialised", false);
        this.genderModified = prefs.getBoolean("genderModified", false);
        this.dateOfBirthModified = prefs.getBoolean("dateOfBirthModified", false);
        this.heightModified = prefs.getBoolean("heightModified", false);
        this.weightModified = prefs.getBoolean("weightModified", false);
    }

    @Override
    protected final String getPreferencesName() {
        return getClass().getCanonicalName();
    }

    @Override
    public final void writeValues(SharedPreferences.Editor editor) {
        // Writes whatever name is in memory, so a name that was never changed gets saved as the
        // default string from readValues.
        editor.putString("usersName", this.userName);
        editor.putBoolean("userNameModified", this.userNameModified);
        editor.putInt("firstDayOfWeek", this.firstDayOfWeek);
        editor.putBoolean("defaultMeasurementInitialised", this.defaultMeasurementInitialised);
        editor.putBoolean("genderModified", this.genderModified);
        editor.putBoolean("dateOfBirthModified", this.dateOfBirthModified);
        editor.putBoolean("heightModified", this.heightModified);
        editor.putBoolean("weightModified", this.weightModified);
    }

    public final boolean isUserNameModified() {
        return this.userNameModified;
    }

    public final String getUserName() {
        return this.userName;
    }

    /**
     * Marks the name as chosen by the user in the same save, so isUserNameModified reports it from
     * then on.
     */
    public final void setUserName(String name) {
        this.userName = name;
        this.userNameModified = true;
        save();
    }

    public final boolean isDefaultMeasurementInitialised() {
        return this.defaultMeasurementInitialised;
    }

    /**
     * Set once the loader has applied the default measurements, so later startups skip them.
     */
    public final void setDefaultMeasurementInitialised() {
        this.defaultMeasurementInitialised = true;
        save();
    }

    public final boolean isGenderModified() {
        return this.genderModified;
    }

    public final void setGenderModified() {
        this.genderModified = true;
        save();
    }

    public final boolean isDateOfBirthModified() {
        return this.dateOfBirthModified;
    }

    public final void setDateOfBirthModified() {
        this.dateOfBirthModified = true;
        save();
    }

    public final boolean isHeightModified() {
        return this.heightModified;
    }

    public final void setHeightModified() {
        this.heightModified = true;
        save();
    }

    public final boolean isWeightModified() {
        return this.weightModified;
    }

    public final void setWeightModified() {
        this.weightModified = true;
        save();
    }

    /**
     * Covers gender, date of birth, height and weight only; a changed user name doesn't count.
     */
    public final boolean isAnyMeasurementModified() {
        if (this.genderModified || this.dateOfBirthModified || this.heightModified || this.weightModified) {
            return true;
        }
        return false;
    }
}
