/*
 * Turns the finished tallies of a CoachingTracker into two texts, a rank text and a coaching hint,
 * each in an on-screen and a shareable wording. refresh first resets every derived field. It then
 * picks a daily rank from the narrowest window that ranks the day well enough, the best hit
 * percentage, the same-weekday rank and the first near miss reachable within ten minutes. Last, it
 * builds the texts. refresh must run after the trackers are finished, and the texts stay null
 * until it first runs.
 */
package eu.dralero.kilometer.mvc.coaching.message;

import android.text.SpannableStringBuilder;

import eu.dralero.fit.labels.activity.ActivityLabels;
import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.ActivityManager;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.coaching.CoachingTracker;
import eu.dralero.kilometer.mvc.coaching.tracking.NearMiss;
import eu.dralero.kilometer.mvc.coaching.tracking.RankTracker;
import eu.dralero.kilometer.mvc.coaching.tracking.Tally;
import eu.dralero.kilometer.mvc.coaching.tracking.Window;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.utilities.ResourceIds;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.time.DateUtils;
import eu.dralero.utilities.time.DurationFormatter;
import eu.dralero.utilities.app.AppContext;

import java.util.ArrayList;
import java.util.Calendar;

import lombok.Getter;

public final class CoachingMessage {

    protected boolean hasCoaching;
    /**
     * This is the rank within bestTally's window, and 0 means no rank was picked.
     */
    protected long todayRank;
    protected Tally bestTally;
    /**
     * This is the highest whole-number percent of days beaten across all trackers, and topTally is
     * the tally it came from.
     */
    protected long todayPercent;
    protected Tally topTally;
    protected boolean hasRank;
    protected long weekRank;
    String weekDay;
    protected NearMiss closest;
    /**
     * This is the value still missing to pass the near miss, in the unit that toMillisFromCalories
     * converts into a duration.
     */
    protected float closestDelta;
    protected String activityKey;

    @Getter
    protected SpannableStringBuilder todayText, todayShareText;
    @Getter
    protected SpannableStringBuilder coachingText, coachingShareText;

    public final boolean hasContent() {
        return (hasRank || hasCoaching);
    }
    public final boolean hasRank() {
        return hasRank;
    }
    public final boolean hasCoaching() {
        return hasCoaching;
    }

    // > rebuilds the rank and coaching texts
    public final void refresh(CoachingTracker tracker) {

        // > reset
        todayPercent = 0;
        topTally = null;
        todayRank = 0;
        bestTally = null;
        weekRank = 0;
        weekDay = null;
        hasRank = false;
        closest = null;
        activityKey = null;
        closestDelta = 0;

        ArrayList<RankTracker> trackers = tracker.trackers;

        // > scan all Trackers
        RankTracker rankTracker;
        Tally tally;

        // >> Top3 over the last week first
        rankTracker = tracker.trackers.get(0);
        // Narrower windows are tried first, and a wider one is tried only while todayRank is still
        // 0. So a top-3 rank over the week wins over a top-10 rank over the month.
        considerEntry(rankTracker, 3);

        // >> Top10 over the last month if needed
        if (todayRank == 0) {
            rankTracker = tracker.trackers.get(1);
            considerEntry(rankTracker, 10);
        }

        // >> Top20 over all records, when more than 30 days
        if (todayRank == 0) {

            rankTracker = tracker.trackers.get(2);
            tally = rankTracker.getTally();

            // The all-time ranking is used only once more than 30 days are in its tally.
            if (tally.getTotal() > 30) {
                considerEntry(rankTracker, 20);
            }
        }

        // >> at least Today Percent ?
        if (ListUtils.isNotEmpty(trackers)) {
            // Because the test is strictly greater, the first tracker wins on ties. When every
            // percent is 0, topTally stays null and todayPercent stays 0.
            for (int i = 0; i < trackers.size(); i++) {
                tally = trackers.get(i).getTally();
                if (tally.getPercent() > todayPercent) {
                    todayPercent = tally.getPercent();
                    topTally = tally;
                }
            }
        }

        // >> Weekly
        weekRank = tracker.trackers.get(3).getTally().getRank();
        long millis = tracker.timestamp;
        String[] weekDays = AppContext.getResources().getStringArray(ResourceIds.ArrayResIds.days_of_week);
        int dayOfWeek = DateUtils.getDayOfWeek(millis);
        // getDayOfWeek must return 1 to 7, since the index is that number minus 1.
        weekDay = weekDays[dayOfWeek - 1];

        // >> Which activity
        activityKey = ActivityManager.pickActivity();

        // >> and Current Value (Today's)
        Calendar calendar = Calendar.getInstance();
        // Near misses are measured against the value of the current clock day, not the day at
        // tracker.timestamp.
        millis = calendar.getTimeInMillis();

        DayRecord day = DayRepository.findDay(millis);
        float currentValue = day.tracker.stats.value;

        // >> Find the closest Record
        if (ListUtils.isNotEmpty(trackers)) {
            for (int i = 0; i < trackers.size(); i++) {
                rankTracker = trackers.get(i);
                NearMiss nearMiss = rankTracker.getNearMiss();
                if (nearMiss != null) {
                    // delta is how much is still needed to pass the near miss. For example, a near
                    // miss of 250 against a current 200 gives delta 50, which counts only if it
                    // converts to less than 600000 ms.
                    float delta = nearMiss.value - currentValue;
                    long deltaMillis = SettingsHolder.userSettings.toMillisFromCalories(delta, activityKey);
                    if (delta > 0 && deltaMillis < 600000) {
                        // the first near miss reachable within ten minutes wins
                        closest = nearMiss;
                        closestDelta = delta;
                        break;
                    }
                }
            }
        }

        // >> MESSAGE ----------------------

        // >> CASES: TODAY : Rank (Top3, Top10), Rank0 , Percentage, nothing
        SpannableStringBuilder msg = new SpannableStringBuilder();
        SpannableStringBuilder msgShare = new SpannableStringBuilder();

        // Only ranks 1 to 9 are shown. A rank of 10 to 20 picked by considerEntry falls through to
        // the percent line.
        if (todayRank != 0 && todayRank < 10) {
            appendTodayRank(msg);
            appendTodayRank(msgShare);
            hasRank = true;
        } else {
            if (todayPercent != 0) {
                appendTodayPercent(msg);
                appendTodayPercent(msgShare);
                hasRank = true;
            }
        }

        // >> same for Weekly Rank:
        boolean rankBefore = hasRank;
        appendWeekRank(msg);
        // hasRank is set here only when a rank or percent line was added, which makes
        // appendWeekRank insert a blank line first, in both texts alike.
        hasRank = rankBefore;
        appendWeekRank(msgShare);

        todayText = msg;
        todayShareText = msgShare;

        // > COACHING Message
        msg = new SpannableStringBuilder();
        msgShare = new SpannableStringBuilder();

        if (closest != null) {

            // hasCoaching is set on both branches of this test, so it always reflects the latest
            // refresh.
            hasCoaching = true;

            // > Message
            String act = ActivityLabels.getLabel(activityKey);
            String valueStr = DurationFormatter.formatShortDuration(SettingsHolder.userSettings.toMillisFromCalories(closestDelta, activityKey));
            String dateStr = DateUtils.formatDate(closest.time);

            msg.append(AppContext.getFormattedString(R.string.coaching_to_closest_day_whole_nominal, valueStr, act, dateStr));
            TextFormatter.highlightPattern(msg, valueStr, R.color.fat);

            msgShare.append(AppContext.getFormattedString(R.string.coaching_to_closest_day_whole_shareable, valueStr, act, dateStr));
            TextFormatter.highlightPattern(msgShare, valueStr, R.color.fat);

        } else {
            hasCoaching = false;
        }

        coachingText = msg;
        coachingShareText = msgShare;

    }

    // > keeps the tracker's rank when it is within max
    private void considerEntry(RankTracker rankTracker, long max) {

        Tally tally = rankTracker.getTally();
        long rank = tally.getRank();

        if (rank <= max) {
            todayRank = rank;
            bestTally = tally;
        }
    }

    /**
     * Adds the weekday rank only for ranks 1 to 3. It puts a blank line in front when an earlier
     * line was written, and sets hasRank so that hasContent reports the line.
     */
    private void appendWeekRank(SpannableStringBuilder msg) {

        String todayRankStr;

        if (weekRank > 0 && weekRank < 4) {

            if (hasRank) {
                msg.append("\n\n");
            }
            hasRank = true;

            // weekRank 1 to 3 maps to ordinal indexes 0 to 2.
            todayRankStr = AppContext.getResources().getStringArray(R.array.ordinal_to_tenth)[((int) weekRank) - 1];

            msg.append(AppContext.getFormattedString(R.string.coaching_today_rank, todayRankStr));
            TextFormatter.highlightPattern(msg, todayRankStr, R.color.fat);

            msg.append(" ").append(AppContext.getFormattedString(R.string.coaching_week_of_day, weekDay));
            // Window(2, 2) has length 2, so describeWindow picks the thirty-days wording with an
            // empty prefix.
            msg.append(" ").append(describeWindow(new Window(2, 2), "", R.string.sFor));
        }
    }

    private void appendTodayRank(SpannableStringBuilder msg) {

        String todayRankStr;

        // todayRank is 1 to 9 at this point, which gives indexes 0 to 8.
        todayRankStr = AppContext.getResources().getStringArray(R.array.ordinal_to_tenth)[((int) todayRank) - 1];

        msg.append(AppContext.getFormattedString(R.string.coaching_today_rank, todayRankStr));
        msg.append(" ").append(describeWindow(bestTally.window, AppContext.getString(R.string.coaching_among), R.string.sFor));
        TextFormatter.highlightPattern(msg, todayRankStr, R.color.fat);
    }

    private void appendTodayPercent(SpannableStringBuilder msg) {

        // todayPercent is a whole number, so for example 71 becomes "71 %".
        String percentStr = todayPercent + " %";

        msg.append(AppContext.getFormattedString(R.string.coaching_today_percentage, percentStr));
        msg.append(" ").append(describeWindow(topTally.window, AppContext.getString(R.string.coaching_of), R.string.of));
        TextFormatter.highlightPattern(msg, percentStr, R.color.fat);
    }

    /**
     * Length 1 gives the seven-days wording and length 2 the thirty-days wording, both after the
     * of prefix. Any other length, such as 3 for all records, uses resString followed by the
     * all-time wording, and the prefix is not used.
     */
    private static String describeWindow(Window window, String of, int resString) {

        SpannableStringBuilder buff = new SpannableStringBuilder();

        int length = window.getLength();
        if (length == 1 || length == 2) {

            String whole;
            if (length == 1) {
                whole = AppContext.getString(R.string.coaching_seven);
            } else {
                whole = AppContext.getString(R.string.coaching_thirty);
            }
            buff.append(of).append(" ").append(AppContext.getFormattedString(R.string.coaching_whole_days, whole));
        } else {
            buff.append(AppContext.getString(resString)).append(" ").append(AppContext.getString(R.string.coaching_all_time_whole_day));
        }
        return buff.toString();
    }

}
