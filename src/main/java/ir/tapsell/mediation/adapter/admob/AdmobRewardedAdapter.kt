/*
 * Loads and shows Admob rewarded ads: requestNewAd starts one load per mediation request id on the
 * UI executor, and showAd takes a loaded ad from rewardedAds by id, wires its paid-event and
 * full-screen callbacks to the listener, and shows it, forwarding the reward on the CPU executor.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class AdmobRewardedAdapter(val resultHandler: AdLoadResultHandler, private val context: Context) :
    RewardedAdapter() {

    /**
     * Keyed by the id that showAd receives; showAd succeeds only for ids present here.
     */
    val rewardedAds = mutableMapOf<String, RewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Each id gets its own load; without an activity the constructor's context is used.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                RewardedAd.load(
                    activity ?: context,
                    request.zoneId,
                    AdRequest.Builder().build(),
                    RewardedLoadCallback(this, requestId, listener),
                )
            }
        }
    }

    override fun showAd(
        id: String,
        rewarded: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    ) {
        // A missing id throws on the caller's thread, before any work is posted to the UI
        // executor.
        val ad = rewardedAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Admob,
            AdType.REWARDED,
            id
        )
        uiExecutor {
            with(ad) {
                onPaidEventListener = PaidEventForwarder(listener)
                // Both callbacks are attached before show so events raised while showing reach the
                // listener.
                fullScreenContentCallback = FullScreenCallback(listener)
                show(activity) { rewardItem ->
                    dispatchReward(listener, rewardItem)
                }
            }

        }
    }

    private fun dispatchReward(listener: AdapterAdStateListener.Rewarded, rewardItem: RewardItem) {
        cpuExecutor {
            listener.onRewarded()
        }
    }
}
