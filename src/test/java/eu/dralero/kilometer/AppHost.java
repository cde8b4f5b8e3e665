/*
 * Serves as the test application and as the toolkit the tests drive the app through. Each onCreate
 * first wipes the static state of the app's classes, so that a test, or a second onCreate within
 * one, starts as a fresh process would; only then does ThisApplication start. Tests fill the Fit
 * history with fit, open MainActivity with start or connect, and act through tap, open, refresh,
 * share or fireAlarm. Each of these ends in runServices, which runs the IntentServices the app
 * asked for until none is queued. Every screen helper reads the activity held in the static last,
 * so start must come before any of them.
 */
package eu.dralero.kilometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;
import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.fit.integration.settings.store.prefs.UserSettings;
import eu.dralero.fit.integration.settings.store.prefs.VehicleCalorieSettings;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.user.UserPreferences;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.settings.AppSettings;
import eu.dralero.utilities.settings.SettingsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of a start under Robolectric (robolectric.properties names it as the application): each start
 * begins as a new process, the billing stand-in is bound with its plans, the Fit stand-in is filled with segments,
 * MainActivity starts, the services it starts run, and the screen is tapped, read and drawn.
 */
public class AppHost extends ThisApplication {

    /**
     * Product ids and prices are paired by index: setProduct gets PLANS[i] with PRICES[i], so both
     * arrays must keep the same length and order.
     */
    public static final String[] PLANS = {"smallest_1", "medium_1", "high_1"};
    public static final String[] PRICES = {"0,99 €", "1,99 €", "2,99 €"};

    /** The billing stand-in bound for this test's device. */
    public static BillingStandIn store;
    /**
     * Holds the controller of the MainActivity that start opened last. activity(), content() and
     * every screen helper read through it, and newProcess clears it.
     */
    private static ActivityController<MainActivity> last;
    /**
     * An instance field, so it is false only once per application object. A later onCreate on the
     * same object, as DaySyncTest makes, keeps the device status the test has set and the
     * BillingStandIn already bound.
     */
    private boolean deviceReady;

    /** A (re)start of the process: statics are as a new process has them, then ThisApplication starts. */
    @Override
    public void onCreate() {
        if (!deviceReady) { // a new test's device: Play services up, the store bound
            deviceReady = true;
            GoogleApiAvailability.getInstance().setDeviceStatus(ConnectionResult.SUCCESS);
            bindBilling();
        }
        // Runs before super.onCreate so that ThisApplication's start sees the fresh statics, not
        // those an earlier process left behind.
        newProcess();
        super.onCreate();
    }

    private static void newProcess() {
        last = null; // an earlier process's activity is gone with it
        FitClientManager.disconnect();
        AppContext.setCallback(null);
        // Static fields outlive an application object, so each settings holder gets a new object
        // here and nothing loaded by an earlier start carries over.
        SettingsManager.settings = new AppSettings();
        SettingsHolder.vehicleSettings = new VehicleCalorieSettings();
        SettingsHolder.userSettings = new UserSettings();
        UserSettingsLoader.userPreferences = new UserPreferences();
        // No API clears these: they are set back to what the class starts with.
        reset(null, "android.support.v4.content.LocalBroadcastManager", "mInstance");
        reset(null, "eu.dralero.kilometer.mvc.storage.DayStoragePreferences", "daysEditor", "daysPreferences", "metaEditor", "metaPreferences");
        reset(null, "eu.dralero.billing.BillingHelper", "service", "connection", "listener", "inventory");
        reset(null, "eu.dralero.kilometer.mvc.screens.FragmentNavigator", "currentFragment", "activityRef");
        for (String receiver : new String[] {"SetFragmentReceiver", "BackToLastFragmentReceiver", "RefreshReceiver"})
            reset(null, "eu.dralero.kilometer.mvc.controllers.receivers.activity." + receiver, "activityRef");
        reset(null, "eu.dralero.kilometer.mvc.notification.ActivityNotificationManager", "forcedActive", "reminderPending", "isSpecialDay");
        // Kept apart from the nulling above because this field starts at -1, not at its type's
        // default of 0. The boxed -1 is unboxed by Field.set for a primitive field.
        reset(-1, "eu.dralero.kilometer.mvc.notification.ActivityNotificationManager", "activeNotificationType");
        reset(null, "eu.dralero.kilometer.mvc.notifications.NotificationViews", "realTimeViews", "firstActivityViews", "newVersionViews", "yesterdayViews");
        reset(null, "eu.dralero.utilities.notification.NotificationHelper", "builder");
        reset(null, "eu.dralero.kilometer.mvc.session.AppSession", "selectedIndex", "restricted", "purchased", "debugMode");
        reset(null, "eu.dralero.kilometer.mvc.session.analysis.AnalysisHelper", "summaries", "presenter", "analysis");
        reset(null, "eu.dralero.kilometer.mvc.controllers.ads.AdsManager", "adSettings", "adListener", "adRequestBuilder");
        reset(null, "eu.dralero.kilometer.mvc.activity.ActivityManager", "coachingTracker", "recentActivities", "activityNames");
        reset(null, "eu.dralero.kilometer.mvc.activity.day.ActivityReader", "failures");
    }

    /** Sets static fields to value, or to their type's default when value is null. */
    private static void reset(Object value, String className, String... fields) {
        try {
            // Class.forName initializes the class, so its static initializers have already run
            // when the fields are overwritten.
            Class<?> type = Class.forName(className);
            for (String name : fields) {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                Class<?> t = field.getType();
                // Field.set needs a real value for a primitive field, so for null the default is
                // read from a new one-element array of that type. An int field gets 0 and a
                // boolean false, while an object field gets null itself.
                field.set(null, value == null && t.isPrimitive() ? Array.get(Array.newInstance(t, 1), 0) : value);
            }
        } catch (ReflectiveOperationException e) {
            // A class or field name that no longer matches stops the test here rather than leaving
            // stale state behind.
            throw new AssertionError(e);
        }
    }

    /** Makes the billing stand-in, selling the three plans, the service the app binds for the billing action. */
    private void bindBilling() {
        // This same intent later keys the shadow's answer to bindService, so its action and
        // package must match what the app binds with.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName name = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        // Declaring the component and a filter for its action lets the package manager resolve the
        // bind intent. removeBilling deletes exactly this component so that resolving fails.
        shadowOf(getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(getPackageManager()).addIntentFilterForService(name, new IntentFilter(intent.getAction()));
        store = new BillingStandIn(this);
        // All three products are registered as subscriptions ("subs").
        for (int i = 0; i < PLANS.length; i++) store.setProduct(PLANS[i], "subs", PRICES[i]);
        // From here on, a bindService with this intent connects to store under the given component
        // name.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, name, store);
    }

    /** A device without the store: the billing service is not installed. */
    public static void removeBilling() {
        // Removes the component that bindBilling declared; it is meant to be called after the
        // application has started and before the app looks for billing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeService(new ComponentName("com.android.vending", InAppBillingService.class.getName()));
    }

    // ---- The Fit stand-in's history

    /** Start of the day daysAgo days back, plus the given hours and minutes. */
    public static long at(int daysAgo, int hour, int minute) {
        // Uses the JVM's default time zone. Calendar is lenient, so at(3, 0, 15) is 00:15 three
        // days back, and a negative daysAgo moves forward.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Puts activity segments (name, start ms, end ms triples) into the Fit history. */
    public static void fit(Object... segments) {
        // All segments go into one raw DataSet of activity segments, attributed to the Fit app's
        // package.
        DataSet dataSet = DataSet.create(new DataSource.Builder().setAppPackageName("com.google.android.apps.fitness")
                .setDataType(DataType.TYPE_ACTIVITY_SEGMENT).setType(DataSource.TYPE_RAW).build());
        // Segments are read as triples. A count not divisible by three ends in an
        // ArrayIndexOutOfBoundsException, and times passed as Integer rather than Long fail the
        // casts.
        for (int i = 0; i < segments.length; i += 3) {
            // Example: "walking", at(1, 9, 0), at(1, 9, 30) gives a point from 09:00 to 09:30
            // yesterday, 1,800,000 ms long.
            DataPoint point = dataSet.createDataPoint()
                    .setTimeInterval((Long) segments[i + 1], (Long) segments[i + 2], TimeUnit.MILLISECONDS);
            point.getValue(Field.FIELD_ACTIVITY).setActivity((String) segments[i]);
            dataSet.add(point);
        }
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Fitness.HISTORY_API).build();
        // The insert uses its own client, connected for this call and disconnected after it.
        client.blockingConnect();
        // await blocks until the result arrives; a refused insert fails the calling test at once.
        if (!Fitness.HistoryApi.insertData(client, dataSet).await().isSuccess())
            throw new IllegalStateException("the Fit stand-in refused the segments");
        client.disconnect();
    }

    /**
     * Reads one segment a line ("activity, start, end"; '#' starts a comment) and inserts them. A time is
     * "now-Nm" (N minutes ago), "today HH:mm", "today-N HH:mm" or "yyyy-MM-dd HH:mm". Returns the count inserted.
     */
    public static int fit(File file) throws IOException {
        ArrayList<Object> segments = new ArrayList<>();
        // try-with-resources closes the reader even when a line is rejected.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) continue;
                // Splitting on every comma rejects any line without exactly two commas, including
                // an activity name that contains a comma.
                String[] parts = line.split(",");
                if (parts.length != 3) throw new IOException("expected: activity, start, end; got: " + line);
                segments.add(parts[0].trim());
                segments.add(time(parts[1].trim()));
                segments.add(time(parts[2].trim()));
            }
        }
        // Nothing is inserted until the whole file has parsed, so a bad line leaves the history
        // untouched.
        fit(segments.toArray());
        // Each segment takes three entries, so a file with five data lines returns 5.
        return segments.size() / 3;
    }

    private static long time(String text) throws IOException {
        try {
            // Example: "now-15m" keeps only the digits 15 and gives the current time minus 900,000
            // ms.
            if (text.matches("now-\\d+m"))
                return System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(Long.parseLong(text.replaceAll("\\D", "")));
            String[] parts = text.split("\\s+");
            if (parts.length == 2 && parts[0].startsWith("today")) {
                String[] clock = parts[1].split(":");
                // The text after "today" keeps its minus sign. "today-2 18:00" gives the substring
                // "-2", parsed to -2 and negated to 2, so at(2, 18, 0); plain "today" means zero
                // days back.
                return at(parts[0].length() > 5 ? -Integer.parseInt(parts[0].substring(5)) : 0,
                        Integer.parseInt(clock[0]), Integer.parseInt(clock[1]));
            }
            // Anything else must be a full date and time, read in the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text).getTime();
        } catch (ParseException | RuntimeException e) {
            // Bad numbers, a missing minute part and unparsable dates all surface as one
            // IOException naming the text.
            throw new IOException("bad time: " + text);
        }
    }

    // ---- The app's run

    /** Runs the services the app started (AppIntentServices, SetUserDataService), as the device would, until none is left. */
    public static void runServices() {
        // Twenty passes bound a chain of services that keep starting one another; any intents
        // still queued after that stay queued.
        for (int pass = 0; pass < 20; pass++) {
            // Idling first delivers what the main thread has pending, such as work that starts a
            // service, before the queue is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedService removes the intent it returns, so each started service runs
            // once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next == null) break;
            if (next.getComponent() == null) continue; // the billing bind, which Robolectric lists too
            try {
                Class<? extends IntentService> service = Class.forName(next.getComponent().getClassName())
                        .asSubclass(IntentService.class);
                // handleIntent runs the service's work synchronously on the test thread. A started
                // component that is not an IntentService fails the asSubclass cast.
                Robolectric.buildIntentService(service, next).create().handleIntent();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the final service posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The time the app's periodic alarm waits for passes: the alarm goes off, then its sync runs. */
    public static void fireAlarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Only the earliest scheduled alarm fires; with none scheduled, only the queued services
        // run.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
        if (next != null) shadowOf(alarms).fireAlarm(next);
        runServices();
    }

    /** Starts MainActivity (closing an earlier one of this test) and runs what it started. */
    public static ActivityController<MainActivity> start() {
        // Closing the earlier activity first keeps two MainActivity instances from being live
        // together. isDestroyed skips one that a test has already destroyed.
        if (last != null && !last.get().isDestroyed()) last.pause().stop().destroy();
        // setup takes the activity through create, start and resume and makes it visible.
        last = Robolectric.buildActivity(MainActivity.class).setup();
        runServices();
        return last;
    }

    /** Starts the app and taps the intro's refresh button, which connects Google Fit. */
    public static MainActivity connect() {
        start();
        // Expects the intro screen. The tap's services run before the activity is returned.
        tap(activity().findViewById(R.id.layout_refresh_button_layout));
        return activity();
    }

    /** The user's tap on the refresh button: a sync. */
    public static void refresh() {
        // Needs start first, as do all helpers that call activity(); before that, last is null.
        tap(activity().findViewById(R.id.layout_refresh_button_layout));
    }

    public static MainActivity activity() {
        return last.get();
    }

    /** A user's tap on a view, then whatever the app started from it. */
    public static void tap(View view) {
        // performClick runs the click listener directly on the test thread, and runServices then
        // delivers what the click posted or started.
        view.performClick();
        runServices();
    }

    /** The share button's tap; the card's animation, and so the share, starts when the screen is next drawn. */
    public static void share() {
        tap(content().findViewById(R.id.layout_vignettes_container_button_share));
        View decor = activity().getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this draw works only after start's setup
        // has laid out the decor.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        runServices();
    }

    /** Opens a screen through the app's navigation broadcast. */
    public static void open(int screen) {
        // The screen change is requested by broadcast; runServices idles the main looper so it is
        // handled before the caller reads the screen.
        NavigationBroadcaster.sendSetFragment(screen);
        runServices();
    }

    /** The screen's part of the window. */
    public static View content() {
        return activity().findViewById(R.id.activity_main_fragment_container);
    }

    public static String text() {
        return visibleText(content());
    }

    /** Selects each page in turn, as swipes would (a card starts when shown); the text of all. */
    public static String swipeAll() {
        // Fails with a NullPointerException on a screen without a pager.
        ViewPager pager = pager(content());
        StringBuilder all = new StringBuilder();
        // setCurrentItem without smooth scrolling switches at once. Each page's services run
        // before its text is read, so the result holds the texts in page order.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            runServices();
            all.append(text());
        }
        return all.toString();
    }

    /** Swipes to each card in turn until a view with this id is on the current or a next card. */
    public static View card(int viewId) {
        ViewPager pager = pager(content());
        // Screens without a pager are searched as they stand.
        if (pager == null) return content().findViewById(viewId);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            runServices();
            View v = content().findViewById(viewId);
            if (v != null) return v;
        }
        // Reaching null after the last page means no card holds the id.
        return null;
    }

    public static ViewPager pager(View v) {
        // Searches depth-first in child order, returning the root itself if it is a pager,
        // otherwise the first ViewPager in its subtree.
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Every view under root with the given id, in layout order. */
    public static ArrayList<View> all(View root, int id, ArrayList<View> found) {
        // Walks the tree in pre-order. The caller's list is filled and returned, so pass a new
        // ArrayList for each search.
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), id, found);
        }
        return found;
    }

    /** The text of every shown TextView, one per line. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        // An INVISIBLE or GONE view drops its whole subtree, so hidden cards add no text. Only
        // each view's own flag is checked at its level.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            // Buttons are TextViews, so their labels are collected too. Text that is blank after
            // trimming adds nothing.
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (text.length() != 0) sb.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(visibleText(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Lets pending animations end (the counter's zoom-in), then draws the window into a PNG. */
    public static void screenshot(File png) throws IOException {
        // idleFor advances the main looper's clock by two seconds, running the animation frames
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View decor = activity().getWindow().getDecorView();
        // Measuring and laying out again at the current size brings in changes made by those
        // frames before the draw.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
