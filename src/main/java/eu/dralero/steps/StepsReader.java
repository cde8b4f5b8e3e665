package eu.dralero.steps;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.c;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryApi;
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
        sourceBuilder.a = DataType.a;
        sourceBuilder.b = 1;
        c.b(true, "Must specify a valid stream name");
        sourceBuilder.f = "estimated_steps";
        estimatedStepsSource = sourceBuilder.setAppPackageName("com.google.android.gms").build();
    }

    public static DataReadResult readSteps(final TimeRange timeRange) {

        final GoogleApiClient fitnessClient = FitClientManager.getClient();
        final HistoryApi _dataReadingApi = Fitness.HistoryApi;

        final DataReadRequest.Builder requestBuilder = new DataReadRequest.Builder();
        // Converting milliseconds to milliseconds leaves the values unchanged, since TimeRange
        // already holds milliseconds.
        final TimeUnit unit = TimeUnit.MILLISECONDS;
        requestBuilder.f = unit.toMillis(timeRange.startMillis);
        requestBuilder.g = unit.toMillis(timeRange.endMillis);
        requestBuilder.k = true;
        final DataType stepsType = DataType.e;
        c.a(stepsType, "Attempting to use a null data type");
        c.a(!requestBuilder.c.contains(stepsType), "Cannot add the same data type as aggregated and detailed");
        if (!requestBuilder.a.contains(stepsType)) {
            requestBuilder.a.add(stepsType);
        }

        // await() blocks until the read finishes, so call readSteps off the main thread.
        return _dataReadingApi.readData(fitnessClient, buildReadRequest(requestBuilder)).await();
    }

    // returns null when the builder does not describe a valid request
    private static DataReadRequest buildReadRequest(final DataReadRequest.Builder builder) {
        DataReadRequest rReq = null;
        // Any IllegalStateException thrown here, by the checks or the constructor, is swallowed
        // and the method returns null.
        try {
            c.a(!builder.b.isEmpty() || !builder.a.isEmpty() || !builder.d.isEmpty() || !builder.c.isEmpty(),
                    "Must add at least one data source (aggregated or detailed)");
            // Start must be positive and end strictly later than start, so equal times fail; a
            // default TimeRange(0, 0) does not satisfy this condition.
            c.a(builder.f > 0, "Invalid start time: %s", builder.f);
            c.a(builder.g > 0 && builder.g > builder.f,
                    "Invalid end time: %s", builder.g);
            final boolean noAggregation = builder.d.isEmpty() && builder.c.isEmpty();
            // builder.h must be zero when builder.c and builder.d are both empty, and non-zero
            // otherwise.
            c.a((noAggregation && builder.h == 0) || (!noAggregation && builder.h != 0),
                    "Must specify a valid bucketing strategy while requesting aggregation");
            rReq = new DataReadRequest(builder, (byte) 0);
        } catch (IllegalStateException ie) {
        }
        return rReq;
    }

}
