/*
 * Declares an AdapterComponent that exposes one Mintegral adapter per ad format: rewarded,
 * interstitial, native and banner.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface MintegralComponents : AdapterComponent {

    fun rewardedAdapter(): MintegralRewardedAdapter

    fun interstitialAdapter(): MintegralInterstitialAdapter

    fun nativeAdapter(): MintegralNativeAdapter

    fun bannerAdapter(): MintegralBannerAdapter
}
