// Stand-in for Google Fit's Fitness entry point: the APIs a client is built with and the history and recording calls.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public final class Fitness {

    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");
    public static final Api RECORDING_API = new Api("Fitness.RECORDING_API");
    public static final Api SESSIONS_API = new Api("Fitness.SESSIONS_API");
    public static final Api CONFIG_API = new Api("Fitness.CONFIG_API");

    public static final HistoryApi HistoryApi = new FitnessStore.History();
    public static final RecordingApi RecordingApi = new FitnessStore.Recording();

    private Fitness() {
    }
}
