/*
 * Keeps the distinct activity names found in the last 30 day records, except in_vehicle, for
 * random picks in ActivityManager.
 */
package eu.dralero.kilometer.mvc.activity;

import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.utilities.collections.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class RecentActivities
{
  /**
   * Stays null until a load finds days; an empty day list keeps the previous names.
   */
  ArrayList<String>activityNames;
  // collect the activity names of the last 30 days
  public final void load() {

    long now=Calendar.getInstance().getTimeInMillis();
    ArrayList<DayRecord>recentDays=DayRepository.getLastDays(30);

      if (ListUtils.isNotEmpty(recentDays)) {
        ArrayList<String>names=new ArrayList<>();
        for (DayRecord dr : recentDays) {
          if (dr.tracker.getSegments() != null) {
            for (FitActivity at : dr.tracker.getSegments()) {
              String name = at.getName();
              // --- never choose in_vehicle activities
              if (!name.equals("in_vehicle") && !names.contains(name))
                names.add(name);
            }
          }
        }
        // The names are built in a local list and assigned at the end, so the field only ever
        // holds a finished list.
        activityNames=names;
      }
  }
}
