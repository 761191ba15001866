/*
 * Records the rewarded placement for the current request and emits true on its reward relay;
 * CloseHandler later sets that entry to null.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.model.Placement
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class RewardedHandler(
    private val placement: Placement
) : Function0<Unit> {
    override fun invoke() {
        IronSourceState.placementByRequest[IronSourceState.mediationRequestId] = placement
        IronSourceState.rewardRelays
            .fetchOrCreate(IronSourceState.mediationRequestId)
            .accept(true)
    }
}
