/*
 * Edits the small-unit height: centimetres in metric mode, inches otherwise. getValue formats
 * centimetres with 2 digits and inches with 1. Input is parsed as a float, must be positive, marks
 * the height modified and is stored in the unit currently selected; anything else calls onInit().
 */
package eu.dralero.kilometer.mvc.vignette.profile;

import android.text.InputType;
import android.view.View;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.kilometer.mvc.views.pages.items.components.inputs.EditTextField;
import eu.dralero.utilities.text.TextFormatter;

public final class HeightUnitVignette extends EditTextField {

	public HeightUnitVignette(View ancestor) {
		super(ancestor, R.id.vignette_user_height_inch_or_centimeter_content, 5);

		addRefreshId(5);
	}

	@Override
	public String getValue() {
		float heightValue;
		int digits;

		// The system is read on every call, so after a switch the same field shows a different
		// quantity.
		if (SettingsHolder.userSettings.isMetric()) {
			heightValue = SettingsHolder.userSettings.getHeightCm();
			digits = 2;
		} else {
			heightValue = SettingsHolder.userSettings.getHeightInches();
			digits = 1;
		}

		return TextFormatter.formatCapitalized(heightValue, digits);
	}

	@Override
	public void onEditorDone() {
		boolean valid = false;
		float value = 0;
		try {
			value = Float.parseFloat(this.editText.getText().toString());
			valid = true;
		} catch (Exception e) {
			// not a number
		}
		if (valid) {
			if (value <= 0) {
				valid = false;
			}
		}

		if (valid) {
			UserSettingsLoader.userPreferences.setHeightModified();

			if (SettingsHolder.userSettings.isMetric()) {
				SettingsHolder.userSettings.setHeightCm(value);
			} else {
				// Inches are stored as an int, so a typed 5.9 is saved as 5.
				SettingsHolder.userSettings.setHeightInches((int) value);
			}
		} else {
			onInit();
		}
	}

	@Override
	public void refreshMatching(int refreshId) {
		// Only refresh id 5 applies. The keyboard allows a decimal point for centimetres but not for
		// inches.
		if (refreshId == 5) {
			super.refreshMatching(refreshId);

			// The input type is set again on each matching refresh, so a switch of measurement
			// system followed by refreshMatching(5) changes the keyboard.
			if (SettingsHolder.userSettings.isMetric()) {
				this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			} else {
				this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
	}

	@Override
	public boolean hasValue() {
		return UserSettingsLoader.userPreferences.isHeightModified();
	}
}
