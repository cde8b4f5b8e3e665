package eu.dralero.kilometer.mvc.vignette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.FitData;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The cards of Home (10), the day report (33), the user screen (32) and the notification settings (35). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TimeZone savedZone;
    private MainActivity activity;

    /** A zone where it is now about noon, so the morning segments below are always in the past. */
    @Before
    public void noon() {
        savedZone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int minutes = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        TimeZone.setDefault(new SimpleTimeZone((12 * 60 - minutes) * 60000, "cards-noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** Five activities today (two digest pages), two earlier days; app started and Fit connected. */
    private void startWithSegments() throws Exception {
        File segments = folder.newFile("segments.txt");
        try (FileWriter w = new FileWriter(segments)) {
            w.write("walking, today 06:00, today 06:40\nrunning, today 07:00, today 07:30\n"
                    + "biking, today 08:00, today 08:45\nswimming, today 09:00, today 09:30\n"
                    + "yoga, today 10:00, today 10:30\n"
                    + "walking, today-1 08:00, today-1 08:40\nrunning, today-2 18:30, today-2 19:05\n");
        }
        AppHost.bindBilling();
        FitData.insertSegments(segments);
        activity = AppHost.start().get();
        if (activity.navigator.getCurrentId() == 1) {
            AppHost.tap(activity.findViewById(R.id.layout_refresh_button_layout));
        }
        // The user's tap on the refresh button syncs again.
        AppHost.tap(activity.findViewById(R.id.layout_refresh_button_layout));
        assertEquals(10, activity.navigator.getCurrentId());
    }

    private View content() {
        return activity.findViewById(R.id.activity_main_fragment_container);
    }

    private String text() {
        return AppHost.visibleText(content());
    }

    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Swipes to each card in turn until a view with this id is on the current or a next card. */
    private View card(int viewId) {
        ViewPager pager = pager(content());
        if (pager == null) return content().findViewById(viewId);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            AppHost.runServices();
            View v = content().findViewById(viewId);
            if (v != null) return v;
        }
        return null;
    }

    private void open(int screen) {
        NavigationBroadcaster.sendSetFragment(screen);
        AppHost.runServices();
        assertEquals(screen, activity.navigator.getCurrentId());
    }

    private static String counter(View root) {
        StringBuilder sb = new StringBuilder();
        int[] digits = {R.id.layout_counter_digit_1, R.id.layout_counter_digit_2, R.id.layout_counter_digit_3, R.id.layout_counter_digit_4};
        for (int id : digits) {
            TextView digit = (TextView) root.findViewById(id);
            if (digit.getVisibility() != View.GONE) sb.append(digit.getText());
        }
        return sb.toString();
    }

    private void type(int fieldId, String value) {
        EditText field = (EditText) content().findViewById(fieldId);
        field.setText(value);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.runServices();
    }

    @Test
    public void homeShowsTodaysFatDigestPagesAndTheChartOpensADayReport() throws Exception {
        startWithSegments();

        // Weight loss card: the counter shows today's total, the legend and the list name the activities.
        View counter = card(R.id.layout_weight_loss_counter);
        assertNotNull(counter);
        assertTrue(counter.isShown());
        String shown = counter(counter);
        assertTrue(shown, Long.parseLong(shown) > 0);
        String home = text();
        String legend = ((TextView) content().findViewById(R.id.layout_weight_loss_legend)).getText().toString();
        assertTrue(legend, legend.contains(activity.getString(R.string.capitalized_fat)) && legend.endsWith(activity.getString(R.string.today)));
        for (String act : new String[]{"walking", "running", "biking", "swimming", "yoga"}) {
            assertTrue(act, home.toLowerCase().contains(act));
        }

        // Five activities make two digest pages of four and one.
        String title = activity.getString(R.string.activities_digest_title);
        assertNotNull(card(R.id.layout_activities_digest_title));
        String digests = text();
        assertTrue(digests, digests.contains(title + " 1/2") || digests.contains(title + " 2/2"));

        // The eight days chart: a past day's bar opens that day's report with the same amount.
        View chart = card(R.id.layout_lasteightdays_charts_layout);
        assertNotNull(chart);
        ViewGroup rows = (ViewGroup) chart;
        View bar = null;
        String amount = null;
        for (int i = 0; i < rows.getChildCount() && bar == null; i++) {
            View row = rows.getChildAt(i);
            TextView weight = (TextView) row.findViewById(R.id.layout_day_weight_chart_weight);
            TextView name = (TextView) row.findViewById(R.id.layout_day_weight_chart_dayname);
            if (weight != null && weight.getText().length() > 0 && !"0".contentEquals(weight.getText())
                    && !name.getText().toString().equalsIgnoreCase(activity.getString(R.string.ab_today))) {
                bar = row.findViewById(R.id.layout_day_weight_chart_chart);
                amount = weight.getText().toString();
            }
        }
        assertNotNull(bar);
        AppHost.tap(bar);
        assertEquals(33, activity.navigator.getCurrentId());
        View report = card(R.id.layout_weight_loss_counter);
        assertEquals(amount, counter(report));
        assertFalse(text().contains(activity.getString(R.string.no_activity_today_yet)));
    }

    @Test
    public void userScreenShowsTheBmiAndSavesEdits() throws Exception {
        startWithSegments();
        open(32);
        // Defaults: 62 kg and 173 cm.
        card(R.id.vignette_user_weight_content);
        assertTrue(text(), text().contains("20.7"));
        assertTrue(text().contains(activity.getString(R.string.bmi_class_normal)));

        type(R.id.vignette_user_weight_content, "80");
        assertEquals(80f, SettingsHolder.userSettings.getWeight(), 0.001f);
        assertTrue(UserSettingsLoader.userPreferences.isWeightModified());
        card(R.id.vignette_user_weight_content);
        assertTrue(text(), text().contains("26.7"));
        assertTrue(text().contains(activity.getString(R.string.bmi_class_overweight)));

        // An empty or non-numeric weight or height keeps the stored value.
        type(R.id.vignette_user_weight_content, "");
        type(R.id.vignette_user_weight_content, "abc");
        type(R.id.vignette_user_height_inch_or_centimeter_content, "");
        assertEquals(80f, SettingsHolder.userSettings.getWeight(), 0.001f);
        assertEquals(173f, SettingsHolder.userSettings.getHeightCm(), 0.01f);

        type(R.id.vignette_user_height_inch_or_centimeter_content, "180");
        assertEquals(180f, SettingsHolder.userSettings.getHeightCm(), 0.01f);
        card(R.id.vignette_user_weight_content);
        assertTrue(text(), text().contains("24.7"));

        // Birth year, gender and the unit system.
        type(R.id.vignette_user_age_content_3, "1980");
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(SettingsHolder.userSettings.getDateOfBirthMillis());
        assertEquals(1980, birth.get(Calendar.YEAR));
        String gender = ((TextView) content().findViewById(R.id.vignette_user_gender_content)).getText().toString();
        AppHost.tap(content().findViewById(R.id.vignette_user_gender_content));
        assertFalse(gender.equals(((TextView) content().findViewById(R.id.vignette_user_gender_content)).getText().toString()));
        assertTrue(UserSettingsLoader.userPreferences.isGenderModified());
        AppHost.tap(content().findViewById(R.id.vignette_user_system_content));
        assertFalse(SettingsHolder.userSettings.isMetric());
        assertTrue(((TextView) content().findViewById(R.id.vignette_user_weight_unit)).getText().toString()
                .contains(activity.getString(R.string.lbs)));

        // The name.
        assertNotNull(card(R.id.layout_get_usernamevignette_edittext));
        type(R.id.layout_get_usernamevignette_edittext, "Ada");
        assertEquals("Ada", UserSettingsLoader.userPreferences.getUserName());
        assertTrue(text().contains(activity.getString(R.string.vignette_user_name_my_name_is)));
    }

    @Test
    public void notificationSettingsToggleTheReminderAndSendRealTimeToThePlans() throws Exception {
        startWithSegments();
        open(35);
        TextView yesterday = (TextView) card(R.id.layout_vignette_notifications_yesterday_button);
        boolean before = AppSession.tracker.wantsYesterdayNotification;
        AppHost.tap(yesterday);
        assertEquals(!before, AppSession.tracker.wantsYesterdayNotification);
        assertEquals(activity.getString(before ? R.string.utility_OFF : R.string.utility_ON), yesterday.getText().toString());

        // Real time is a paid feature: with no plan the tap opens the plans and changes nothing.
        boolean realTime = AppSession.tracker.wantsRealtimeNotification;
        AppHost.tap(content().findViewById(R.id.layout_vignette_notifications_realtime_button));
        assertEquals(34, activity.navigator.getCurrentId());
        assertEquals(realTime, AppSession.tracker.wantsRealtimeNotification);
    }
}
