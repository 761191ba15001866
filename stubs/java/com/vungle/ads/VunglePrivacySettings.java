// Stand-in for the Vungle (Liftoff) ads SDK v7 (com.vungle.ads, not served by the registry): only
// the members this project calls. It answers as a network with an ad to show: every load succeeds,
// and playing reports start, impression, (reward) and end. Callbacks come on the main thread.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String messageVersion) {
        // Consent has no effect on the stand-in's answers.
    }
}
