package eu.dralero.kilometer.mvc;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.BillingStandIn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.FitData;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.storage.FitDevice;

/** The cards' tests start: yesterday's walk and five of today's segments in the Fit stand-in, then Home. */
public final class CardsHost {

    /** Today's segments, 10 minutes each, the last ending a minute ago. */
    public static final String[] TODAY = {"walking", "running", "biking", "walking", "running"};

    private static final String[] PLANS = {"smallest_1", "medium_1", "high_1"};

    /** prices, when given, are the store's prices of the three plans. */
    public static MainActivity startWithSegments(File dir, String... prices) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        long end = Calendar.getInstance().getTimeInMillis() - 60000L;
        File file = new File(dir, "segments.txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write("walking, today-1 08:00, today-1 08:40\n");
            for (int i = TODAY.length - 1; i >= 0; i--) {
                long start = end - 600000L;
                out.write(TODAY[i] + ", " + format.format(start) + ", " + format.format(end) + "\n");
                end = start - 60000L;
            }
        }
        FitDevice.newProcess();
        BillingStandIn store = AppHost.bindBilling();
        for (int i = 0; i < prices.length; i++) store.setProduct(PLANS[i], "subs", prices[i]);
        FitData.insertSegments(file);
        MainActivity activity = AppHost.start().get();
        // The first tap connects Fit, the second syncs.
        AppHost.tap(activity.findViewById(R.id.layout_refresh_button_layout));
        AppHost.tap(activity.findViewById(R.id.layout_refresh_button_layout));
        return activity;
    }

    /** One more segment of today in the Fit stand-in, ending a minute ago, then the user's sync tap. */
    public static void addAndSync(MainActivity activity, File dir, String name, int minutes) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        long end = Calendar.getInstance().getTimeInMillis() - 60000L;
        File file = new File(dir, "more.txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write(name + ", " + format.format(end - minutes * 60000L) + ", " + format.format(end) + "\n");
        }
        FitData.insertSegments(file);
        AppHost.tap(activity.findViewById(R.id.layout_refresh_button_layout));
    }

    public static View open(MainActivity activity, int screen) {
        NavigationBroadcaster.sendSetFragment(screen);
        AppHost.runServices();
        return content(activity);
    }

    /** Opens the screen and selects each page in turn, as swipes would: a card starts when shown. */
    public static String openAndSwipe(MainActivity activity, int screen) {
        ViewPager pager = pager(open(activity, screen));
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            AppHost.runServices();
        }
        return AppHost.visibleText(content(activity));
    }

    public static View content(MainActivity activity) {
        return activity.findViewById(R.id.activity_main_fragment_container);
    }

    public static ViewPager pager(View v) {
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
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), id, found);
        }
        return found;
    }
}
