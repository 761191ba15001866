/*
 * Turns the LevelPlay interstitial events of one request id into the adapter's per-id state,
 * handling each event on cpuExecutor. Load results go to the request listener, while impressions,
 * clicks and closes are pushed as true into the adapter's subject maps under the same id.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.mediation.utils.common.fetchOrCreate

class InterstitialAdListener(
        private val adapter: IronSourceInterstitialAdapter,
        private val requestId: String,
        private val listener: AdNetworkRequestListener
) : LevelPlayInterstitialListener {

    override fun onAdReady(adInfo: AdInfo) {
        cpuExecutor {
            // Stored before success is reported, so a show for this id that follows the success
            // finds its adInfo.
            adapter.adInfos[requestId] = adInfo
            listener.onSuccess(requestId, emptyList())
            // The revenue IronSource gives with the ad is passed on as an exact USD amount under
            // the request id.
            fetchOrCreate(adapter.paidEventSubjects, requestId).accept(
                    AdRevenue(
                            adInfo.revenue.toDouble(),
                            RevenuePrecisionType.PRECISE,
                            "USD"
                    )
            )
        }
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor {
            // The reason joins the IronSource code and message, so code 3 with message "x" gives
            // "3: x".
            listener.onFailure(requestId, "${error.errorCode}: ${error.errorMessage}", emptyList())
        }
    }

    override fun onAdOpened(adInfo: AdInfo) {
        cpuExecutor {
            fetchOrCreate(adapter.impressionSubjects, requestId).accept(true)
        }
    }

    override fun onAdShowSucceeded(adInfo: AdInfo) {
        cpuExecutor {
            fetchOrCreate(adapter.impressionSubjects, requestId).accept(true)
        }
    }

    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo?) {
        cpuExecutor {
            listener.onFailure(requestId, "${error.errorCode}: ${error.errorMessage}", emptyList())
        }
    }

    override fun onAdClicked(adInfo: AdInfo) {
        cpuExecutor {
            fetchOrCreate(adapter.clickSubjects, requestId).accept(true)
        }
    }

    override fun onAdClosed(adInfo: AdInfo) {
        cpuExecutor {
            fetchOrCreate(adapter.closeSubjects, requestId).accept(true)
            // The id's entry is set to null rather than removed, so the key stays in the map.
            adapter.pendingRequests[requestId] = null
        }
    }
}
