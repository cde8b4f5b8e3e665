package eu.dralero.steps;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.timerange.TimeRange;

import java.util.concurrent.TimeUnit;

public final class StepsReader {

    static final DataSource estimatedStepsSource;

    static {
        final DataSource.Builder sourceBuilder = new DataSource.Builder();
        sourceBuilder.setDataType(DataType.TYPE_STEP_COUNT_DELTA);
        sourceBuilder.setType(DataSource.TYPE_DERIVED);
        sourceBuilder.setStreamName("estimated_steps");
        estimatedStepsSource = sourceBuilder.setAppPackageName("com.google.android.gms").build();
    }

    public static DataReadResult readSteps(final TimeRange timeRange) {

        final GoogleApiClient fitnessClient = FitClientManager.getClient();

        final DataReadRequest.Builder requestBuilder = new DataReadRequest.Builder();
        // Converting milliseconds to milliseconds leaves the values unchanged, since TimeRange
        // already holds milliseconds.
        final TimeUnit unit = TimeUnit.MILLISECONDS;
        requestBuilder.setTimeRange(unit.toMillis(timeRange.startMillis), unit.toMillis(timeRange.endMillis), unit);
        requestBuilder.enableServerQueries();
        requestBuilder.read(DataType.TYPE_ACTIVITY_SEGMENT);

        // await() blocks until the read finishes, so call readSteps off the main thread.
        return Fitness.HistoryApi.readData(fitnessClient, buildReadRequest(requestBuilder)).await();
    }

    // returns null when the builder does not describe a valid request
    private static DataReadRequest buildReadRequest(final DataReadRequest.Builder builder) {
        DataReadRequest request = null;
        // Any IllegalStateException thrown by build() is swallowed and the method returns null.
        // build() needs a data type, a positive start and an end strictly later than start, so
        // equal times fail; a default TimeRange(0, 0) does not satisfy this condition.
        try {
            request = builder.build();
        } catch (IllegalStateException ie) {
        }
        return request;
    }

}
