/*
 * Edits the feet part of an imperial height. A positive whole number is stored with setHeightFeet
 * after the height is marked modified; anything else calls onInit().
 */
package eu.dralero.kilometer.mvc.vignette.profile;

import android.view.View;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.kilometer.mvc.views.pages.items.components.inputs.EditTextField;
import eu.dralero.utilities.text.TextFormatter;

public final class HeightFeetVignette extends EditTextField {

	public HeightFeetVignette(View ancestor) {
		super(ancestor, R.id.vignette_user_height_feet_content, 5);

		addRefreshId(5);
	}

	@Override
	public String getValue() {
		return TextFormatter.formatFloat(SettingsHolder.userSettings.getHeightFeet());
	}

	@Override
	public void onEditorDone() {
		boolean valid = false;
		int value = 0;
		try {
			// Integer parsing rejects decimals such as 5.5 as well as empty text.
			value = Integer.parseInt(this.editText.getText().toString());
			valid = true;
		} catch (Exception e) {
			// not an integer
		}
		if (valid) {
			if (value <= 0) {
				valid = false;
			}
		}

		if (valid) {
			UserSettingsLoader.userPreferences.setHeightModified();

			SettingsHolder.userSettings.setHeightFeet(value);
		} else {
			onInit();
		}
	}

	@Override
	public boolean hasValue() {
		// The height-modified flag is shared with the inch/centimetre field, so editing either one
		// makes both report a value.
		return UserSettingsLoader.userPreferences.isHeightModified();
	}
}
