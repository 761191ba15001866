/*
 * Reports a failed ad show to the listener for the current request, with the message formatted as
 * errorCode, a colon, then errorMessage, and an empty list.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

internal class ShowFailureNotifier(
    private val error: IronSourceError,
) : Function0<Unit> {
    override fun invoke() {
        IronSourceState.listener.onFailure(
            IronSourceState.mediationRequestId,
            "${error.errorCode}: ${error.errorMessage}",
            listOf()
        )
    }
}
