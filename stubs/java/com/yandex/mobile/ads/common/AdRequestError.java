// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and a show reports shown, impression, (reward) and dismissed. Callbacks come on the main thread.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    private final int code;
    private final String description;
    private final String adUnitId;

    public AdRequestError(int code, String description, String adUnitId) {
        this.code = code;
        this.description = description;
        this.adUnitId = adUnitId;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
