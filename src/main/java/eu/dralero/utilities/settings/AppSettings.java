/*
 * Holds app settings kept in a named SharedPreferences file. readValues fills the fields and
 * supplies a default for any missing key, while writeValues stores the first day of the week and
 * the time format.
 */
package eu.dralero.utilities.settings;

import android.content.SharedPreferences;

import java.util.Calendar;

import eu.dralero.utilities.preferences.PreferencesStore;

public final class AppSettings extends PreferencesStore {

	  public int firstDayOfWeek;
	  public int timeFormat;
	  public boolean includeVehicleCalories;
	  
	  @Override
	  public final void readValues( SharedPreferences pref ) {
		  timeFormat = pref.getInt( "timeFormat", 2 );
		  // When this key is unset, the first day of the week comes from the default locale's
		  // calendar.
		  firstDayOfWeek = pref.getInt( "firstDayOfWeek", Calendar.getInstance().getFirstDayOfWeek() );
		  includeVehicleCalories = pref.getBoolean( "takingVehicleCalorieIntoAccount", true );
	  }
	  
	  @Override
	  public final void writeValues( SharedPreferences.Editor pref ) {
		  pref.putInt( "firstDayOfWeek", firstDayOfWeek );
		  pref.putInt( "timeFormat", timeFormat );
	  }
	  
	  @Override
	  protected final String getPreferencesName() {
		  // The preferences file takes this class's fully qualified name, so each subclass gets
		  // its own file name.
		  return getClass().getCanonicalName();
	  }
}
