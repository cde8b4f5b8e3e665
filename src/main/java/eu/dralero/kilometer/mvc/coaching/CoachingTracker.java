/*
 * Recomputes the coaching statistics for one chosen day. update resets four RankTrackers and feeds
 * each of them the value of every stored day, compared against the chosen day's value. It then
 * finishes their tallies and lets the CoachingMessage rebuild its texts from them. CoachingMessage
 * reads the trackers by index, in this order: 7 days, 30 days, all records, same weekday.
 */
package eu.dralero.kilometer.mvc.coaching;

import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.coaching.message.CoachingMessage;
import eu.dralero.kilometer.mvc.coaching.tracking.RankTracker;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;

import java.util.ArrayList;

public final class CoachingTracker {

    /**
     * Window(length, scope) with scope 1 counts every day in the window, while scope 2 counts only
     * days on the chosen weekday.
     */
    public ArrayList<RankTracker> trackers = new ArrayList<>(4); // RankTrackers
    public long timestamp;                                             // last day processed

    public CoachingMessage message;                                    // Coaching Message

    // > creates all trackers and the message
    public CoachingTracker() {
        trackers.add(new RankTracker(1, 1));
        trackers.add(new RankTracker(2, 1));
        trackers.add(new RankTracker(3, 1));
        trackers.add(new RankTracker(2, 2));
        message = new CoachingMessage();
    }


    public final void update(long timestamp) {

        // This is stored before anything else because message.refresh reads it to pick the weekday
        // label.
        this.timestamp = timestamp;

        // > loop init
        for (int i = 0; i < trackers.size(); i++) {
            trackers.get(i).start(this.timestamp);
        }

        // > loop Days
        ArrayList<DayRecord> recs = DayRepository.getDays();

        // The reference is the chosen day's own value, and that day is also one of recs, so it
        // gets compared with itself.
        DayRecord day = DayRepository.findDay(this.timestamp);
        float reference = day.tracker.stats.value;

        for (int i = 0; i < recs.size(); i++) {

            DayRecord rec = recs.get(i);

            float value = rec.tracker.stats.value;

            for (int j = 0; j < trackers.size(); j++) {
                trackers.get(j).consider(rec.getDate().startMillis, value, reference);
            }
        }

        // > finalize
        for (int i = 0; i < trackers.size(); i++) {
            trackers.get(i).finish();
        }

        message.refresh(this);

    }

}
