/*
 * Sets up the coaching tracker and the recent-activity list, has DayRepository load or refresh its
 * day records, and rebuilds the list of distinct activity names from those records. init and every
 * successful refresh call loadActivities, which also updates the coaching tracker, AnalysisHelper
 * and RecentActivities, so init must run first to create those objects. All state lives in static
 * fields shared by every caller.
 */
package eu.dralero.kilometer.mvc.activity;

import eu.dralero.kilometer.mvc.notification.ActivityNotificationManager;
import eu.dralero.kilometer.mvc.coaching.CoachingTracker;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.session.analysis.AnalysisHelper;
import eu.dralero.utilities.collections.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * Loads and refreshes the activity data of the days and keeps the names of the activities found in them.
 */
public final class ActivityManager
{
   protected static CoachingTracker coachingTracker;
   protected static RecentActivities recentActivities;
   /**
    * Distinct names across all days in first-seen order; null until the first load.
    */
   static ArrayList<String> activityNames=null;

   /**
    * DayRepository's phases and days must already exist, because loadRange uses them. The stop
    * phase that loadRange leaves paused is resumed only here, after the names and notifications
    * are loaded.
    */
   public static void init() {
      long now=Calendar.getInstance().getTimeInMillis();
      coachingTracker=new CoachingTracker();

      recentActivities=new RecentActivities();

      DayRepository.loadRange(now);

      loadActivities(now);
      ActivityNotificationManager.refreshPendingState();

      DayRepository.getPhases().resumeStop();

   }

   /**
    * Returns true when reading today's data failed, and the names are then left as they were.
    * Phases are deactivated in both cases.
    */
   public static boolean refresh()
   {
      long now = Calendar.getInstance().getTimeInMillis();
      boolean refreshFailed = DayRepository.refreshDay(now);
      if (!refreshFailed) {
         loadActivities(Calendar.getInstance().getTimeInMillis());
      }

      DayRepository.getPhases().deactivate();
      return refreshFailed;
   }

   public static CoachingTracker getCoachingTracker() {
      return coachingTracker;
   }

    /**
     * Picks a random activity name among the recent activities, "walking" by default.
     */
   public static String pickActivity() {
      String activity="walking";
      // choose random activity
      if(recentActivities!=null) {
         if (recentActivities.activityNames != null && ListUtils.isNotEmpty(recentActivities.activityNames))
            activity = recentActivities.activityNames.get(new Random().nextInt(recentActivities.activityNames.size()));
      }
      return activity;

   }
   private static void loadActivities(long now) {

      activityNames=new ArrayList<>();
      for(DayRecord dr:DayRepository.getDays()) {
         if(dr.getSegments()!=null) {
            for (FitActivity at : dr.getSegments()) {
               String name=at.getName();
               if(!activityNames.contains(name)) activityNames.add(name);
            }
         }
      }

      coachingTracker.update(now);
      AnalysisHelper.load();

      recentActivities.load();

   }



}
