/*
 * Hands the mediation layer its AdMob adapters, built lazily. They share one AdLoadResultHandler,
 * which is taken from AdLoadResultHandlerProvider or created with AdNetworkNameResolver and stored
 * there.
 */
package ir.tapsell.mediation.adapter.admob

/**
 * Each adapter is created once, on first use, so later calls return the same instance. Needs
 * ComponentLocator to be set first.
 */
class AdmobComponentImpl : AdmobAdapterComponent {
    /**
     * Reuses a handler already published in the provider, so later components share the first one
     * created.
     */
    private val resultHandler: AdLoadResultHandler by lazy {
        AdLoadResultHandlerProvider.instance
            ?: AdLoadResultHandler(AdNetworkNameResolver).also { AdLoadResultHandlerProvider.instance = it }
    }
    private val rewarded by lazy { AdmobRewardedAdapter(resultHandler, ContextProvider.provide()) }
    private val interstitial by lazy {
        InterstitialAdapterProvider.initialize()
        InterstitialAdapterProvider.provide()
    }
    private val native by lazy {
        NativeAdapterProvider.initialize()
        NativeAdapterProvider.provide()
    }

    override fun getBannerAdapter(): AdmobRewardedAdapter = rewarded

    override fun getInterstitialAdapter(): AdmobInterstitialAdapter = interstitial

    override fun getRewardedAdapter(): AdmobRewardedAdapter = rewarded

    override fun getNativeAdapter(): AdmobNativeAdapter = native

    /**
     * Not lazy: each call checks AppOpenAdapterProvider.instance, so a reset provider makes the
     * next call build and store a fresh adapter.
     */
    override fun getAppOpenAdapter(): AdmobAppOpenAdapter =
        AppOpenAdapterProvider.instance
            ?: AdmobAppOpenAdapter(resultHandler, ContextProvider.provide()).also { AppOpenAdapterProvider.instance = it }
}
