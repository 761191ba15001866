package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.utils.common.fetchOrCreate

// Emits a click event for the current rewarded request.
object AcceptTrueAction : () -> Unit {
    override fun invoke() {
        // "Current" is the id that the rewarded requestNewAd loop stored last.
        fetchOrCreate(IronSourceState.clickRelays, IronSourceState.mediationRequestId).accept(true)
    }
}
