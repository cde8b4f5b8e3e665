// Stand-in for Google Fit's DataReadRequest: which data types to read, over which time range.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private boolean serverQueriesEnabled;

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(start);
            endMillis = timeUnit.toMillis(end);
            return this;
        }

        public Builder read(DataType dataType) {
            if (dataType == null) {
                throw new NullPointerException("Attempting to use a null data type");
            }
            if (!dataTypes.contains(dataType)) {
                dataTypes.add(dataType);
            }
            return this;
        }

        /**
         * The flag is only stored, and no getter exposes it, so reads in this stub never use it,
         * whereas Google Fit then also asks its server for data not kept on the device.
         */
        public Builder enableServerQueries() {
            serverQueriesEnabled = true;
            return this;
        }

        /** Throws IllegalStateException when no type is read or the time range is not valid. */
        public DataReadRequest build() {
            if (dataTypes.isEmpty()) {
                throw new IllegalStateException("Must add at least one data type");
            }
            if (startMillis <= 0) {
                throw new IllegalStateException("Invalid start time: " + startMillis);
            }
            if (endMillis <= 0 || endMillis <= startMillis) {
                throw new IllegalStateException("Invalid end time: " + endMillis);
            }
            return new DataReadRequest(this);
        }
    }

    private final List<DataType> dataTypes;
    private final long startMillis;
    private final long endMillis;
    private final boolean serverQueriesEnabled;

    private DataReadRequest(Builder builder) {
        dataTypes = Collections.unmodifiableList(new ArrayList<>(builder.dataTypes));
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        serverQueriesEnabled = builder.serverQueriesEnabled;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
