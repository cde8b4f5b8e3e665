package eu.dralero.kilometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;
import com.android.vending.billing.InAppBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.kilometer.mvc.controllers.services.AppIntentServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The host's part of a start under Robolectric: billing bound, services run, screen read. */
public final class AppHost {

    /** Makes the billing stand-in the service the app finds and binds for the billing action. */
    public static BillingStandIn bindBilling() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName name = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(intent.getAction()));
        BillingStandIn standIn = new BillingStandIn(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, standIn);
        return standIn;
    }

    /** Runs the services the app started (its sync passes), as the device would, until none is left. */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (int pass = 0; pass < 20; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) break;
            Robolectric.buildIntentService(AppIntentServices.class, next).create().handleIntent();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The time the app's periodic alarm waits for passes: the alarm goes off, then its sync runs. */
    public static void fireAlarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
        if (next != null) shadowOf(alarms).fireAlarm(next);
        runServices();
    }

    /** The last activity started; tests share one JVM, so it is closed before the next start. */
    private static ActivityController<MainActivity> last;

    public static ActivityController<MainActivity> start() {
        // What a new process would not have: the earlier activity's receivers and the static Fit client.
        if (last != null && !last.get().isDestroyed()) last.pause().stop().destroy();
        FitClientManager.disconnect();
        ActivityController<MainActivity> controller = last = Robolectric.buildActivity(MainActivity.class).setup();
        runServices();
        return controller;
    }

    /** A user's tap on a view, then whatever the app started from it. */
    public static void tap(View view) {
        view.performClick();
        runServices();
    }

    /** The text of every shown TextView, one per line. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() != 0) sb.append(text.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    public static void screenshot(MainActivity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
