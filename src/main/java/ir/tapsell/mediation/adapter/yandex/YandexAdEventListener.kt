/*
 * Relays Yandex interstitial show events to the mediation AdapterAdStateListener, running each
 * call on the cpu executor instead of the SDK's calling thread. On impression it also decodes the
 * impression's raw JSON through the adapter's shared parser into revenue, currency and precision,
 * and reports them as a paid event.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class YandexAdEventListener(
    private val listener: AdapterAdStateListener.Interstitial,
    private val adapter: YandexInterstitialAdapter
) : InterstitialAdEventListener {

    override fun onAdClicked(): Unit = cpuExecutor {
        listener.onAdClicked()
    }

    /**
     * The dismiss callback carries no completion info, so the close state reported here is always
     * UNKNOWN.
     */
    override fun onAdDismissed() = cpuExecutor {
        listener.onAdClosed(AdShowCompletionState.UNKNOWN)
    }

    override fun onAdFailedToShow(adError: AdError) = cpuExecutor {
        listener.onAdFailed(adError.description)
    }

    override fun onAdImpression(data: ImpressionData?) = cpuExecutor {
        listener.onAdImpression()

        // The impression is reported even without data; a paid event follows only when both the
        // data and its raw JSON are non-null.
        if (data != null) {
            val rawData = data.rawData
            if (rawData != null) {
                val rawRevenueData = adapter.revenueParser.moshi.fromJson(RawRevenueData::class.java, rawData)
                val revenue = rawRevenueData.revenue
                val currency = rawRevenueData.currency
                val revenuePrecision = adapter.revenueParser.parseRevenuePrecision(rawRevenueData.precision)
                listener.onPaidEvent(
                    AdRevenue(
                        amount = revenue, precisionType = revenuePrecision, currencyCode = currency
                    )
                )
            }
        }

    }

    override fun onAdShown() {

    }


}
