/*
 * Receives Yandex banner callbacks for one mediation request id and turns them into mediation
 * events. A successful load stores the view and its size on the adapter, where showAd and
 * destroyBanner find them, and then tells the request listener. Failures go straight to the
 * listener. Clicks, impressions and revenue are pushed into the adapter's per-id relays, which
 * showAd subscribes to. All callbacks except onAdLoaded do their work on cpuExecutor.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class BannerEventForwarder(
    private val adapter: YandexBannerAdapter,
    private val requestId: String,
    private val view: BannerAdView,
    private val size : BannerAdSize,
    private val listener: AdNetworkRequestListener
) : BannerAdEventListener {
    override fun onAdLoaded() {
        // The ad is stored before onSuccess runs, so it is already in bannerAds when the listener
        // learns the load succeeded.
        adapter.bannerAds[requestId] = YandexBannerAdapter.YandexBannerAd(view, size)
        listener.onSuccess(requestId,listOf())

    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor {
            listener.onFailure(requestId, error.describeError(), listOf())
        }
    }

    override fun onAdClicked() {
        // fetchOrCreate lets the click be recorded even if showAd has not yet created the relay
        // for this id.
        cpuExecutor { adapter.clickSubjects.fetchOrCreate(requestId).accept(true) }
    }

    override fun onLeftApplication() {
    }

    override fun onReturnedToApplication() {
    }

    override fun onImpression(data: ImpressionData?) {
        cpuExecutor {
            adapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
            // Revenue is only reported when the impression carries raw revenue data
            val revenueData = data?.rawData?.let {
                // If the raw data cannot be turned into a RawRevenueData, the elvis also returns,
                // so the impression is still reported but no revenue is.
                adapter.revenueParser.moshi.fromJson(RawRevenueData::class.java, it)
            } ?: return@cpuExecutor
            adapter.revenueSubjects.fetchOrCreate(requestId).accept(
                AdRevenue(
                    revenueData.revenue,
                    adapter.revenueParser.parseRevenuePrecision(revenueData.precision),
                    revenueData.currency
                )
            )
        }
    }
}
