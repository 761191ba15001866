package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Loads one interstitial for one mediation request id. Runs on the UI thread; the handler is
 * stored under the id before success is reported, so showAd finds it.
 */
class InterstitialRequestTask(
    private val activity: Activity?,
    private val adapter: MintegralInterstitialAdapter,
    private val zone: MintegralZone,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : Runnable {
    override fun run() {
        val handler = MBNewInterstitialHandler(activity ?: adapter.context, zone.placementId, zone.unitId)
        handler.setInterstitialVideoListener(LoadListener(handler))
        handler.load()
    }

    /**
     * Only the load results count; show events go to MintegralInterstitialListener.
     */
    private inner class LoadListener(private val handler: MBNewInterstitialHandler) : NewInterstitialListener {
        override fun onResourceLoadSuccess(ids: MBridgeIds) {
            cpuExecutor {
                adapter.handlers[requestId] = handler
                listener.onSuccess(requestId, emptyList())
            }
        }

        override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
            cpuExecutor {
                listener.onFailure(requestId, message, emptyList())
            }
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds) {}
        override fun onAdShow(ids: MBridgeIds) {}
        override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {}
        override fun onShowFail(ids: MBridgeIds, message: String) {}
        override fun onAdClicked(ids: MBridgeIds) {}
        override fun onVideoComplete(ids: MBridgeIds) {}
        override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {}
        override fun onEndcardShow(ids: MBridgeIds) {}
    }
}

/**
 * Swaps the load listener for one that reports show events, then shows. Runs on the UI thread.
 */
class InterstitialShowTask(
    private val handler: MBNewInterstitialHandler,
    private val listener: AdapterAdStateListener.Interstitial,
    private val adapter: MintegralInterstitialAdapter
) : Runnable {
    override fun run() {
        handler.setInterstitialVideoListener(MintegralInterstitialListener(listener, adapter))
        handler.show()
    }
}

class AdClickedTask(private val listener: AdapterAdStateListener.Interstitial) : Runnable {
    override fun run() {
        listener.onAdClicked()
    }
}

class AdShownTask(private val listener: AdapterAdStateListener.Interstitial) : Runnable {
    override fun run() {
        listener.onAdImpression()
    }
}

/**
 * Reports the close, with whether the ad was watched to the end.
 */
class AdClosedTask(
    private val listener: AdapterAdStateListener.Interstitial,
    private val adapter: MintegralInterstitialAdapter,
    private val info: RewardInfo
) : Runnable {
    override fun run() {
        listener.onAdClosed(
            if (info.isCompleteView) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
        )
    }
}
