/*
 * Relays Yandex native ad events to the mediation ad state listener, inside cpuExecutor. Clicks
 * and impressions are passed on, while leaving and returning to the app are ignored. On an
 * impression, the raw impression JSON is parsed with the adapter's revenueParser and reported as a
 * paid event.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdEventListener(
    private val listener: AdapterAdStateListener.Native,
    private val adapter: YandexNativeAdapter
) : NativeAdEventListener {
    override fun onAdClicked() {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onLeftApplication() {}

    override fun onReturnedToApplication() {}

    override fun onImpression(impressionData: ImpressionData?) {
        cpuExecutor {
            listener.onAdImpression()
            // The impression is always reported first, and the paid event follows only when both
            // ImpressionData and its rawData are non-null.
            impressionData?.rawData?.let { infoString ->
                adapter.revenueParser.moshi.fromJson(RawRevenueData::class.java, infoString)
                    .let { info ->
                        info.precision.let { adapter.revenueParser.parseRevenuePrecision(it) }
                            .let { precision ->
                                listener.onPaidEvent(
                                    AdRevenue(
                                        amount = info.revenue,
                                        currencyCode = info.currency,
                                        precisionType = precision
                                    )
                                )
                            }
                    }
            }
        }
    }
}
