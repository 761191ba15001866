/*
 * Wraps a preroll ad so that destroying it can be passed around and run later as a no-argument
 * task.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.sdk.preroll.TapsellPrerollAd

class AdDestroyer(private val ad: TapsellPrerollAd): () -> Unit {
    override fun invoke() {
        ad.destroyAd()
    }
}
