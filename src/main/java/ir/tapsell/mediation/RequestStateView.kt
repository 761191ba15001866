/*
 * Wraps a RequestStateHolder and exposes its fill-info and response relays. It also keeps its own
 * maps of sub-request lists and response states keyed by string id. The getters return the
 * holder's relay objects themselves, so subscribers receive what the holder publishes.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.utils.common.rx.PublishRelay

class RequestStateView(val requestStateHolder: RequestStateHolder) {

    data class SubRequestState(
        val id: String,
        val state: AdNetworkStates
    )

    class SubRequestList(
        val subs: List<SubRequestState>
    )

    val subRequestStates = LinkedHashMap<String, SubRequestList>()

    val responseStates = LinkedHashMap<String, SubRequestState>()

    fun getFillInfoRelay(): PublishRelay<AdFillInfo> = requestStateHolder.fillInfoRelay

    fun getResponseRelay(): PublishRelay<RequestReport> = requestStateHolder.responseRelay
}
