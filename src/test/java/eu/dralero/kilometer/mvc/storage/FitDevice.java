package eu.dralero.kilometer.mvc.storage;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.robolectric.RuntimeEnvironment;

import eu.dralero.fit.integration.core.connection.FitClientManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** The device's side for the Fit tests: a process start with nothing left over, and Fit history. */
public final class FitDevice {

    /** Drops what an earlier app in this JVM left in static fields, as a new process would. */
    public static void newProcess() {
        DayStoragePreferences.daysPreferences = null;
        DayStoragePreferences.daysEditor = null;
        DayStoragePreferences.metaPreferences = null;
        DayStoragePreferences.metaEditor = null;
        FitClientManager.disconnect();
        GoogleApiAvailability.getInstance().setDeviceStatus(ConnectionResult.SUCCESS);
    }

    /** Start of the day daysAgo days back, plus the given hours and minutes. */
    public static long at(int daysAgo, int hour, int minute) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Puts activity segments (name, start, end triples) into the Fit history. */
    public static void insertSegments(Object... segments) {
        DataSet dataSet = DataSet.create(new DataSource.Builder().setAppPackageName("com.google.android.apps.fitness")
                .setDataType(DataType.TYPE_ACTIVITY_SEGMENT).setType(DataSource.TYPE_RAW).build());
        for (int i = 0; i < segments.length; i += 3) {
            DataPoint point = dataSet.createDataPoint()
                    .setTimeInterval((Long) segments[i + 1], (Long) segments[i + 2], TimeUnit.MILLISECONDS);
            point.getValue(Field.FIELD_ACTIVITY).setActivity((String) segments[i]);
            dataSet.add(point);
        }
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Fitness.HISTORY_API).build();
        client.blockingConnect();
        if (!Fitness.HistoryApi.insertData(client, dataSet).await().isSuccess())
            throw new IllegalStateException("Fit refused the segments");
        client.disconnect();
    }
}
