/*
 * Declares the component that supplies the Liftoff rewarded, interstitial, native and banner
 * adapters to the mediation layer.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface LiftoffComponent : AdapterComponent {
    fun getRewardedAdapter(): LiftoffRewardedAdapter
    fun getInterstitialAdapter(): LiftoffInterstitialAdapter
    fun getNativeAdapter(): LiftoffAdapter
    fun getBannerAdapter(): LiftoffBannerAdapter
}
