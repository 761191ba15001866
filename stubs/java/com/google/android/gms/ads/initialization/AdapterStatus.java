// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; the served
// versions lack its API classes): only the members this project calls. It answers as a network
// with an ad to show: every load succeeds, and a show reports shown, impression, (reward) and
// dismissed. Callbacks come on the main thread.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State { NOT_READY, READY }

    private final State initializationState;
    private final String description;
    private final int latency;

    public AdapterStatus(State initializationState, String description, int latency) {
        this.initializationState = initializationState;
        this.description = description;
        this.latency = latency;
    }

    public State getInitializationState() {
        return initializationState;
    }

    public String getDescription() {
        return description;
    }

    public int getLatency() {
        return latency;
    }
}
