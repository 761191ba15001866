/*
 * Turns Liftoff callbacks for one mediation request id into adapter state. Load results go to the
 * request listener. Clicks, impressions, ends and play failures are published on the adapter's
 * relays under that id, and showAd subscribes to them. Each callback moves to the CPU executor
 * before using the adapter's maps.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

class LiftoffInterstitialListener(
    private val adapter: LiftoffInterstitialAdapter, private val requestId: String,
    private val listener: AdNetworkRequestListener, private val request: AdapterRequest.Interstitial
) : InterstitialAdListener {
    override fun onAdClicked(baseAd: BaseAd) {
        cpuExecutor {
            adapter.clickSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    /**
     * The end of the ad is published as a close, which makes showAd clean up this id.
     */
    override fun onAdEnd(baseAd: BaseAd) {
        cpuExecutor {
            adapter.closeSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        // Load failures go to the request listener, with only the Liftoff message and no extra
        // details.
        cpuExecutor { listener.onFailure(requestId, adError.errorMessage, emptyList()) }
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        // Play failures come after showAd, so they go to its listener.
        cpuExecutor { adapter.failSubjects.fetchOrCreate(requestId).accept(adError.errorMessage) }
    }

    override fun onAdImpression(baseAd: BaseAd) {
        cpuExecutor { adapter.impressionSubjects.fetchOrCreate(requestId).accept(true) }
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        cpuExecutor {
            Tlog.trace(
                "Liftoff",
                "Interstitial ad has left the application",
                "ZoneId" to request.zoneId
            )
        }
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        cpuExecutor {
            // The cast holds because requestNewAd sets this listener only on InterstitialAd
            // objects. The ad is stored before onSuccess, so a showAd that follows success finds
            // it.
            adapter.loadedAds[requestId] = baseAd as InterstitialAd
            listener.onSuccess(requestId, emptyList())
        }
    }

    /**
     * Start is not forwarded; the impression comes from onAdImpression.
     */
    override fun onAdStart(baseAd: BaseAd) {

    }
}
