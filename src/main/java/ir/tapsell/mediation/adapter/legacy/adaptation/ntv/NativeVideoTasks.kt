/*
 * Wraps each native video load failure as a task that calls onFailure for one request id with an
 * empty list. The three tasks differ only in the message, which is fixed for no ad and no
 * connection and passed in for other errors.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * The failures NativeVideoRequestListener reports for its request id, each on cpuExecutor.
 */
internal class NativeVideoErrorTask(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(requestId, message, emptyList())
    }
}

internal class NativeVideoNoAdTask(
    private val listener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(requestId, "No ad available", emptyList())
    }
}

internal class NativeVideoNoNetworkTask(
    private val listener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(requestId, "No connection.", emptyList())
    }
}
