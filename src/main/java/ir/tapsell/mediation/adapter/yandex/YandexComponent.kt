/*
 * Dagger component interface through which the initializer obtains one adapter for each Yandex ad
 * format, from rewarded to app open.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface YandexComponent : AdapterComponent {
    fun rewardedComponent(): YandexRewardedAdapter
    fun preRollComponent(): YandexPreRollAdapter
    fun interstitialComponent(): YandexInterstitialAdapter
    fun nativeComponent(): YandexNativeAdapter
    fun bannerComponent(): YandexBannerAdapter
    fun appOpenComponent(): YandexAppOpenAdapter
}
