/*
 * Adapts the Tapsell SDK's native banner request callbacks into reports on a mediation
 * AdNetworkRequestListener, matching each callback to an id taken from adapter.loadedIds. Every
 * callback moves its work onto cpuExecutor. On success a NativeAdInfo is stored under the id in
 * adapter.adInfos before the success is reported. Every id that gets claimed, whether it succeeds
 * or fails, has a CacheEntryRemover scheduled afterwards.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.CacheEntryRemover
import ir.tapsell.sdk.TapsellAdRequestListener
import java.util.concurrent.ConcurrentHashMap

/**
 * Not tied to one request. Each callback serves the first id in adapter.loadedIds not yet claimed
 * by another callback and does nothing if there is none.
 */
internal class NativeBannerAdsRequestListener(
    private val adapter: NativeBannerAdapter,
    private val listener: AdNetworkRequestListener,
    private val zoneId: String
) : TapsellAdRequestListener() {

    /**
     * Ids handed out so far, shared by both callbacks. It is a concurrent key set so that when two
     * callbacks race on one id, add returns true for only one of them.
     */
    private val claimedIds: MutableSet<Any> = ConcurrentHashMap.newKeySet()

    override fun onAdAvailable(adId: String?) {
        cpuExecutor {
            // Because add both tests and marks an id, the scan stops at the first id not yet in
            // claimedIds. For example, with loadedIds [a, b] and a already claimed, b is claimed
            // and served.
            adapter.loadedIds.firstOrNull { claimedIds.add(it) }?.let { requestId ->
                if (adId != null) {
                    // The ad info is stored before onSuccess so it is already in adInfos when the
                    // success is reported.
                    adapter.adInfos[requestId] = NativeAdapterBase.NativeAdInfo(zoneId, adId)
                    listener.onSuccess(requestId, listOf())
                    cpuExecutor(
                        CacheEntryRemover(
                            adapter = adapter,
                            requestId = requestId
                        )
                    )
                } else {
                    // A null adId still uses up the claimed id, reporting it as failed rather than
                    // leaving it for a later callback.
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
    }

    override fun onError(message: String?) {
        cpuExecutor {
            // A null message is reported as an empty string.
            adapter.loadedIds.firstOrNull { claimedIds.add(it) }?.let { requestId ->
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
}
