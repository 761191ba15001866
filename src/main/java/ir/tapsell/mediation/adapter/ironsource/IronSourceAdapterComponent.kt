/*
 * Extends AdapterComponent so that one component exposes the IronSource rewarded, interstitial and
 * banner adapters.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface IronSourceAdapterComponent : AdapterComponent {

    fun rewardedAdapter(): IronSourceRewardedAdapter

    fun interstitialAdapter(): IronSourceInterstitialAdapter

    fun bannerAdapter(): IronSourceBannerAdapter

}
