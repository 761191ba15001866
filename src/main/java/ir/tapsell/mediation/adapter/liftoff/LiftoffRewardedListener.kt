/*
 * Receives the Vungle SDK callbacks for one rewarded ad request id and hands each one off to the
 * CPU executor. Load results go straight to the AdNetworkRequestListener, and a loaded ad is also
 * stored in the adapter's loadedAds. Playback events are pushed into the adapter's relay maps
 * under the same id, where the handlers set up by showAd pick them up.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

class LiftoffRewardedListener(
        private val adapter: LiftoffRewardedAdapter,
        private val requestId: String, private val listener: AdNetworkRequestListener,
        private val rewardedRequest: AdapterRequest.Rewarded
) : RewardedAdListener {
    override fun onAdLoaded(baseAd: BaseAd) {
        cpuExecutor {
            val rewardedAd = baseAd as RewardedAd
            // The ad is stored before onSuccess is called, so it is already in loadedAds if showAd
            // follows the success report.
            adapter.loadedAds[requestId] = rewardedAd
            listener.onSuccess(requestId, listOf())
        }
    }

    override fun onAdStart(baseAd: BaseAd) {
        // ad is playing
    }

    override fun onAdImpression(baseAd: BaseAd) {
        cpuExecutor {
            adapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onAdEnd(baseAd: BaseAd) {
        // The end of the ad is its close; it comes after onAdRewarded.
        cpuExecutor {
            adapter.closeSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onAdClicked(baseAd: BaseAd) {
        cpuExecutor {
            adapter.clickSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    /**
     * Every reward event is pushed here; showAd decides whether it reaches the listener based on
     * the ad type.
     */
    override fun onAdRewarded(baseAd: BaseAd) {
        cpuExecutor {
            adapter.rewardSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    /**
     * Leaving the app is only logged and sends nothing to any relay or listener.
     */
    override fun onAdLeftApplication(baseAd: BaseAd) {
        cpuExecutor {
            Tlog.trace("Liftoff", "${adapter.type} ad has left the application",
                    "ZoneId" to rewardedRequest.zoneId)
        }
    }

    /**
     * Load failures go to the request listener with the SDK's message.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        cpuExecutor {
            listener.onFailure(
                    requestId,
                    adError.errorMessage,
                    listOf()
            )
        }
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        // Play failures come after showAd, so they go to its listener.
        cpuExecutor {
            // The SDK's error message becomes the text passed to onAdFailed, and that handler also
            // clears the id's relays.
            adapter.failSubjects.fetchOrCreate(requestId).accept(adError.errorMessage)
        }
    }
}
