package eu.dralero.utilities.preferences;

import android.app.Activity;
import android.content.SharedPreferences;

import eu.dralero.utilities.app.AppContext;

/**
 * This abstract class is a convenience class in order to handle an easier way of manipulating
 * {@link SharedPreferences} objects.
 */
public abstract class PreferencesStore {

    protected String prefsName = null;
    protected SharedPreferences prefs = null;
    protected SharedPreferences.Editor editor = null;

    /**
     * Cause the preferences to be loaded and kept into memory
     */
    public final void load(){

        this.readValues(getPreferences());
    }

    /**
     * Save the preferences into storage
     */
    public void save(){

        this.writeValues(getEditor());
        // The editor is created once and reused, so every save hands writeValues the same editor.
        // commit writes synchronously.
        getEditor().commit();
    }

    protected abstract String getPreferencesName();

    public abstract void writeValues(final SharedPreferences.Editor editor);

    public abstract void readValues(final SharedPreferences prefs);

    private SharedPreferences getPreferences(){

        // The name is read once and cached, so later changes to getPreferencesName are not seen.
        if(this.prefsName == null)
            this.prefsName = this.getPreferencesName();

        // Preferences are opened in private mode, readable only by this app.
        if(this.prefs == null)
            this.prefs = AppContext.getAppContext().getSharedPreferences(this.prefsName, Activity.MODE_PRIVATE);

        return this.prefs;
    }

    private SharedPreferences.Editor getEditor(){

        if(this.editor == null)
            this.editor = this.getPreferences().edit();

        return this.editor;
    }
}
