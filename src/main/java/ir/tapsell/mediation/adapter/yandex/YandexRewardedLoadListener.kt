/*
 * Receives the outcome of one Yandex rewarded load for a single mediation request id and relays it
 * on the CPU executor. A loaded ad is stored in the adapter's rewardedAds before onSuccess fires.
 * This means showAd can find the id as soon as success is reported.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class YandexRewardedLoadListener(
    private val adapter: YandexRewardedAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : RewardedAdLoadListener {

    override fun onAdFailedToLoad(error: AdRequestError) {
        // The failure is reported under this listener's request id and carries no extra data.
        cpuExecutor { listener.onFailure(requestId, error.describeError(), emptyList()) }
    }

    override fun onAdLoaded(rewarded: RewardedAd) {
        cpuExecutor {
            adapter.rewardedAds.put(requestId, rewarded)
            listener.onSuccess(requestId, emptyList())
        }
    }
}
