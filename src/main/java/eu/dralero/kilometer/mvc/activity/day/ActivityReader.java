/*
 * Reads activity data points through StepsReader and turns each point that is neither still nor
 * unknown into a FitActivity on a day record. readPoints walks the range backwards in windows of
 * about 16 days, and readBucket halves a failing window until the pieces are about two days long.
 * A static failure counter, reset at the start of readInto and readDay, is shared by these steps:
 * after five failed requests reading stops, and the caller gets true.
 */
package eu.dralero.kilometer.mvc.activity.day;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResult;

import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.timerange.TimeRange;
import eu.dralero.steps.StepsReader;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.logging.AppLog;
import eu.dralero.utilities.time.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ActivityReader
{



  /**
   * Counts failed requests in the current read; readPoints and readBucket stop issuing requests
   * once it reaches 5.
   */
  static int failures=0;

  // read the activity points of the range and place them into the day records, splitting segments spanning two days
  public static boolean readInto(TimeRange dr, ArrayList<DayRecord> records) {
    failures=0;
    ArrayList<DataPoint> dataPoints= readPoints(dr);

    if(dataPoints!=null && dataPoints.size()!=0) {
      for (DataPoint dp : dataPoints) {
        String name = dp.getValue(Field.FIELD_ACTIVITY).asActivity();
        if (!(name.equals("still") || name.equals("unknown"))) {
          long startTime = dp.getStartTime(TimeUnit.MILLISECONDS);
          long endTime = dp.getEndTime(TimeUnit.MILLISECONDS);
          int startDay = DateUtils.getDayOfMonth(startTime);
          int endDay = DateUtils.getDayOfMonth(endTime);

          // Days are compared by day of month. A point crossing midnight is cut at the end of its
          // first day, and the second part starts one millisecond later; the cut happens only
          // once, so a point spanning three days leaves its tail in the second day's record.
          if (startDay == endDay) {
            FitActivity seg = new FitActivity(name, startTime, endTime);
            placeSegment(seg, records);
          } else {
            FitActivity firstPart = new FitActivity(name, startTime, DateUtils.endOfDay(startTime));
            placeSegment(firstPart, records);

            FitActivity secondPart = new FitActivity(name, DateUtils.endOfDay(startTime) + 1, endTime);
            placeSegment(secondPart, records);

          }
        }
      }
    }
    return failures!=0;
  }
  public static boolean readDay(DayRecord rec) {
    failures = 0;
    ArrayList<DataPoint> dataPoints = readPoints(rec.getDate());
    // The reset runs before adding, so an empty read clears the day. A failed read keeps it.
    if (failures == 0) rec.reset();
    if (dataPoints != null && dataPoints.size() != 0) {

      for (DataPoint dp : dataPoints) {
        String name = dp.getValue(Field.FIELD_ACTIVITY).asActivity();
        if (!(name.equals("still") || name.equals("unknown"))) {
          long startTime = dp.getStartTime(TimeUnit.MILLISECONDS);
          long endTime = dp.getEndTime(TimeUnit.MILLISECONDS);
          FitActivity fitActivity = new FitActivity(name, startTime, endTime);
          rec.addSegment(fitActivity);
        }
      }
    }
    return failures!=0;
  }



  private static void placeSegment(FitActivity segment, ArrayList<DayRecord> records) {
    DayRecord dayActivity=null;
    long startDate = segment.getInterval().startMillis;
    // looking for a day corresponding to the segment (which might not be a full day)
    int i = records.size() - 1;
    // Walks back from the newest record to the last one starting at or before the segment, so
    // records must be in ascending start order; a segment starting before every record is dropped
    // and logged.
    while (i != -1 && records.get(i).getDate().startMillis > startDate)
      i--;
    if (i != -1)
      dayActivity = records.get(i);
    else
      AppLog.log("Can't find corresponding day",AppContext.warnEnabled);


    if (dayActivity != null)
      dayActivity.addSegment(segment);
    else
      AppLog.log("pb while inserting segment in day for "+DateUtils.formatDate(segment.getInterval().startMillis));

  }

  private static ArrayList<DataPoint> readPoints(TimeRange dr) {

    ArrayList<DataPoint> dataPoints=null;

    long endTime=dr.endMillis;
    // Each pass reads one window ending at endTime and then moves endTime to just before that
    // window, so points from newer windows come first in the list. Example: a range ending at
    // 18:00 on day D gets a first window from midnight of day D-16 to 18:00 on day D.
    while(endTime>dr.startMillis) {

      // requests cover at most 16 days
      long startTime = DateUtils.startOfDay((endTime - 1) - 1382400000L);
      if(startTime<dr.startMillis) startTime=dr.startMillis;
      if (failures < 5)
        dataPoints= readBucket(dataPoints, startTime, endTime);
      else {
        AppLog.log("FAIL, we got 5 problems. Giving up !",AppContext.warnEnabled);
        break;
      }
      endTime=startTime-1;
    }
    return dataPoints;
  }

  private static ArrayList<DataPoint> readBucket(ArrayList<DataPoint> dataPoints, long startTime,long endTime) {
    if (failures < 5) {
      final DataReadResult bucketsResult = StepsReader.readSteps(new TimeRange(startTime, endTime));

      if (!bucketsResult.getStatus().isSuccess()) {
        // the request failed: retry in two halves when the range is longer than a day
        long diff=(endTime-startTime)/2;

        // Example: a failed ten-day request gives a diff of five days and is cut at the end of the
        // day holding startTime plus five days. The later half is read first, keeping the
        // newest-first order of readPoints, and halves recurse until diff is a day or less.
        if(diff>86400000L && failures < 5) {
          AppLog.log("split bucket request duration",AppContext.warnEnabled);
          // cut in 2
          long diffEndTime=DateUtils.endOfDay(startTime+diff);
          dataPoints=
                  readBucket(dataPoints, diffEndTime+1,endTime);
          dataPoints=
              readBucket(dataPoints, startTime,diffEndTime);
        }
        else {
          AppLog.log("can't get data: " + bucketsResult.getStatus().getStatusMessage());
          failures++;
        }
      }
      else {
        final List<DataSet> dataSets = bucketsResult.getDataSets();
        if (dataSets != null && dataSets.size() != 0) {
          // The list is created only when a request returns data sets, so the result stays null
          // when nothing was read.
          if(dataPoints==null) dataPoints=new ArrayList<>();
          for (DataSet dataSet : dataSets) {

            Iterable<DataPoint> dts = dataSet.getDataPoints();
            for (DataPoint dt : dts) {
              dataPoints.add(dt);
            }
          }
        }
      }
    }
    return dataPoints;
  }

}
