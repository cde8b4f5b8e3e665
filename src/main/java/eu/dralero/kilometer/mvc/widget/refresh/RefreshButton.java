/*
 * Drives a refresh control that shows how the fitness data sync is going and starts a sync when
 * clicked. A click marks the tutorial as complete once, starts a fit update and broadcasts a
 * refresh with code 3. updateStatus reacts to that code by choosing a spinning or idle look and a
 * label from the connection state and the day's phases. The spinning field, shared by showSpinning
 * and showIdle, makes the rotation start only when the control goes from idle to spinning and fade
 * out only when it goes back.
 */
package eu.dralero.kilometer.mvc.widget.refresh;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.kilometer.mvc.checks.Checks;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.phases.ActivityPhases;
import eu.dralero.kilometer.mvc.phases.FlagSet;
import eu.dralero.utilities.ResourceIds;
import eu.dralero.utilities.analytics.Analytics;
import eu.dralero.utilities.animation.ViewUtil;
import eu.dralero.utilities.time.DateUtils;
import eu.dralero.utilities.app.AppContext;

public final class RefreshButton {
    /**
     * True while the rotation animation is running on the icon.
     */
    boolean spinning = false;
    LinearLayout container;
    TextView label;
    ImageView icon;
    FrameLayout separator;

    public RefreshButton(View root) {
        this.container =
                (LinearLayout) root.findViewById(R.id.layout_refresh_button_layout);
        this.label = (TextView) container.findViewById(R.id.layout_refresh_button_text);
        this.icon = (ImageView) container.findViewById(R.id.layout_refresh_button_image);
        this.separator =
                (FrameLayout) container.findViewById(R.id.layout_refresh_button_separator);
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // Status 0 marks the first click. Setting it to 1 and saving means the tutorial
                // event is logged only once.
                if (AppSession.tracker.googleFitStatus == 0) {
                    AppSession.tracker.googleFitStatus = 1;
                    AppSession.tracker.save();
                    Analytics.logTutorialComplete();
                }
                ServiceController.onFitUpdate();
                // Sends 3, the value updateStatus checks with Checks.matches, so this button
                // redraws itself.
                NavigationBroadcaster.sendRefresh(3);
            }
        });
    }

    public final void updateStatus(int triggeredBy) {
        // Triggers that fail this check leave the control exactly as it was.
        if (Checks.matches(triggeredBy, 3)) {
            if (FitClientManager.isConnected()) {
                // Connected with active phases: spin and name the first phase that is paused or
                // running. Phases are checked in the order start, pause, stop, and within a phase
                // paused wins over running. For example, if the start phase is neither paused nor
                // running and the pause phase is running, the label becomes updating_month.
                if (DayRepository.getPhases().isActive()) {
                    showSpinning();
                    ActivityPhases phases = DayRepository.getPhases();
                    FlagSet todayFlags = phases.getStartPhase();
                    if (todayFlags.getPaused()) {
                        label.setText(R.string.init_today);
                    } else if (todayFlags.getRunning()) {
                        label.setText(R.string.updating_today);
                    } else {
                        FlagSet monthFlags = phases.getPausePhase();
                        if (monthFlags.getPaused()) {
                            label.setText(R.string.init_month);
                        } else if (monthFlags.getRunning()) {
                            label.setText(R.string.updating_month);
                        } else {
                            // If the stop phase is neither paused nor running, the label keeps
                            // whatever text it had before.
                            FlagSet oldestFlags = phases.getStopPhase();
                            if (oldestFlags.getPaused()) {
                                label.setText(R.string.init_oldest_data);
                            } else if (oldestFlags.getRunning()) {
                                label.setText(R.string.updating_oldest_data);
                            }
                        }
                    }
                } else {
                    showIdle();
                    // A value of -1 means no update has happened yet. Otherwise the label is the
                    // "updated" text followed by the formatted time of the last update.
                    if (AppSession.tracker.lastDataFitUpdateMs != -1) {
                        label.setText(AppContext.getString(R.string.updated) +
                                DateUtils.formatTime(AppSession.tracker.lastDataFitUpdateMs));
                    } else {
                        label.setText(R.string.click_to_update);
                    }
                }
            } else if (AppSession.tracker.hasGoogleFitStatus()) {
                // Not connected, but a fit status has been recorded, so the control spins while
                // the connection is made.
                showSpinning();
                label.setText(R.string.connecting_google_fit);
            } else {
                // No fit status yet, so the idle control asks the user to connect.
                showIdle();
                label.setText(R.string.connect_google_fit);
            }
        }
    }

    /**
     * Left-aligned look with icon and separator and no background. The animation is started only
     * on the idle-to-spinning change, so repeated status updates don't restart it.
     */
    private void showSpinning() {
        container.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        icon.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        if (!spinning) {
            icon.startAnimation(AnimationUtils.loadAnimation(icon.getContext(),
                    ResourceIds.AnimResIds.infinite_rotation));
            spinning = true;
        }
        container.setBackgroundResource(0);
        label.setTextColor(AppContext.getColor(R.color.fat));
    }

    /**
     * Centered button look without icon or separator. The fade-out runs only if an animation was
     * started.
     */
    private void showIdle() {
        container.setGravity(Gravity.CENTER);
        container.setBackgroundResource(R.color.selector_classic_button_background);
        icon.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        if (spinning) {
            ViewUtil.fadeOut(icon);
            spinning = false;
        }
        label.setTextColor(AppContext.getColor(R.color.nominal_text));
    }
}
