package ir.tapsell.mediation.adapter.admob

import java.util.function.Consumer

/**
 * Click and impression consumers, each map keyed by mediation request id.
 */
class RequestState(
    val resultHandler: AdLoadResultHandler,
) {
    val clickConsumers = mutableMapOf<String, Consumer<Boolean>>()
    val impressionConsumers = mutableMapOf<String, Consumer<Boolean>>()
}
