/*
 * Lazily builds one adapter per ad format and caches it in a static provider holder, so each
 * getter returns the same adapter on every later call. Every format except pre-roll receives a
 * RawRevenueParser built from the core component's Moshi, and that parser also lives in a static
 * holder shared across formats. Each getter checks its holder, fills it if it is null, then
 * returns the held value. The first call for a format reads CoreComponentHolder.coreComponent,
 * which must already be available at that point.
 */
package ir.tapsell.mediation.adapter.yandex

internal class AdapterFactory : YandexComponent {

    /**
     * Pre-roll is the only format built without the shared parser or the core component's context.
     */
    override fun preRollComponent(): YandexPreRollAdapter {
        if (YandexAdapterProvider.instance == null)
            YandexAdapterProvider.instance = YandexPreRollAdapter()
        return YandexAdapterProvider.instance!!
    }

    override fun appOpenComponent(): YandexAppOpenAdapter {
        if (AppOpenAdapterProvider.appOpenAdapter == null) {
            // Whichever format is requested first creates the parser, and the later formats reuse
            // that same instance instead of building their own.
            if (InfoAdapterProvider.instance == null)
                InfoAdapterProvider.instance = RawRevenueParser(CoreComponentHolder.coreComponent.tapsellMoshi())
            AppOpenAdapterProvider.appOpenAdapter =
                YandexAppOpenAdapter(InfoAdapterProvider.instance!!, CoreComponentHolder.coreComponent.context())
        }
        return AppOpenAdapterProvider.appOpenAdapter!!
    }

    override fun rewardedComponent(): YandexRewardedAdapter {
        if (RewardedComponentProvider.component == null) {
            if (InfoAdapterProvider.instance == null)
                InfoAdapterProvider.instance = RawRevenueParser(CoreComponentHolder.coreComponent.tapsellMoshi())
            RewardedComponentProvider.component =
                YandexRewardedAdapter(InfoAdapterProvider.instance!!, CoreComponentHolder.coreComponent.context())
        }
        return RewardedComponentProvider.component!!
    }

    override fun interstitialComponent(): YandexInterstitialAdapter {
        if (InterstitialAdapterProvider.instance == null) {
            if (InfoAdapterProvider.instance == null)
                InfoAdapterProvider.instance = RawRevenueParser(CoreComponentHolder.coreComponent.tapsellMoshi())
            InterstitialAdapterProvider.instance =
                YandexInterstitialAdapter(InfoAdapterProvider.instance!!, CoreComponentHolder.coreComponent.context())
        }
        return InterstitialAdapterProvider.instance!!
    }

    override fun nativeComponent(): YandexNativeAdapter {
        if (YandexNativeAdapterProvider.instance == null) {
            if (InfoAdapterProvider.instance == null)
                InfoAdapterProvider.instance = RawRevenueParser(CoreComponentHolder.coreComponent.tapsellMoshi())
            YandexNativeAdapterProvider.instance =
                YandexNativeAdapter(InfoAdapterProvider.instance!!, CoreComponentHolder.coreComponent.context())
        }
        return YandexNativeAdapterProvider.instance!!
    }

    override fun bannerComponent(): YandexBannerAdapter {
        if (YandexBannerAdapterProvider.instance == null) {
            if (InfoAdapterProvider.instance == null)
                InfoAdapterProvider.instance = RawRevenueParser(CoreComponentHolder.coreComponent.tapsellMoshi())
            // Banner is the only format that also gets the device info helper, which the adapter
            // reads to size adaptive and fallback inline banners.
            YandexBannerAdapterProvider.instance =
                YandexBannerAdapter(
                    InfoAdapterProvider.instance!!,
                    CoreComponentHolder.coreComponent.deviceInfoHelper(),
                    CoreComponentHolder.coreComponent.context()
                )
        }
        return YandexBannerAdapterProvider.instance!!
    }


}
