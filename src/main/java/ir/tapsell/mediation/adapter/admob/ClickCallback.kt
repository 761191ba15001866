/*
 * Forwards every Boolean invocation to listener.onAdClicked and ignores the value itself.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class ClickCallback(
    private val listener: AdapterAdStateListener
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        listener.onAdClicked()
    }

}
