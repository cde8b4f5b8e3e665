/*
 * Edits the month part of the stored date of birth. The field shows months as 1 to 12 while
 * DateUtils months are used zero-based, hence the +1 in getValue and the value - 1 when validating
 * and saving. Non-numeric text, input outside 1..12, or a resulting date after now goes to
 * onInit(). A valid month marks the date modified before it is stored.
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

public final class AgeMonthVignette extends EditTextField {

	public AgeMonthVignette(View ancestor) {
		super(ancestor, R.id.vignette_user_age_content_2, 5);

		addRefreshId(5);
	}

	@Override
	public String getValue() {
		return String.valueOf(DateUtils.getMonth(SettingsHolder.userSettings.getDateOfBirthMillis()) + 1);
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
			// Zero, negatives and 13 upward are rejected before any date arithmetic runs.
			if (value <= 0 || value > 12) {
				valid = false;
			} else {
				// + inferior to current date
				if (DateUtils.toMillis(DateUtils.getDayOfMonth(SettingsHolder.userSettings.getDateOfBirthMillis()), value - 1, DateUtils.getYear(SettingsHolder.userSettings.getDateOfBirthMillis())) > Calendar.getInstance().getTimeInMillis()) {
					valid = false;
				}
			}
		}

		if (valid) {
			final long dateOfBirth = SettingsHolder.userSettings.getDateOfBirthMillis();

			UserSettingsLoader.userPreferences.setDateOfBirthModified();

			// Day and year are kept from the stored date; only the month changes. A day past the new
			// month's end becomes its last day, so 30 September edited to 2 gives 28 or 29 February.
			final Calendar month = Calendar.getInstance();
			// Day 1 is valid in every month, so the calendar lands in the requested month when
			// asked for that month's length.
			month.set(DateUtils.getYear(dateOfBirth), value - 1, 1);
			final int day = Math.min(DateUtils.getDayOfMonth(dateOfBirth), month.getActualMaximum(Calendar.DAY_OF_MONTH));
			SettingsHolder.userSettings.setDateOfBirthMillis(DateUtils.toMillis(day, value - 1, DateUtils.getYear(dateOfBirth)));
		} else {
			onInit();
		}
	}

	@Override
	public boolean hasValue() {
		return AppSession.isRestricted();
	}
}
