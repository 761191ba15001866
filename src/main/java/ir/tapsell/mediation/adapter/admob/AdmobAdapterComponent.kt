/*
 * Exposes one adapter getter per ad format as an AdapterComponent, so callers can fetch the AdMob
 * adapter for each format.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface AdmobAdapterComponent : AdapterComponent {
    fun getBannerAdapter(): AdmobRewardedAdapter
    fun getInterstitialAdapter(): AdmobInterstitialAdapter
    fun getRewardedAdapter(): AdmobRewardedAdapter
    fun getNativeAdapter(): AdmobNativeAdapter
    fun getAppOpenAdapter(): AdmobAppOpenAdapter
}
