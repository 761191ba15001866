/*
 * On invoke, adds each request id in the shared state to its failed ids and fails it with a
 * "Tapsell timeout" message.
 */
package ir.tapsell.mediation.ad.request

class RequestTimeoutLambda(private val state: RequestState) : () -> Unit {
    override fun invoke() {
        for (requestId in state.requestIds) {
            state.failedIds.add(requestId)
            state.fail(
                requestId,
                "Tapsell timeout",
                emptyList()
            )
        }
    }
}
