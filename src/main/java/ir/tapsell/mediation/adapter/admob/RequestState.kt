package ir.tapsell.mediation.adapter.admob

import java.util.function.Consumer

/**
 * Consumers keyed by mediation request id: clicks in pendingRequests, impressions in loadedAds.
 */
class RequestState(
    val resultHandler: AdLoadResultHandler,
) {
    val pendingRequests = mutableMapOf<String, Consumer<Boolean>>()
    val loadedAds = mutableMapOf<String, Consumer<Boolean>>()
}
