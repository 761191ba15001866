// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; the served
// versions lack its API classes): only the members this project calls. It answers as a network
// with an ad to show: every load succeeds, and a show reports shown, impression, (reward) and
// dismissed. Callbacks come on the main thread.
package com.google.android.gms.ads;

/** One ad source's part in a load: its name, how long it took, and its error (null if none). */
public class AdapterResponseInfo {
    private final String adSourceName;
    private final long latencyMillis;
    private final AdError adError;

    public AdapterResponseInfo(String adSourceName, long latencyMillis, AdError adError) {
        this.adSourceName = adSourceName;
        this.latencyMillis = latencyMillis;
        this.adError = adError;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    public AdError getAdError() {
        return adError;
    }
}
