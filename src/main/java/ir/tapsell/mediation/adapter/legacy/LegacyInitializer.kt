/*
 * Maps the rewarded, interstitial, banner, native and pre-roll ad types to the matching adapters
 * from component. It is called after Tapsell.initialize, inside
 * AbstractLegacyInitializer.initialize.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class LegacyInitializer : AbstractLegacyInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry = AdapterRegistry.for_(adNetwork)
        .withType(AdType.REWARDED, component.rewardedComponent)
        .withType(AdType.INTERSTITIAL, component.interstitialComponent)
        .withType(AdType.BANNER, component.bannerComponent)
        .withType(AdType.NATIVE, component.nativeComponent)
        .withType(AdType.PRE_ROLL, component.preRollComponent)
}
