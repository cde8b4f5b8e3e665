// Part of the Google Fit stand-in: the device's fitness history, one store per application, holding the inserted data sets and the recording subscriptions.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

final class FitnessStore {

    /**
     * History lives only in this in-memory map, one store per client context, so it is gone when
     * the process ends, unlike Google Fit, which keeps fitness history beyond the app's process.
     */
    private static final Map<Context, FitnessStore> STORES = new WeakHashMap<>();

    private final List<DataSet> dataSets = new ArrayList<>();
    private final List<DataType> subscriptions = new ArrayList<>();

    private static synchronized FitnessStore of(GoogleApiClient client) {
        Context context = client.getContext();
        FitnessStore store = STORES.get(context);
        if (store == null) {
            store = new FitnessStore();
            STORES.put(context, store);
        }
        return store;
    }

    /** Null when the client may use the API, else the failure the call answers with. */
    private static Status refusal(GoogleApiClient client, Api api) {
        if (client == null || !client.isConnected()) {
            return new Status(Status.SIGN_IN_REQUIRED, "GoogleApiClient is not connected");
        }
        // A missing API yields a DEVELOPER_ERROR status here, whereas Play services throws
        // IllegalArgumentException when a call needs an API the client was not built with.
        if (!client.hasApi(api)) {
            return new Status(Status.DEVELOPER_ERROR, api.getName() + " was not added to the client");
        }
        return null;
    }

    static final class History implements HistoryApi {

        @Override
        public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
            List<DataSet> found = new ArrayList<>();
            Status refusal = refusal(client, Fitness.HISTORY_API);
            if (refusal != null) {
                return new PendingResult<>(new DataReadResult(found, refusal));
            }
            if (request == null) {
                return new PendingResult<>(new DataReadResult(found, new Status(Status.DEVELOPER_ERROR, "no read request")));
            }
            FitnessStore store = of(client);
            long start = request.getStartTime(TimeUnit.MILLISECONDS);
            long end = request.getEndTime(TimeUnit.MILLISECONDS);
            synchronized (store) {
                for (DataType type : request.getDataTypes()) {
                    DataSet result = null;
                    List<DataPoint> points = new ArrayList<>();
                    for (DataSet dataSet : store.dataSets) {
                        if (dataSet.getDataType() != type) {
                            continue;
                        }
                        if (result == null) {
                            result = DataSet.create(dataSet.getDataSource());
                        }
                        // A point belongs to the range its start time falls in.
                        for (DataPoint point : dataSet.getDataPoints()) {
                            long pointStart = point.getStartTime(TimeUnit.MILLISECONDS);
                            if (pointStart >= start && pointStart <= end) {
                                points.add(point);
                            }
                        }
                    }
                    if (result != null) {
                        Collections.sort(points, new Comparator<DataPoint>() {
                            @Override
                            public int compare(DataPoint a, DataPoint b) {
                                return Long.compare(a.getStartTime(TimeUnit.MILLISECONDS), b.getStartTime(TimeUnit.MILLISECONDS));
                            }
                        });
                        for (DataPoint point : points) {
                            result.add(point);
                        }
                        found.add(result);
                    }
                }
            }
            return new PendingResult<>(new DataReadResult(found, new Status(Status.SUCCESS)));
        }

        @Override
        public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
            Status refusal = refusal(client, Fitness.HISTORY_API);
            if (refusal != null) {
                return new PendingResult<>(refusal);
            }
            for (DataPoint point : dataSet.getDataPoints()) {
                long start = point.getStartTime(TimeUnit.MILLISECONDS);
                if (start <= 0 || point.getEndTime(TimeUnit.MILLISECONDS) < start) {
                    return new PendingResult<>(new Status(Status.DEVELOPER_ERROR, "invalid time interval in " + point));
                }
            }
            FitnessStore store = of(client);
            synchronized (store) {
                store.dataSets.add(dataSet);
            }
            return new PendingResult<>(new Status(Status.SUCCESS));
        }
    }

    static final class Recording implements RecordingApi {

        @Override
        public PendingResult<Status> subscribe(GoogleApiClient client, DataType dataType) {
            Status refusal = refusal(client, Fitness.RECORDING_API);
            if (refusal != null) {
                return new PendingResult<>(refusal);
            }
            FitnessStore store = of(client);
            synchronized (store) {
                // Subscribing only notes the type here and nothing is then recorded, whereas
                // Google Fit starts recording that data type in the background for the app.
                if (!store.subscriptions.contains(dataType)) {
                    store.subscriptions.add(dataType);
                }
            }
            return new PendingResult<>(new Status(Status.SUCCESS));
        }
    }
}
