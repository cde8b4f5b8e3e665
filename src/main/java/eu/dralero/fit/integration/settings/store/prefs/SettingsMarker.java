/*
 * Empty interface; UserSettings declares a field of this type, initially null.
 */
package eu.dralero.fit.integration.settings.store.prefs;

public interface SettingsMarker {
}
