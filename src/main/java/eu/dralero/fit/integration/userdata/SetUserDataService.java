package eu.dralero.fit.integration.userdata;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.c;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import eu.dralero.timerange.RangeFactory;
import eu.dralero.timerange.TimeRange;
import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.utilities.app.AppContext;

import java.util.concurrent.TimeUnit;

public class SetUserDataService extends IntentService {

    /**
     * The request travels in these static fields, not in the Intent. A second submit before the
     * service runs overwrites the first, and only the latest pair is written.
     */
    static int dataType = -1;
    static float value = -1.0F;


    public SetUserDataService() {
        super("SetUserDataFitService");
    }

    /**
     * Callers pass height in metres and weight in kilograms, as UserSettings does.
     */
    public static void submitUserData(int dataTypeToWrite, float userData) {

        dataType = dataTypeToWrite;
        value = userData;
        Context context = AppContext.getAppContext();
        Intent intent = new Intent(context, SetUserDataService.class);
        context.startService(intent);
    }

    /**
     * IntentService runs this on a worker thread, so the blocking wait on the insert result does
     * not stall the UI. A dataType other than 1 or 2 writes nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // 1: height, 2: weight
        if (dataType == 1) {

            float height = value;
            DataSource.a_2 heightSourceBuilder = new DataSource.a_2().a(AppContext.getAppContext());
            heightSourceBuilder.a = DataType.y;
            heightSourceBuilder.b = 0;

            DataSet heightData = DataSet.a(heightSourceBuilder.a());
            // The data point spans the range from RangeFactory.lastHour(), with start and end
            // given in milliseconds.
            TimeRange timeRange = RangeFactory.lastHour();
            DataPoint dataPoint = DataPoint.a(heightData.b_3)
                    .a(timeRange.startMillis, timeRange.endMillis, TimeUnit.MILLISECONDS);
            dataPoint.a(Field.q).a(height);
            heightData.a(dataPoint);
            Status status = (Status) c.i.a(FitClientManager.getClient(), heightData).a(TimeUnit.SECONDS);
            status.b();

        } else if (dataType == 2) {

            float weight = value;

            DataSource.a_2 weightSourceBuilder = new DataSource.a_2().a(AppContext.getAppContext());
            weightSourceBuilder.a = DataType.z;
            weightSourceBuilder.b = 0;

            DataSet weightData = DataSet.a(weightSourceBuilder.a());
            // Same time span as the height branch.
            TimeRange timeRange = RangeFactory.lastHour();

            DataPoint dataPoint = DataPoint.a(weightData.b_3)
                    .a(timeRange.startMillis, timeRange.endMillis, TimeUnit.MILLISECONDS);
            dataPoint.a(Field.r).a(weight);
            weightData.a(dataPoint);
            Status status = (Status) c.i.a(FitClientManager.getClient(), weightData).a(TimeUnit.SECONDS);
            status.b();
        }
    }
}
