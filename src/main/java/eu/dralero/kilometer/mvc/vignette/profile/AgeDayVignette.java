/*
 * Edits the day-of-month part of the stored date of birth, keeping its month and year. Input must
 * parse as a positive integer no larger than the number of days in the birth month, and the
 * resulting date must not lie after now. A valid day marks the date as modified and is stored;
 * anything else calls onInit() instead of saving.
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

public final class AgeDayVignette extends EditTextField {

	public AgeDayVignette(View ancestor) {
		super(ancestor, R.id.vignette_user_age_content_1, 5);

		addRefreshId(5);
	}

	@Override
	public String getValue() {
		return String.valueOf(DateUtils.getDayOfMonth(SettingsHolder.userSettings.getDateOfBirthMillis()));
	}

	@Override
	public void onEditorDone() {
		boolean valid = false;
		int value = 0;
		try {
			value = Integer.parseInt(this.editText.getText().toString());
			valid = true;
		} catch (Exception ignored) {}

		if (valid) {
			if (value > 0) {
				final long dateOfBirth = SettingsHolder.userSettings.getDateOfBirthMillis();

				// + max day value
				final Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(dateOfBirth);
				// This checks against the real length of the birth month. For example, 31 is
				// rejected when the stored date is in April, and 29 when it is in February of a
				// non-leap year.
				if (value > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					valid = false;
				} else {
					// + inferior to current date
					if (DateUtils.toMillis(value, DateUtils.getMonth(SettingsHolder.userSettings.getDateOfBirthMillis()), DateUtils.getYear(SettingsHolder.userSettings.getDateOfBirthMillis())) > Calendar.getInstance().getTimeInMillis()) {
						valid = false;
					}
				}
			} else {
				valid = false;
			}
		}

		if (valid) {
			final long dateOfBirth = SettingsHolder.userSettings.getDateOfBirthMillis();

			UserSettingsLoader.userPreferences.setDateOfBirthModified();

			SettingsHolder.userSettings.setDateOfBirthMillis(DateUtils.toMillis(value, DateUtils.getMonth(dateOfBirth), DateUtils.getYear(dateOfBirth)));
		} else {
			onInit();
		}
	}

	@Override
	public boolean hasValue() {
		// Whether a value is reported depends on the session's restricted state, not on the
		// field's content.
		return AppSession.isRestricted();
	}
}
