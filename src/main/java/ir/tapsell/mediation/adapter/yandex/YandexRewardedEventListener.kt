/*
 * Forwards Yandex rewarded-ad events to the mediation state listener, each on the CPU executor.
 * When Yandex supplies raw impression JSON, an impression also yields a paid event. The JSON is
 * parsed into RawRevenueData with the adapter's revenueParser Moshi instance, and its precision
 * string is mapped through parseRevenuePrecision. Dismissal reports an UNKNOWN completion state,
 * while reward delivery arrives separately through onRewarded.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class YandexRewardedEventListener(
    private val listener: AdapterAdStateListener.Rewarded,
    private val adapter: YandexRewardedAdapter,
) : RewardedAdEventListener {

    /**
     * Shown events are dropped, and the impression callback is what gets reported.
     */
    override fun onAdShown() = Unit

    override fun onAdFailedToShow(adError: AdError) {
        cpuExecutor { listener.onAdFailed(adError.description) }
    }

    override fun onAdDismissed() {
        cpuExecutor { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
    }

    override fun onAdClicked() {
        cpuExecutor { listener.onAdClicked() }
    }

    override fun onAdImpression(data: ImpressionData?) {
        cpuExecutor {
            listener.onAdImpression()
            // With no impression data or raw data, only the impression is reported and no revenue
            // event follows.
            data?.rawData?.let { rawData ->
                adapter.revenueParser.moshi
                    .fromJson(RawRevenueData::class.java, rawData)
                    .let {
                        // Amount and currency are passed through unchanged from the parsed JSON.
                        listener.onPaidEvent(
                            AdRevenue(
                                amount = it.revenue,
                                precisionType = adapter.revenueParser.parseRevenuePrecision(it.precision),
                                currencyCode = it.currency,
                            )
                        )
                    }
            }
        }
    }

    override fun onRewarded(reward: Reward) {
        cpuExecutor { listener.onRewarded() }
    }
}
