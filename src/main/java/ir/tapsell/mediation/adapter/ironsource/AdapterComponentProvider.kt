/*
 * Keeps one shared rewarded, interstitial and banner adapter each: the first call builds it and
 * stores it in a provider object's nullable field, and later calls return that same instance.
 */
package ir.tapsell.mediation.adapter.ironsource

class AdapterComponentProvider : IronSourceAdapterComponent {

    override fun rewardedAdapter(): IronSourceRewardedAdapter {
        if (RewardedAdapterProvider.rewardedAdapter == null) {
            // The core component must be set before the first call, since the !! throws if it is
            // null.
            val context = CoreComponentHolder.coreComponent!!.context()
            RewardedAdapterProvider.rewardedAdapter = IronSourceRewardedAdapter(context)
        }
        return RewardedAdapterProvider.rewardedAdapter!!
    }

    override fun interstitialAdapter(): IronSourceInterstitialAdapter {
        if (InterstitialAdapterProvider.interstitialAdapter == null) {
            val context = CoreComponentHolder.coreComponent!!.context()
            InterstitialAdapterProvider.interstitialAdapter = IronSourceInterstitialAdapter(context)
        }
        return InterstitialAdapterProvider.interstitialAdapter!!
    }

    override fun bannerAdapter(): IronSourceBannerAdapter {
        // The banner adapter takes no context, so it does not depend on the core component.
        if (BannerStateProvider.instance == null) {
            BannerStateProvider.instance = IronSourceBannerAdapter()
        }
        return BannerStateProvider.instance!!
    }
}
