package ir.tapsell.mediation.adapter.ironsource

/**
 * Each adapter is created once and cached in its provider object, so every caller shares the same
 * per-placement maps.
 */
class AdapterComponentProvider : IronSourceAdapterComponent {

    override fun rewardedAdapter(): IronSourceRewardedAdapter {
        if (RewardedAdapterProvider.instance == null) {
            val context = CoreComponentHolder.coreComponent.context()
            RewardedAdapterProvider.instance = IronSourceRewardedAdapter(context)
        }
        return RewardedAdapterProvider.instance!!
    }

    override fun interstitialAdapter(): IronSourceInterstitialAdapter {
        if (InterstitialAdapterProvider.instance == null) {
            val context = CoreComponentHolder.coreComponent.context()
            InterstitialAdapterProvider.instance = IronSourceInterstitialAdapter(context)
        }
        return InterstitialAdapterProvider.instance!!
    }

    override fun bannerAdapter(): IronSourceBannerAdapter {
        // Unlike the rewarded and interstitial adapters, the banner adapter is built without a
        // context.
        if (BannerStateProvider.instance == null) {
            BannerStateProvider.instance = IronSourceBannerAdapter()
        }
        return BannerStateProvider.instance!!
    }
}
