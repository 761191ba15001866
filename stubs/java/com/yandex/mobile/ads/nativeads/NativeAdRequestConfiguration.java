// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and a show reports shown, impression, (reward) and dismissed. Callbacks come on the main thread.
package com.yandex.mobile.ads.nativeads;

public class NativeAdRequestConfiguration {
    private NativeAdRequestConfiguration() {
    }

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public Builder setShouldLoadImagesAutomatically(boolean load) {
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration();
        }
    }
}
