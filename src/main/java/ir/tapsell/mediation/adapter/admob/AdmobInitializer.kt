package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

/**
 * Supplies the registry that the base initializer passes to the listener once Admob reports READY,
 * mapping each of five ad types to the adapter the component provides.
 */
class AdmobInitializer : AbstractAdmobInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry =
        AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.getRewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.getInterstitialAdapter())
            .withType(AdType.APP_OPEN, component.getAppOpenAdapter())
            .withType(AdType.BANNER, component.getBannerAdapter())
            .withType(AdType.NATIVE, component.getNativeAdapter())
}
