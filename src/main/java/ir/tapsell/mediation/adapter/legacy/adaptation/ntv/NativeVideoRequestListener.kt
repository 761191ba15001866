/*
 * Reports the outcome of one native video load, fixed by requestId, to an
 * AdNetworkRequestListener. Each failure callback hands cpuExecutor a task built from listener and
 * requestId. A filled request instead stores the TapsellNativeVideoAd as a NativeAdInfo in
 * adapter.adInfos, then calls onSuccess.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

internal class NativeVideoRequestListener(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val adapter: NativeVideoAdapter,
    private val zoneId: String
) : TapsellNativeVideoAdLoadListener {

    override fun onError(message: String) {
        cpuExecutor(NativeVideoErrorTask(listener, requestId, message))
    }

    override fun onNoAdAvailable() {
        cpuExecutor(NativeVideoNoAdTask(listener, requestId))
    }

    override fun onNoNetwork() {
        cpuExecutor(NativeVideoNoNetworkTask(listener, requestId))
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) =
        cpuExecutor {
            // The ad info is stored before onSuccess, so it already exists when the success is
            // reported.
            adapter.adInfos[requestId] = NativeAdapterBase.NativeAdInfo(zoneId, tapsellNativeVideoAd)
            listener.onSuccess(requestId, listOf())
        }
}
