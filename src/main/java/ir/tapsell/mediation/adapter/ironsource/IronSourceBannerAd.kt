/*
 * Pairs the AdInfo of a loaded IronSource banner with the layout that displays it.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

data class IronSourceBannerAd(
    val adInfo: AdInfo,
    val bannerView: IronSourceBannerLayout
) {
    /**
     * Labels itself IronSourceAd rather than using the class name.
     */
    override fun toString(): String = "IronSourceAd(adInfo=$adInfo, bannerView=$bannerView)"
}
