/*
 * Shares one AppSettings instance across the app; refresh calls its load method.
 */
package eu.dralero.utilities.settings;

public final class SettingsManager {

	public static AppSettings settings = new AppSettings();
	
	public final static void refresh() {
		settings.load();
	}
}
