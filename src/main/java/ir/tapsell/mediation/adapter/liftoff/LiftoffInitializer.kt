/*
 * Registers the component's rewarded, interstitial, banner and native adapters for the Liftoff
 * network, each under its own ad type, on top of the shared Liftoff initialization.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class LiftoffInitializer : AbstractLiftoffInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry =
        AdapterRegistry
            .for_(adNetwork)
            .withType(AdType.REWARDED, component.getRewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.getInterstitialAdapter())
            .withType(AdType.BANNER, component.getBannerAdapter())
            .withType(AdType.NATIVE, component.getNativeAdapter())
}
