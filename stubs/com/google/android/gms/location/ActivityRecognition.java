// Stand-in for Play services' ActivityRecognition: keeps the PendingIntent each app asked updates for; the device's side hands it results.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityRecognition {

    public static final Api API = new Api("ActivityRecognition.API");

    public static final ActivityRecognitionApi ActivityRecognitionApi = new Requests();

    /** The PendingIntent each application asked updates for, by its application context. */
    private static final Map<Context, PendingIntent> REQUESTS = new WeakHashMap<>();

    private ActivityRecognition() {
    }

    /**
     * The device's side: sends a detection result to the PendingIntent the application asked
     * updates for. Returns false when it asked none.
     */
    public static boolean deliver(Context context, ActivityRecognitionResult result) {
        PendingIntent target;
        synchronized (REQUESTS) {
            target = REQUESTS.get(context.getApplicationContext());
        }
        if (target == null) {
            return false;
        }
        Intent fillIn = new Intent();
        fillIn.putExtra(ActivityRecognitionResult.EXTRA_RESULT, result);
        try {
            target.send(context, 0, fillIn);
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }

    private static final class Requests implements ActivityRecognitionApi {

        @Override
        public PendingResult<Status> requestActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
            Status refusal = refusal(client);
            if (refusal == null) {
                synchronized (REQUESTS) {
                    REQUESTS.put(client.getContext(), callbackIntent);
                }
            }
            return new PendingResult<>(refusal != null ? refusal : new Status(Status.SUCCESS));
        }

        private static Status refusal(GoogleApiClient client) {
            if (client == null || !client.isConnected()) {
                return new Status(Status.SIGN_IN_REQUIRED, "GoogleApiClient is not connected");
            }
            if (!client.hasApi(API)) {
                return new Status(Status.DEVELOPER_ERROR, "ActivityRecognition.API was not added to the client");
            }
            return null;
        }
    }
}
