/*
 * Relays Mintegral rewarded-video load results to the mediation request listener, with one
 * instance per mediation request id. A failed load forwards the SDK message, and a successful one
 * registers the loaded handler with the adapter. Each callback hops onto cpuExecutor before it
 * touches the map or the listener. Show-phase callbacks are ignored, because showAd installs a
 * different listener before showing.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class MintegralLoadListener(private val adapter: MintegralRewardedAdapter, private val requestId: String, private val handler: MBRewardVideoHandler,
                            private val listener: AdNetworkRequestListener) : RewardVideoListener {
    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, emptyList())
        }
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds) {
        cpuExecutor {
            // The handler is stored before onSuccess, so showAd can find this id as soon as the
            // mediation layer learns of the success.
            adapter.handlers[requestId] = handler
            listener.onSuccess(requestId, emptyList())
        }
    }

    override fun onLoadSuccess(ids: MBridgeIds) {}
    override fun onShowFail(ids: MBridgeIds, errorMsg: String) {}
    override fun onAdShow(ids: MBridgeIds) {}
    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {}
    override fun onVideoComplete(ids: MBridgeIds) {}
    override fun onEndcardShow(ids: MBridgeIds) {}
    override fun onVideoAdClicked(ids: MBridgeIds) {}
}
