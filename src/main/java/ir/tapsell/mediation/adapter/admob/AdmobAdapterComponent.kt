package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Exposes the AdMob adapter for each ad format this component supplies.
 */
interface AdmobAdapterComponent : AdapterComponent {
    fun getBannerAdapter(): AdmobRewardedAdapter
    fun getInterstitialAdapter(): InterstitialAdapter2
    fun getRewardedAdapter(): RewardedAdapter2
    fun getNativeAdapter(): NativeAdapter2
    fun getAppOpenAdapter(): AdmobAppOpenAdapter
}
