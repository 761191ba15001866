/*
 * Turns Tapsell native video load callbacks into success or failure reports on an
 * AdNetworkRequestListener, each tied to an id drawn from adapter.loadedIds through claimedIds.
 * Every callback runs on cpuExecutor. The three failure callbacks differ only in the message they
 * pass to onFailure. onRequestFilled stores the loaded TapsellNativeVideoAd in adapter.adInfos
 * before calling onSuccess. Every claimed id, on either path, has a CacheEntryRemover scheduled
 * afterwards.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.CacheEntryRemover
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener
import java.util.concurrent.ConcurrentHashMap

/**
 * One load listener serves many requests. Each callback resolves its request as the first id in
 * adapter.loadedIds not yet claimed by another callback and does nothing if there is none.
 */
internal class NativeVideoAdsRequestListener(
    private val adapter: NativeVideoAdapter,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener
) : TapsellNativeVideoAdLoadListener {

    /**
     * Shared by all four callbacks, so a concurrent key set lets add succeed for only one of two
     * callbacks racing on an id.
     */
    private val claimedIds: MutableSet<Any> = ConcurrentHashMap.newKeySet()

    override fun onError(message: String) {
        cpuExecutor {
            // With loadedIds [r1, r2] and r1 already claimed, add fails for r1 and succeeds for
            // r2, so r2 receives the SDK message.
            adapter.loadedIds.firstOrNull { claimedIds.add(it) }?.let { requestId ->
                listener.onFailure(requestId, message, emptyList())
                cpuExecutor(
                    CacheEntryRemover(
                        adapter = adapter,
                        requestId = requestId
                    )
                )
            }
        }
    }

    override fun onNoAdAvailable() {
        cpuExecutor {
            adapter.loadedIds.firstOrNull { claimedIds.add(it) }?.let { requestId ->
                listener.onFailure(requestId, "No ad available", emptyList())
                cpuExecutor(
                    CacheEntryRemover(
                        adapter = adapter,
                        requestId = requestId
                    )
                )
            }
        }
    }

    override fun onNoNetwork() {
        cpuExecutor {
            adapter.loadedIds.firstOrNull { claimedIds.add(it) }?.let { requestId ->
                listener.onFailure(requestId, "No connection.", emptyList())
                cpuExecutor(
                    CacheEntryRemover(
                        adapter = adapter,
                        requestId = requestId
                    )
                )
            }
        }
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) =
        cpuExecutor {
            adapter.loadedIds.firstOrNull { claimedIds.add(it) }?.let { requestId ->
                adapter.adInfos[requestId] = NativeAdapterBase.NativeAdInfo(zoneId, tapsellNativeVideoAd)
                listener.onSuccess(requestId, listOf())
                // The removal is queued as a separate task only after onSuccess has returned.
                cpuExecutor(
                    CacheEntryRemover(
                        adapter = adapter,
                        requestId = requestId
                    )
                )
            }
        }

}
