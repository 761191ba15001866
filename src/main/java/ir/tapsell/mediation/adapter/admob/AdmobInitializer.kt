package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class AdmobInitializer : AbstractAdmobInitializer() {
    /**
     * Called from handleInitStatus only once the MobileAds entry is READY. It maps each supported
     * ad type to its adapter from component.
     */
    override fun createAdapterRegistry(): AdapterRegistry =
        AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedAdapter)
            .withType(AdType.INTERSTITIAL, component.interstitialAdapter)
            .withType(AdType.APP_OPEN, component.appOpenAdapter)
            .withType(AdType.BANNER, component.bannerAdapter)
            .withType(AdType.NATIVE, component.nativeAdapter)
}
