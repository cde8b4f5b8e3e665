/*
 * Shows the realtime-notification preference as an ON/OFF button and flips it on tap. The flip
 * happens only when AdsManager.canShowBanner() is true. Otherwise the tap asks navigation to
 * switch to fragment 34 and changes nothing. After a flip the preference is saved, the button
 * redraws, the notification manager re-evaluates its pending state and refresh id 6 is broadcast.
 */
package eu.dralero.kilometer.mvc.vignette.notification;

import android.view.View;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.storage.FitPreferences;
import eu.dralero.kilometer.mvc.notification.ActivityNotificationManager;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.app.AppContext;

public final class RealtimeNotificationVignette extends Component {

	TextView button;

	public RealtimeNotificationVignette(View ancestor) {
		this.button = (TextView) ancestor.findViewById(R.id.layout_vignette_notifications_realtime_button);
		this.button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggle();
			}
		});
		refresh();
		// Listens on refresh id 6, the same id toggle() broadcasts, so every toggle bound to it
		// redraws after a change.
		addRefreshId(6);
	}

	@Override
	protected void refresh() {
		super.refresh();

		final FitPreferences settings = AppSession.tracker;

		if (settings.wantsRealtimeNotification) {
			this.button.setText(AppContext.getString(R.string.utility_ON));
		} else {
			this.button.setText(AppContext.getString(R.string.utility_OFF));
		}
	}

	protected void toggle() {
		if (AdsManager.canShowBanner()) {
			final FitPreferences settings = AppSession.tracker;

			// The shared tracker flag is flipped in memory first. save() persists it, and the
			// refresh() that follows reads that same object, so the button shows the new state at
			// once.
			settings.wantsRealtimeNotification = !settings.wantsRealtimeNotification;
			settings.save();

			refresh();
			ActivityNotificationManager.refreshPendingState();

			NavigationBroadcaster.sendRefresh(6);
		} else {
			NavigationBroadcaster.sendSetFragment(34);
		}
	}
}
