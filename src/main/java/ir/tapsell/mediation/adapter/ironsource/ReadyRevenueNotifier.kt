/*
 * When an ad becomes ready, stores its AdInfo under the current request id, reports success to the
 * listener, and then publishes the ad's revenue on that request's revenue relay.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class ReadyRevenueNotifier(
    private val adInfo: AdInfo
) : Function0<Unit> {
    override fun invoke() {
        // The AdInfo is stored before onSuccess is called, so code that reacts to success can
        // already look it up.
        IronSourceState.adInfoByRequest[IronSourceState.mediationRequestId] = adInfo
        IronSourceState.listener.onSuccess(
            IronSourceState.mediationRequestId,
            listOf()
        )

        // Revenue is published after success and marked PRECISE. For example, a revenue of 0.0125
        // becomes amount 0.0125 in USD.
        IronSourceState.revenueRelays
            .fetchOrCreate(IronSourceState.mediationRequestId)
            .accept(
                AdRevenue(
                    amount = adInfo.revenue.toDouble(),
                    precisionType = RevenuePrecisionType.PRECISE,
                    currencyCode = "USD",
                )
            )
    }
}
