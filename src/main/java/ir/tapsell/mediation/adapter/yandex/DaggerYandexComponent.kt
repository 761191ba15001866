/*
 * Builds the Yandex adapters from the core component's Moshi instance, context and device info
 * helper. Each adapter is held in a lazy property, so it is built on the first call to its
 * accessor and that same instance is returned afterwards.
 */
package ir.tapsell.mediation.adapter.yandex

/**
 * The component AbstractYandexInitializer builds. Each adapter is created once, on first use, and
 * all but the pre-roll adapter share one RawRevenueParser. Needs CoreComponentHolder to be set.
 */
internal class DaggerYandexComponent : YandexComponent {
    /**
     * The core component is not read until the first adapter that needs the parser or the context
     * is built.
     */
    private val revenueParser by lazy { RawRevenueParser(CoreComponentHolder.coreComponent.tapsellMoshi()) }
    private val context by lazy { CoreComponentHolder.coreComponent.context() }

    private val rewarded by lazy { YandexRewardedAdapter(revenueParser, context) }
    private val preRoll by lazy { YandexPreRollAdapter() }
    private val interstitial by lazy { YandexInterstitialAdapter(revenueParser, context) }
    private val native by lazy { YandexNativeAdapter(revenueParser, context) }
    /**
     * The banner adapter is the only one that also takes the device info helper.
     */
    private val banner by lazy {
        YandexBannerAdapter(revenueParser, CoreComponentHolder.coreComponent.deviceInfoHelper(), context)
    }
    private val appOpen by lazy { YandexAppOpenAdapter(revenueParser, context) }

    override fun rewardedComponent(): YandexRewardedAdapter = rewarded
    override fun preRollComponent(): YandexPreRollAdapter = preRoll
    override fun interstitialComponent(): YandexInterstitialAdapter = interstitial
    override fun nativeComponent(): YandexNativeAdapter = native
    override fun bannerComponent(): YandexBannerAdapter = banner
    override fun appOpenComponent(): YandexAppOpenAdapter = appOpen
}
