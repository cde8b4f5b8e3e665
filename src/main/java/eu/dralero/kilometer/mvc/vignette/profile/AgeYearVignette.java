/*
 * Edits the year part of the stored date of birth, keeping its day and month. Input must be a
 * positive integer, and the date it produces must not lie after now, so next year's number is
 * rejected. Valid input marks the date modified and is stored; otherwise onInit() is called.
 */
package eu.dralero.kilometer.mvc.vignette.profile;

import android.view.View;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.kilometer.mvc.views.pages.items.components.inputs.EditTextField;
import eu.dralero.utilities.time.DateUtils;

import java.util.Calendar;

public final class AgeYearVignette extends EditTextField {

	public AgeYearVignette(View ancestor) {
		super(ancestor, R.id.vignette_user_age_content_3, 5);

		addRefreshId(5);
	}

	@Override
	public String getValue() {
		return String.valueOf(DateUtils.getYear(SettingsHolder.userSettings.getDateOfBirthMillis()));
	}

	@Override
	public void onEditorDone() {
		boolean valid = false;
		int value = 0;
		try {
			value = Integer.parseInt(this.editText.getText().toString());
			valid = true;
		} catch (Exception e) {
			// not an integer
		}
		if (valid) {
			// + positive and inferior to current date
			if (value <= 0 || DateUtils.toMillis(DateUtils.getDayOfMonth(SettingsHolder.userSettings.getDateOfBirthMillis()), DateUtils.getMonth(SettingsHolder.userSettings.getDateOfBirthMillis()), value) > Calendar.getInstance().getTimeInMillis()) {
				valid = false;
			}
		}

		if (valid) {
			final long dateOfBirth = SettingsHolder.userSettings.getDateOfBirthMillis();

			UserSettingsLoader.userPreferences.setDateOfBirthModified();

			SettingsHolder.userSettings.setDateOfBirthMillis(DateUtils.toMillis(DateUtils.getDayOfMonth(dateOfBirth), DateUtils.getMonth(dateOfBirth), value));
		} else {
			onInit();
		}
	}

	@Override
	public boolean hasValue() {
		return AppSession.isRestricted();
	}
}
