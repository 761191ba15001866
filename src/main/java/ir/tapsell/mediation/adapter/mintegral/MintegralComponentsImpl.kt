/*
 * Builds each Mintegral format adapter lazily and caches it in a holder's instance property, so
 * repeated calls return the same object. Every adapter gets the one ZoneIdParser kept in
 * InfoHolder, which is created on first need, plus the context taken from the core component.
 */
package ir.tapsell.mediation.adapter.mintegral

class MintegralComponentsImpl : MintegralComponents {

    /**
     * The holder is read first. Only when it is null are the parser and context fetched, and a new
     * adapter built and stored.
     */
    override fun rewardedAdapter(): MintegralRewardedAdapter =
        MintegralRewardedAdapterProvider.instance
            ?: MintegralRewardedAdapter(
                InfoHolder.instance
                    ?: ZoneIdParser()
                        .also { InfoHolder.instance = it },
                CoreComponentHolder.coreComponent.context()
            ).also { MintegralRewardedAdapterProvider.instance = it }


    override fun interstitialAdapter(): MintegralInterstitialAdapter =
        InterstitialAdapterHolder.instance
            ?: MintegralInterstitialAdapter(
                InfoHolder.instance
                    ?: ZoneIdParser()
                        .also { InfoHolder.instance = it },
                CoreComponentHolder.coreComponent.context()
            ).also { InterstitialAdapterHolder.instance = it }


    override fun nativeAdapter(): MintegralNativeAdapter =
        MintegralAdapterProvider.instance
            ?: MintegralNativeAdapter(
                InfoHolder.instance
                    ?: ZoneIdParser()
                        .also { InfoHolder.instance = it },
                CoreComponentHolder.coreComponent.context()
            ).also { MintegralAdapterProvider.instance = it }


    /**
     * Each method uses a different holder, so every format keeps its own cached instance. The
     * banner one lives in NativeAdapterHolder.
     */
    override fun bannerAdapter(): MintegralBannerAdapter =
        NativeAdapterHolder.instance
            ?: MintegralBannerAdapter(
                InfoHolder.instance
                    ?: ZoneIdParser()
                        .also { InfoHolder.instance = it },
                CoreComponentHolder.coreComponent.context()
            ).also { NativeAdapterHolder.instance = it }
}
