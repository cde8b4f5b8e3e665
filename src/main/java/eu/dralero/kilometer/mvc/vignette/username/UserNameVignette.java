/*
 * Username card: a title, the name editor as a child component, and an easter-egg line. activate()
 * shows the generic title and a visible, justified easter egg, then sets pendingReset. The next
 * refresh, for example after the editor saves and sends id 4, restores titleTextRes and hides the
 * easter egg. initialize() marks the component started, refreshes, and calls onInit when no name
 * is stored yet.
 */
package eu.dralero.kilometer.mvc.vignette.username;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.views.font.JustifiedFontTextView;

public final class UserNameVignette extends Component {
	protected View view;
	protected TextView titleView;
	protected JustifiedFontTextView easterEggView;
	protected UserNameEditVignette inputVignette;
	protected int titleRes;
	protected int titleTextRes;
	protected int easterEggRes;
	/**
	 * Set by activate() and consumed by the next refresh(), which restores the title and hides the
	 * easter egg once.
	 */
	boolean pendingReset = false;

	public UserNameVignette(View view) {
		this.view = view;
		titleView = (TextView) view
				.findViewById(R.id.layout_get_usernamevignette_title);
		titleRes = R.string.vignette_user_name_user_name;
		// Until a name is stored, the title that activate() shows is also the one restored after.
		titleTextRes = titleRes;
		inputVignette = new UserNameEditVignette(view);
		addChild(inputVignette);
		easterEggView = (JustifiedFontTextView) view
				.findViewById(R.id.layout_get_usernamevignette_easter_egg);
		addRefreshId(4);
	}
	
	@Override
	protected final void refresh() {
		super.refresh();
		// titleTextRes is only assigned here while a name is stored. Without one it keeps its
		// previous value, at first the generic title.
		if (UserSettingsLoader.userPreferences.isUserNameModified()) {
			titleTextRes = R.string.vignette_user_name_my_name_is;
			easterEggRes = R.string.user_name_easter_egg;
			titleView.setText(titleTextRes);
		} else
			easterEggRes = R.string.user_name_unknown_easter_egg;
		// Chosen on each refresh from whether a name is stored; activate() later replaces it with
		// the justified known-name text in either case.
		easterEggView.setText(easterEggRes);
		if (pendingReset) {
			titleView.setText(titleTextRes);
			easterEggView.setVisibility(View.INVISIBLE);
			pendingReset = false;
		}
	}
	
	@Override
	public final void activate() {
		super.activate();	
		titleView.setText(titleRes);
		easterEggView.setVisibility(View.VISIBLE);
		easterEggView.setJustifiedText(
				new SpannableStringBuilder(AppContext.getString(R.string.user_name_easter_egg)),true);
		pendingReset = true;
	}
	
	@Override
	protected final void initialize() {
		// started is set before refresh() so the first refresh runs as a started component.
		started = true;
		refresh();
		if (!UserSettingsLoader.userPreferences.isUserNameModified())
			onInit();
	}
}
