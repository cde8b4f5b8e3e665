/*
 * Writes a single height or weight value to Google Fit history from a background IntentService.
 * submitUserData packs the type code and value into an Intent and starts the service.
 * onHandleIntent later unpacks them on the worker thread, builds a raw data source for this app,
 * and wraps the value in one data point spanning RangeFactory.lastHour(). It then inserts the
 * point through the client returned by FitClientManager.getClient(). The insert blocks on await(),
 * which is allowed here only because the call runs off the main thread; a failed status is logged
 * and the value is dropped.
 */
package eu.dralero.fit.integration.userdata;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import eu.dralero.timerange.RangeFactory;
import eu.dralero.timerange.TimeRange;
import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.logging.AppLog;

import java.util.concurrent.TimeUnit;

public class SetUserDataService extends IntentService {


    /**
     * The name is given to the IntentService worker thread.
     */
    public SetUserDataService() {
        super("SetUserDataFitService");
    }

    /**
     * Callers pass 1 with a height in meters or 2 with a weight in kilograms, matching what
     * UserSettings sends. The method returns at once and does not wait for the write.
     */
    public static void submitUserData(int dataTypeToWrite, float userData) {

        // The request travels in its own Intent, so a second submit before the service runs
        // does not overwrite the first.
        Context context = AppContext.getAppContext();
        Intent intent = new Intent(context, SetUserDataService.class);
        intent.putExtra("dataType", dataTypeToWrite);
        intent.putExtra("value", userData);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Missing extras give type -1, which matches neither branch, so that intent does nothing.
        int dataType = intent.getIntExtra("dataType", -1);
        float value = intent.getFloatExtra("value", -1.0F);
        // 1: height, 2: weight
        if (dataType == 1) {

            float height = value;
            DataSource.Builder heightSourceBuilder = new DataSource.Builder().setAppPackageName(AppContext.getAppContext());
            heightSourceBuilder.setDataType(DataType.TYPE_HEIGHT);
            heightSourceBuilder.setType(DataSource.TYPE_RAW);

            // Each request builds a fresh DataSet holding exactly one point.
            DataSet heightData = DataSet.create(heightSourceBuilder.build());
            TimeRange timeRange = RangeFactory.lastHour();
            DataPoint dataPoint = DataPoint.create(heightData.getDataSource())
                    .setTimeInterval(timeRange.startMillis, timeRange.endMillis, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_HEIGHT).setFloat(height);
            heightData.add(dataPoint);
            Status status = Fitness.HistoryApi.insertData(FitClientManager.getClient(), heightData).await();
            if (!status.isSuccess())
                AppLog.log("Height not written to Google Fit: " + status.getStatusMessage());

        } else if (dataType == 2) {

            float weight = value;

            DataSource.Builder weightSourceBuilder = new DataSource.Builder().setAppPackageName(AppContext.getAppContext());
            weightSourceBuilder.setDataType(DataType.TYPE_WEIGHT);
            weightSourceBuilder.setType(DataSource.TYPE_RAW);

            DataSet weightData = DataSet.create(weightSourceBuilder.build());
            TimeRange timeRange = RangeFactory.lastHour();

            DataPoint dataPoint = DataPoint.create(weightData.getDataSource())
                    .setTimeInterval(timeRange.startMillis, timeRange.endMillis, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_WEIGHT).setFloat(weight);
            weightData.add(dataPoint);
            Status status = Fitness.HistoryApi.insertData(FitClientManager.getClient(), weightData).await();
            if (!status.isSuccess())
                AppLog.log("Weight not written to Google Fit: " + status.getStatusMessage());
        }
    }
}
