/*
 * Lists the five Legacy adapters, one per ad type, that LegacyInitializer puts into its registry;
 * LegacyComponentImpl supplies them from holder objects.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollProvider
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface LegacyAdapterComponent : AdapterComponent {
    val interstitialComponent: LegacyInterstitialProvider
    val nativeComponent: LegacyNativeAdapter
    val rewardedComponent: LegacyRewardedAdapter
    val preRollComponent: LegacyPreRollProvider
    val bannerComponent: LegacyBannerProvider
}
