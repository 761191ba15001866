package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.LegacyRewardedAdStore
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestListener

/**
 * Requests one full-screen ad for one mediation request id. Runs on the UI thread; a filled ad is
 * stored before success is reported, so a show for that id finds it.
 */
class RewardedAdRequestTask(
    private val context: Context,
    private val zoneId: String,
    private val adaptation: LegacyRewardedAdStore,
    private val listener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        Tapsell.requestAd(context, zoneId, object : TapsellAdRequestListener() {
            override fun onAdAvailable(adId: String?) {
                cpuExecutor {
                    if (adId != null) {
                        adaptation.store[requestId] = LegacyRewardedAdStore.FilledAd(zoneId, adId)
                        listener.onSuccess(requestId, emptyList())
                    } else {
                        listener.onFailure(requestId, "Ad id is null", emptyList())
                    }
                }
            }

            override fun onError(message: String?) {
                cpuExecutor { listener.onFailure(requestId, message.orEmpty(), emptyList()) }
            }
        })
    }
}
