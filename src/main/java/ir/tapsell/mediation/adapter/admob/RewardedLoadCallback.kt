/*
 * Receives the outcome of one AdMob rewarded-ad load for a single request id and reports it
 * through the adapter's resultHandler, running both branches on cpuExecutor. On success the loaded
 * ad is kept in adapter.rewardedAds under that request id.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RewardedLoadCallback(
    private val adapter: AdmobRewardedAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            adapter.resultHandler.reportFailure(
                requestId,
                adError,
                listener,
            )
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        cpuExecutor {
            // Stored before reportSuccess, so the ad can already be found by requestId when the
            // listener learns of the success.
            adapter.rewardedAds[requestId] = rewardedAd
            adapter.resultHandler.reportSuccess(
                requestId,
                AdType.REWARDED,
                rewardedAd.responseInfo,
                listener
            )
        }
    }
}
