/*
 * Shows the yesterday-notification preference as an ON/OFF button. Each tap flips the flag, saves
 * it, redraws, broadcasts refresh id 6 and then asks the notification manager to handle the
 * reminder change. Unlike the realtime toggle, no condition gates the flip.
 */
package eu.dralero.kilometer.mvc.vignette.notification;

import android.view.View;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.storage.FitPreferences;
import eu.dralero.kilometer.mvc.notification.ActivityNotificationManager;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.app.AppContext;

public final class YesterdayNotificationVignette extends Component {

	TextView button;

	public YesterdayNotificationVignette(View ancestor) {
		this.button = (TextView) ancestor.findViewById(R.id.layout_vignette_notifications_yesterday_button);
		this.button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggle();
			}
		});
		refresh();
		// Listening on id 6 means a change broadcast by the realtime toggle also redraws this
		// button from the shared tracker settings.
		addRefreshId(6);
	}

	@Override
	protected void refresh() {
		super.refresh();

		final FitPreferences settings = AppSession.tracker;

		if (settings.wantsYesterdayNotification) {
			this.button.setText(AppContext.getString(R.string.utility_ON));
		} else {
			this.button.setText(AppContext.getString(R.string.utility_OFF));
		}
	}

	protected void toggle() {
		final FitPreferences settings = AppSession.tracker;

		settings.wantsYesterdayNotification = !settings.wantsYesterdayNotification;
		settings.save();

		refresh();

		NavigationBroadcaster.sendRefresh(6);

		ActivityNotificationManager.onReminderRequested();
	}
}
