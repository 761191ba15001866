/*
 * Emits true on the opened relay for the request that is current when this runs.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal object OpenedHandler : Function0<Unit> {
    override fun invoke() {
        IronSourceState.openedRelays.fetchOrCreate(IronSourceState.mediationRequestId).accept(true)
    }
}
