// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; the served
// versions lack its API classes): only the members this project calls. It answers as a network
// with an ad to show: every load succeeds, and a show reports shown, impression, (reward) and
// dismissed. Callbacks come on the main thread.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public class ResponseInfo {
    private final List<AdapterResponseInfo> adapterResponses;

    public ResponseInfo(List<AdapterResponseInfo> adapterResponses) {
        this.adapterResponses = adapterResponses;
    }

    /** The answer of an ad filled by the SDK's own network. */
    static ResponseInfo filled() {
        return new ResponseInfo(Collections.singletonList(new AdapterResponseInfo("AdMob Network", 1, null)));
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
