/*
 * Receives Yandex app open show-time events and passes each one on through cpuExecutor to the
 * mediation listener. Each event type has its own small task that holds only the values it needs.
 * Impressions are also turned into revenue reports by parsing the impression's raw JSON with the
 * adapter's revenue parser.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AppOpenEventForwarder(
    private val listener: AdapterAdStateListener.AppOpen,
    private val adapter: YandexAppOpenAdapter,
) : AppOpenAdEventListener {

    override fun onAdShown() {
    }

    override fun onAdFailedToShow(adError: AdError) {
        cpuExecutor(FailedToShowTask(listener, adError))
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        cpuExecutor(ImpressionRevenueTask(listener, impressionData, adapter))
    }
    override fun onAdClicked() {
        cpuExecutor(ClickTask(listener))
    }

    override fun onAdDismissed() {
        cpuExecutor(DismissTask(listener))
    }
    private class ImpressionRevenueTask(
        private val listener: AdapterAdStateListener.AppOpen,
        private val impressionData: ImpressionData?,
        private val adapter: YandexAppOpenAdapter,
    ) : () -> Unit {
        override fun invoke() {
            // The impression is reported first, even when no revenue follows. If impressionData or
            // its rawData is null, no paid event is sent.
            listener.onAdImpression()
            impressionData?.rawData?.let { rawJsonData ->
                val rawRevenueData = adapter.revenueParser.moshi.fromJson(
                    RawRevenueData::class.java,
                    rawJsonData
                )
                // The precision value is converted by parseRevenuePrecision. The amount and
                // currency are passed through unchanged.
                val adRevenue =
                    AdRevenue(
                        rawRevenueData.revenue,
                        adapter.revenueParser.parseRevenuePrecision(rawRevenueData.precision),
                        rawRevenueData.currency,
                    )
                listener.onPaidEvent(adRevenue)
            }


        }
    }



    private class FailedToShowTask(
        private val listener: AdapterAdStateListener.AppOpen,
        private val adError: AdError,
    ) : () -> Unit {
        override fun invoke() {
            // Only the error's description text is forwarded.
            listener.onAdFailed(adError.description)
        }
    }


    private class ClickTask(
        private val listener: AdapterAdStateListener.AppOpen,
    ) : () -> Unit {
        override fun invoke() {
            listener.onAdClicked()
        }
    }

    private class DismissTask(
        private val listener: AdapterAdStateListener.AppOpen,
    ) : () -> Unit {
        override fun invoke() {
            // Yandex's dismiss callback carries no completion detail, so the state passed here is
            // always UNKNOWN.
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }
}
