/*
 * Receives SDK callbacks for one mediation request id and moves their handling onto cpuExecutor.
 * Load results go to the request listener. A successful load also stores the ad in the adapter's
 * nativeAds map. Click, impression and play-failure events are pushed into the adapter's per-id
 * relays, which showAd subscribes to.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BaseAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleError
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class NativeVideoProvider(
    private val adapter: LiftoffAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener,
    private val request: AdapterRequest.Native
) : BannerAdListener {

    override fun onAdClicked(baseAd: BaseAd) {
        cpuExecutor { adapter.clickCallbacks.fetchOrCreate(requestId).accept(true) }
    }

    /**
     * End and start events are ignored.
     */
    override fun onAdEnd(baseAd: BaseAd) {

    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        // Reports the SDK error message with an empty list; nothing is stored in the adapter.
        cpuExecutor { listener.onFailure(requestId, adError.errorMessage, emptyList()) }
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        cpuExecutor { adapter.failureCallbacks.fetchOrCreate(requestId).accept(adError.errorMessage) }
    }

    override fun onAdImpression(baseAd: BaseAd) {
        cpuExecutor { adapter.impressionCallbacks.fetchOrCreate(requestId).accept(true) }
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        cpuExecutor {
            Tlog.trace(
                "Liftoff",
                "${adapter.type} ad has left the application",
                "ZoneId" to request.zoneId
            )
        }
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        cpuExecutor {
            // The cast relies on this listener being attached only to NativeAd instances, as
            // requestNewAd does. The ad is stored before onSuccess so a showAd triggered by that
            // success finds it.
            adapter.nativeAds[requestId] = baseAd as NativeAd
            listener.onSuccess(requestId, emptyList())
        }
    }

    override fun onAdStart(baseAd: BaseAd) {

    }

}
