// Stand-in for Google Fit's RecordingApi: subscribes the app to the recording of a data type.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

/**
 * Only subscribing by data type exists here, with no unsubscribing or listing.
 */
public interface RecordingApi {

    PendingResult<Status> subscribe(GoogleApiClient client, DataType dataType);
}
