/*
 * Concrete Yandex initializer whose registry maps each ad type to its matching adapter from the
 * built component. It is called once the SDK finishes initializing.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class YandexInitializer : AbstractYandexInitializer() {
    /**
     * Six types are registered, each with its own component accessor.
     */
    override fun createAdapterRegistry(): AdapterRegistry =
        AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedComponent())
            .withType(AdType.INTERSTITIAL, component.interstitialComponent())
            .withType(AdType.APP_OPEN, component.appOpenComponent())
            .withType(AdType.BANNER, component.bannerComponent())
            .withType(AdType.NATIVE, component.nativeComponent())
            .withType(AdType.PRE_ROLL, component.preRollComponent())
}
