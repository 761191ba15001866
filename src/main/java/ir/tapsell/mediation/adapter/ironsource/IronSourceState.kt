/*
 * Holds the state that every handler in this package shares: one listener, the current mediation
 * request id, and per-request maps of ad info, placements and event relays. Handlers read
 * mediationRequestId when they run, so each event is filed under whichever request is current at
 * that moment. runIfReady wraps each handler so that it throws TapsellException instead of running
 * while either lateinit field is unset.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.utils.common.rx.BehaviorRelay

internal object IronSourceState {

    lateinit var listener: AdNetworkRequestListener

    lateinit var mediationRequestId: String

    // All maps below are keyed by the mediation request id
    val adInfoByRequest = LinkedHashMap<String, AdInfo>()
    val placementByRequest = LinkedHashMap<String, Placement?>()

    val clickRelays: LinkedHashMap<String, BehaviorRelay<Boolean>> = LinkedHashMap()
    val openedRelays: LinkedHashMap<String, BehaviorRelay<Boolean>> = LinkedHashMap()
    val closeRelays: LinkedHashMap<String, BehaviorRelay<Boolean>> = LinkedHashMap()
    val rewardRelays: LinkedHashMap<String, BehaviorRelay<Boolean>> = LinkedHashMap()
    val revenueRelays: LinkedHashMap<String, BehaviorRelay<AdRevenue>> = LinkedHashMap()

    fun runIfReady(block: Function0<Unit>) {
        if (isUninitialized()) {
            throw TapsellException("setRewardedVideoListener failed: listener or mediationRequestId not initialized")
        }
        block()
    }

    /**
     * True when either lateinit field is still unset.
     */
    private fun isUninitialized(): Boolean = !::listener.isInitialized || !::mediationRequestId.isInitialized

}
