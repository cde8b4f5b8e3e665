/*
 * Edits the body weight, shown as getWeight() with 2 decimals in metric and as
 * getAlternateWeight() with none otherwise. Any positive number typed is stored with setWeight and
 * then marked modified. Non-numeric or non-positive text calls onInit().
 */
package eu.dralero.kilometer.mvc.vignette.profile;

import android.text.InputFilter;
import android.view.View;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.kilometer.mvc.views.pages.items.components.inputs.EditTextField;
import eu.dralero.utilities.text.TextFormatter;

public final class WeightVignette extends EditTextField {

	public WeightVignette(View ancestor) {
		super(ancestor, R.id.vignette_user_weight_content, 5);

		addRefreshId(5);
	}

	@Override
	public String getValue() {
		final float weight;
		final int decimalPrecision;
		if (SettingsHolder.userSettings.isMetric()) {
			weight = SettingsHolder.userSettings.getWeight();
			decimalPrecision = 2;
		} else {
			weight = SettingsHolder.userSettings.getAlternateWeight();
			decimalPrecision = 0;
		}

		return TextFormatter.formatCapitalized(weight, decimalPrecision);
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
			SettingsHolder.userSettings.setWeight(value);

			UserSettingsLoader.userPreferences.setWeightModified();
		} else {
			onInit();
		}
	}

	@Override
	public void refresh() {
		// Typing is capped at 6 characters in metric (e.g. 105.25) and 3 otherwise (e.g. 180). The
		// cap is applied before the inherited refresh.
		if (SettingsHolder.userSettings.isMetric()) {
			setLengthFilter(6);
		} else {
			setLengthFilter(3);
		}

		super.refresh();
	}

	@Override
	public boolean hasValue() {
		return UserSettingsLoader.userPreferences.isWeightModified();
	}

	/*
     * Utilities
     */

	private void setLengthFilter(int filterLength) {
		// setFilters replaces the field's whole filter array, so only this length limit stays
		// active.
		final InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(filterLength);
		this.editText.setFilters(filters);
	}
}
