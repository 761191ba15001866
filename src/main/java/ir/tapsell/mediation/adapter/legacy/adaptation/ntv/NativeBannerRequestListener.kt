/*
 * Reports the result of one native banner request, fixed by requestId, to an
 * AdNetworkRequestListener, running each Tapsell callback on cpuExecutor. A non-null ad id is
 * stored as a NativeAdInfo in adapter.adInfos and reported as a success. A null ad id or an error
 * is reported as a failure and then schedules a CacheEntryRemover for requestId. The success path
 * schedules no removal.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.CacheEntryRemover
import ir.tapsell.sdk.TapsellAdRequestListener

internal class NativeBannerRequestListener(
    private val adapter: NativeBannerAdapter,
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val zoneId: String
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String?) {
        cpuExecutor {
            if (adId != null) {
                adapter.adInfos[requestId] = NativeAdapterBase.NativeAdInfo(zoneId, adId)
                listener.onSuccess(requestId, listOf())
            } else {
                listener.onFailure(requestId, "Ad id is null", emptyList())
                cpuExecutor(
                    CacheEntryRemover(
                        adapter = adapter,
                        requestId = requestId
                    )
                )
            }
        }
    }

    override fun onError(message: String?) {
        cpuExecutor {
            // A null message is passed on as an empty string.
            listener.onFailure(requestId, message ?: "", emptyList())
            cpuExecutor(
                CacheEntryRemover(
                    adapter = adapter,
                    requestId = requestId
                )
            )
        }
    }
}
