package eu.dralero.kilometer.mvc.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.utilities.time.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class NotifDebugTest {
    @Test
    public void debug() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSession.tracker.googleFitStatus = 1;
        AppSession.tracker.installTimeInMs = NotificationsTest.now() - 36 * 60 * NotificationsTest.MIN;
        AppSession.tracker.hasSeenFirstActivityNotification = true;
        AppSession.tracker.save();
        long end = NotificationsTest.now() - 2 * NotificationsTest.MIN;
        NotificationsTest.putSegment("running", Math.max(DateUtils.startOfDay(end), end - 30 * NotificationsTest.MIN), end);
        AppHost.start();
        System.out.println("DBG connected=" + eu.dralero.fit.integration.core.connection.FitClientManager.isConnected() + " last=" + AppSession.tracker.lastDataFitUpdateMs);
        eu.dralero.kilometer.mvc.controllers.services.ServiceController.onFitUpdate();
        AppHost.runServices();
        System.out.println("DBG days=" + DayRepository.getDays().size());
        for (DayRecord d : DayRepository.getLastDays(3)) System.out.println("DBG day " + new java.util.Date(d.getDate().startMillis) + " segs=" + d.getSegments() + " total=" + d.tracker.getTotalDuration());
        System.out.println("DBG made=" + AppSession.tracker.userHasMadeActivity + " last=" + AppSession.tracker.lastDataFitUpdateMs + " special=" + ActivityNotificationManager.isSpecialDay + " rem=" + ActivityNotificationManager.reminderPending + " type=" + ActivityNotificationManager.activeNotificationType);
        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(m).getNotification(1);
        if (n != null) {
            View v = n.contentView.apply(context, new FrameLayout(context));
            View t = v.findViewById(R.id.layout_remoteview_classic_text);
            System.out.println("DBG notif " + (t != null ? ((TextView) t).getText() : "rt"));
        }
    }
}
