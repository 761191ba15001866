/*
 * Forwards Vungle banner callbacks for one mediation request id to the adapter and the mediator,
 * running each on the CPU executor. Load results go straight to the request listener. Clicks,
 * impressions and play failures go to the adapter's per-id relays, which showAd subscribes to.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class LiftoffBannerListener(
    private val adapter: LiftoffBannerAdapter,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener,
    private val request: AdapterRequest.Banner,
) : BannerAdListener {

    override fun onAdClicked(baseAd: BaseAd) = cpuExecutor {
        adapter.clickListeners.fetchOrCreate(mediationRequestId).accept(true)
    }

    override fun onAdEnd(baseAd: BaseAd) {
    }

    /**
     * Load failures end the request through the request listener, whereas play failures reach the
     * display callbacks through the failure relay.
     */
    override fun onAdFailedToLoad(
        baseAd: BaseAd,
        adError: VungleError
    ) = cpuExecutor {
        listener.onFailure(mediationRequestId, adError.errorMessage, emptyList())
    }

    override fun onAdFailedToPlay(
        baseAd: BaseAd,
        adError: VungleError
    ) = cpuExecutor {
        adapter.failureListeners
            .fetchOrCreate(mediationRequestId)
            .accept(adError.errorMessage)
    }

    override fun onAdImpression(baseAd: BaseAd) = cpuExecutor {
        adapter.impressionListeners.fetchOrCreate(mediationRequestId).accept(true)
    }

    override fun onAdLeftApplication(baseAd: BaseAd) = cpuExecutor {
        Tlog.trace(
            "Liftoff",
            "${adapter.type} ad has left the application",
            "ZoneId" to request.zoneId,
        )
    }

    override fun onAdLoaded(baseAd: BaseAd) = cpuExecutor {
        // The cast holds because requestNewAd attaches this listener only to BannerAd instances;
        // storing the ad before onSuccess lets showAd find it.
        adapter.loadedAds[mediationRequestId] = baseAd as BannerAd
        listener.onSuccess(mediationRequestId, emptyList())
    }

    override fun onAdStart(baseAd: BaseAd) {
    }
}
