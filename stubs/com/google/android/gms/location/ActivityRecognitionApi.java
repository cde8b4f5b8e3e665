// Stand-in for Play services' ActivityRecognitionApi: asks the device to send activity results to a PendingIntent.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface ActivityRecognitionApi {

    /**
     * Unlike Play services, no detection interval is taken.
     */
    PendingResult<Status> requestActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent);
}
