/*
 * Handles an ad close for the current request by signalling its close relay and then clearing its
 * stored placement.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal object CloseHandler : Function0<Unit> {
    override fun invoke() {
        val requestId = IronSourceState.mediationRequestId
        IronSourceState.closeRelays.fetchOrCreate(requestId).accept(true)
        IronSourceState.placementByRequest[requestId] = null
    }
}
