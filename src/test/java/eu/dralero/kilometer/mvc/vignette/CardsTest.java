/*
 * Drives the started app through its card screens and checks what the cards show and what taps,
 * swipes and typing change. Each test first syncs Fit segments through AppHost, then opens a
 * screen by number and reads its ViewPager of cards. page selects the card holding a view, while
 * card, text and swipeAll come from AppHost. Before every test the default time zone is moved so
 * the local time is about noon, and it is put back afterwards, because the morning segments must
 * already be over. runServices after each pager move or edit lets the queued work bind and save.
 */
package eu.dralero.kilometer.mvc.vignette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static eu.dralero.kilometer.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The cards of Home (10), the day report (33), advice and stats (31), global analysis (30) and the user screen (32). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardsTest {

    /**
     * The zone in place before the test, put back in restoreZone.
     */
    private TimeZone savedZone;
    private MainActivity activity;

    /** A zone where it is now about noon, so the morning segments below are always in the past. */
    @Before
    public void noon() {
        savedZone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes past midnight in UTC; at 15:20 UTC this is 920.
        int minutes = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // An offset of 720 minus those minutes makes the local time noon: for 920 it is -200
        // minutes, or -3 h 20, so 15:20 UTC becomes 12:00, and the latest segment used, ending at
        // 11:30, is past.
        TimeZone.setDefault(new SimpleTimeZone((12 * 60 - minutes) * 60000, "cards-noon"));
    }

    @After
    public void restoreZone() {
        // The default zone is shared by the whole JVM, so later tests would otherwise run in the
        // shifted one.
        TimeZone.setDefault(savedZone);
    }

    /** Five activities today (two digest pages), two earlier days; app started and Fit connected. */
    private void startWithSegments() {
        // Today holds five activities from 6:00 to 10:30; then a walk yesterday and a run two days
        // back.
        fit("walking", at(0, 6, 0), at(0, 6, 40), "running", at(0, 7, 0), at(0, 7, 30),
                "biking", at(0, 8, 0), at(0, 8, 45), "swimming", at(0, 9, 0), at(0, 9, 30),
                "yoga", at(0, 10, 0), at(0, 10, 30),
                "walking", at(1, 8, 0), at(1, 8, 40), "running", at(2, 18, 30), at(2, 19, 5));
        activity = connect();
        // The user's tap on the refresh button syncs again.
        refresh();
        // The sync leaves the app on Home, screen 10.
        assertEquals(10, activity.navigator.getCurrentId());
    }

    private void open(int screen) {
        AppHost.open(screen);
        assertEquals(screen, activity.navigator.getCurrentId());
    }

    /**
     * Reads the counter's number by joining its visible digits; digits set to GONE are skipped.
     */
    private static String counter(View root) {
        StringBuilder sb = new StringBuilder();
        int[] digits = {R.id.layout_counter_digit_1, R.id.layout_counter_digit_2, R.id.layout_counter_digit_3, R.id.layout_counter_digit_4};
        for (int id : digits) {
            TextView digit = (TextView) root.findViewById(id);
            if (digit.getVisibility() != View.GONE) sb.append(digit.getText());
        }
        return sb.toString();
    }

    /** Selects the page whose card holds the view, as swipes would; the view. */
    private View page(int viewId) {
        ViewPager pager = pager(content());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // false moves without a smooth scroll; runServices then lets the page's card bind
            // before it is searched.
            pager.setCurrentItem(i, false);
            runServices();
            // currentVignette is the card of the selected page, searched from its root view.
            View v = ((VignettePagerAdapter) pager.getAdapter()).currentVignette().getRootView().findViewById(viewId);
            if (v != null) return v;
        }
        // No page holds the view; the pager stays on the last page.
        return null;
    }

    /** Swipes to the first page and back to the current one. */
    private void leaveAndComeBack() {
        ViewPager pager = pager(content());
        int page = pager.getCurrentItem();
        pager.setCurrentItem(0, false);
        runServices();
        pager.setCurrentItem(page, false);
        runServices();
    }

    private void type(int fieldId, String value) {
        EditText field = (EditText) content().findViewById(fieldId);
        field.setText(value);
        // The field's value is taken on the DONE action, as from the keyboard's done key.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // runServices lets the save and any card refresh run before the test reads back.
        runServices();
    }

    @Test
    public void homeShowsTodaysFatDigestPagesAndTheChartOpensADayReport() {
        startWithSegments();

        // Weight loss card: the counter shows today's total, the legend and the list name the activities.
        View counter = card(R.id.layout_weight_loss_counter);
        assertNotNull(counter);
        assertTrue(counter.isShown());
        String shown = counter(counter);
        // A positive whole number: the sync put fat on today.
        assertTrue(shown, Long.parseLong(shown) > 0);
        String home = text();
        String legend = ((TextView) content().findViewById(R.id.layout_weight_loss_legend)).getText().toString();
        // The legend names fat and ends with the word for today.
        assertTrue(legend, legend.contains(activity.getString(R.string.capitalized_fat)) && legend.endsWith(activity.getString(R.string.today)));
        for (String act : new String[]{"walking", "running", "biking", "swimming", "yoga"}) {
            assertTrue(act, home.toLowerCase().contains(act));
        }

        // Five activities make two digest pages of four and one.
        String title = activity.getString(R.string.activities_digest_title);
        assertNotNull(card(R.id.layout_activities_digest_title));
        String digests = text();
        assertTrue(digests, digests.contains(title + " 1/2") && digests.contains(title + " 2/2"));
        // Back on a digest page after another, its bars slide in again rather than stay hidden.
        View chart = page(R.id.layout_segment_activity_digest_weight_chart);
        leaveAndComeBack();
        // Two seconds of main looper time let any slide-in animation run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("no animation holds the bar", chart.getAnimation());

        // The eight days chart: its title changes with a sync that adds to today.
        assertNotNull(card(R.id.layout_lasteightdays_charts_layout));
        TextView chartTitle = (TextView) content().findViewById(R.id.layout_lasteightdays_charts_title);
        String before = chartTitle.getText().toString();
        assertTrue(before, before.startsWith(activity.getString(R.string.last_eight_days_chart_title, "")));
        // A run from 11:00 to 11:30, still before local noon, adds to today.
        fit("running", at(0, 11, 0), at(0, 11, 30));
        refresh();
        assertNotEquals(before, chartTitle.getText().toString());

        // One bar a day, oldest first; a past day's bar opens that day's report with the same amount.
        ArrayList<View> bars = all(content(), R.id.layout_day_weight_chart_chart, new ArrayList<View>());
        // One bar for each recent day in DayRepository.
        assertEquals(DayRepository.getRecentDays().size(), bars.size());
        assertTrue(bars.size() >= 2);
        ViewGroup rows = (ViewGroup) content().findViewById(R.id.layout_lasteightdays_charts_layout);
        View bar = null;
        String amount = null;
        // Takes the first row, oldest first, with a nonzero amount that is not today's.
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
        tap(bar);
        // 33 is the day report.
        assertEquals(33, activity.navigator.getCurrentId());
        View report = card(R.id.layout_weight_loss_counter);
        // The report's counter shows the amount that the bar's row showed.
        assertEquals(amount, counter(report));
        // A past day with an amount shows its activity, not the empty today text.
        assertFalse(text().contains(activity.getString(R.string.no_activity_today_yet)));

        // Back on Home, today's bar (the last) opens today's report with its digest pages.
        activity.onBackPressed();
        runServices();
        assertEquals(10, activity.navigator.getCurrentId());
        card(R.id.layout_lasteightdays_charts_layout);
        bars = all(content(), R.id.layout_day_weight_chart_chart, new ArrayList<View>());
        tap(bars.get(bars.size() - 1));
        assertEquals(33, activity.navigator.getCurrentId());
        String today = text();
        assertTrue(today, today.contains(title + " 2/2"));
    }

    @Test
    public void userScreenShowsTheBmiAndSavesEdits() {
        startWithSegments();
        open(32);
        // BMI, measurements, name, and the ad data choice of a user with no plan.
        assertEquals(4, pager(content()).getAdapter().getCount());
        // Defaults: 62 kg and 173 cm.
        card(R.id.vignette_user_weight_content);
        // 62 / 1.73² = 62 / 2.9929 ≈ 20.7.
        assertTrue(text(), text().contains("20.7"));
        assertTrue(text().contains(activity.getString(R.string.bmi_class_normal)));

        // Typing 80 saves the weight and marks it as set by the user.
        type(R.id.vignette_user_weight_content, "80");
        assertEquals(80f, SettingsHolder.userSettings.getWeight(), 0.001f);
        assertTrue(UserSettingsLoader.userPreferences.isWeightModified());
        card(R.id.vignette_user_weight_content);
        // 80 / 2.9929 ≈ 26.7, now overweight.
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
        // 80 / 1.80² = 80 / 3.24 ≈ 24.7.
        assertTrue(text(), text().contains("24.7"));

        // Birth year, gender and the unit system.
        type(R.id.vignette_user_age_content_3, "1980");
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(SettingsHolder.userSettings.getDateOfBirthMillis());
        assertEquals(1980, birth.get(Calendar.YEAR));
        // The 30th, then February: the last day of February, not March.
        type(R.id.vignette_user_age_content_1, "30");
        type(R.id.vignette_user_age_content_2, "2");
        birth.setTimeInMillis(SettingsHolder.userSettings.getDateOfBirthMillis());
        assertEquals(Calendar.FEBRUARY, birth.get(Calendar.MONTH));
        assertEquals(29, birth.get(Calendar.DAY_OF_MONTH));
        String gender = ((TextView) content().findViewById(R.id.vignette_user_gender_content)).getText().toString();
        // A tap on the gender cycles it to the next value and marks it as entered.
        tap(content().findViewById(R.id.vignette_user_gender_content));
        assertFalse(gender.equals(((TextView) content().findViewById(R.id.vignette_user_gender_content)).getText().toString()));
        assertTrue(UserSettingsLoader.userPreferences.isGenderModified());
        tap(content().findViewById(R.id.vignette_user_system_content));
        // A tap switches to imperial units, and the weight unit then reads lbs.
        assertFalse(SettingsHolder.userSettings.isMetric());
        // Reloads the settings from storage, so the check below reads what was saved.
        SettingsHolder.refreshAll();
        assertFalse("the choice is saved", SettingsHolder.userSettings.isMetric());
        assertTrue(((TextView) content().findViewById(R.id.vignette_user_weight_unit)).getText().toString()
                .contains(activity.getString(R.string.lbs)));

        // The name, after its card was shared and left with none entered.
        assertNotNull(page(R.id.layout_get_usernamevignette_edittext));
        // Shared and left before any name is typed, so typing must still save it.
        share();
        leaveAndComeBack();
        type(R.id.layout_get_usernamevignette_edittext, "Ada");
        assertEquals("Ada", UserSettingsLoader.userPreferences.getUserName());
        // With a name, the card switches to its my name is text.
        assertTrue(text().contains(activity.getString(R.string.vignette_user_name_my_name_is)));
    }

    /** Advice and stats (31) with nothing today: no rank, and the coaching card keeps its title. */
    @Test
    public void coachingCardWithoutARankKeepsItsTitle() {
        // Only yesterday and two days back: nothing today to rank.
        fit("walking", at(1, 8, 0), at(1, 8, 40), "running", at(2, 18, 30), at(2, 19, 5));
        activity = connect();
        refresh();
        open(31);
        String text = swipeAll();
        assertTrue(text, text.contains(activity.getString(R.string.coaching_better_title)));
    }

    /** Advice and stats (31): burn rows, coaching rank, correlations; global analysis (30): digest, one card per activity. */
    @Test
    public void statsAndAnalysisShowTheirCards() {
        startWithSegments();
        open(31);
        String text = swipeAll();
        for (int title : new int[]{R.string.burn_title, R.string.last_seven_days, R.string.last_30_days, R.string.correlation_eat_title})
            assertTrue(text, text.contains(activity.getString(title)));
        // Today on a line of its own.
        assertTrue(text, text.contains("Today\n"));
        // Today beats the earlier days: first of the week's days, not second.
        String first = activity.getResources().getStringArray(R.array.ordinal_to_tenth)[0];
        assertTrue(text, text.contains(activity.getString(R.string.coaching_today_rank, first)));

        open(30);
        text = swipeAll();
        // The global analysis carries the complete analysis title.
        assertTrue(text, text.contains(activity.getString(R.string.complete_analysis_title)));
        // Walking, running and biking each head their own card.
        for (String act : new String[]{"Walking\n", "Running\n", "Biking\n"}) assertTrue(text, text.contains(act));
    }
}
