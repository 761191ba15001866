/*
 * Builds the Mintegral adapter registry after SDK init and registers the component's rewarded,
 * interstitial, banner and native adapters under the network name.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class MintegralInitializer : AbstractMintegralInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
            .withType(AdType.BANNER, component.bannerAdapter())
            .withType(AdType.NATIVE, component.nativeAdapter())
    }
}
