/*
 * Edit field bound to the stored user name: it reads the name for display and saves a non-empty
 * edit. After saving it sends refresh id 4, which UserNameVignette also listens for.
 */
package eu.dralero.kilometer.mvc.vignette.username;

import android.view.View;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.kilometer.mvc.views.pages.items.components.inputs.EditTextField;

public final class UserNameEditVignette extends EditTextField {
	public UserNameEditVignette(View view) {
		super(view, R.id.layout_get_usernamevignette_edittext, 4);
		addRefreshId(4);
	}

	@Override
	public final String getValue() {
		return UserSettingsLoader.userPreferences.getUserName();
	}

	@Override
	public final boolean hasValue() {
		return UserSettingsLoader.userPreferences.isUserNameModified();
	}

	@Override
	public final void onEditorDone() {
		boolean isDone = false;
		String text = null;
		try {
			text = editText.getText().toString();
			isDone = true;
		} catch (Exception e) {}
		// False when reading the text threw or it is empty; for example "" is rejected and onInit
		// runs again, while " " is stored because only the empty string is checked.
		boolean isValid = (isDone) ? !text.equals("") : isDone;
		if (isValid) {
			UserSettingsLoader.userPreferences.setUserName(text);
			NavigationBroadcaster.sendRefresh(4);
		} else
			onInit();
	}
}
