// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and a show reports shown, impression, (reward) and dismissed. Callbacks come on the main thread.
package com.yandex.mobile.ads.common;

/** An impression's revenue data as raw JSON; null when the network gives none. */
public class ImpressionData {
    private final String rawData;

    public ImpressionData(String rawData) {
        this.rawData = rawData;
    }

    public String getRawData() {
        return rawData;
    }
}
