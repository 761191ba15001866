/*
 * Forwards every Boolean invocation to listener.onAdImpression and ignores the value itself.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class ImpressionCallback(
    private val listener: AdapterAdStateListener
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        listener.onAdImpression()
    }
}
