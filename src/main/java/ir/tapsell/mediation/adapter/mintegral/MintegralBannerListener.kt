/*
 * Receives one banner view's events from the Mintegral SDK and moves each onto the CPU executor.
 * There it updates the adapter's shared maps, reports load results for its request id, and runs
 * click and impression tasks against the adapter.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * requestId is the mediation request id from requestNewAd, not the Mintegral placement id.
 */
class MintegralBannerListener(
    private val size: BannerSize,
    private val view: MBBannerView,
    private val listener: AdNetworkRequestListener,
    private val adapter: MintegralBannerAdapter,
    private val requestId: String
) : BannerAdListener {

    override fun onLoadFailed(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, emptyList())
            // The failure is always reported, but the view is released only when this id has no
            // finished load yet.
            if (requestId !in adapter.loadedIds) {
                adapter.loadedIds += requestId
                uiExecutor(ViewReleaseTask(view))
            }
        }
    }

    override fun onClick(ids: MBridgeIds) {
        cpuExecutor(BannerClickTask(adapter, requestId))
    }

    /**
     * Leave-app, full-screen and close-banner events are ignored.
     */
    override fun onLeaveApp(ids: MBridgeIds) {

    }

    override fun showFullScreen(ids: MBridgeIds) {

    }

    override fun closeFullScreen(ids: MBridgeIds) {

    }

    override fun onCloseBanner(ids: MBridgeIds) {

    }

    override fun onLoadSuccessed(ids: MBridgeIds) {
        cpuExecutor {
            // The ad is stored before onSuccess, so a show that follows the success report finds
            // it in bannerAds.
            adapter.bannerAds[requestId] = MintegralBannerAdapter.MintegralBannerAd(view, size)
            listener.onSuccess(requestId, emptyList())
            if (requestId !in adapter.loadedIds) {
                adapter.loadedIds += requestId
            }
        }
    }

    override fun onLogImpression(ids: MBridgeIds) {
        cpuExecutor(BannerImpressionTask(adapter, requestId))
    }
}
