/*
 * Clears one preroll ad's state from the provider. The ad object is removed and destroyed on the
 * UI executor, then the id is dropped from the requested ids and the listener map and recorded as
 * destroyed.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.internal.uiExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollException

class PreviousAdDestroyer(
    private val adId: String,
    private val provider: LegacyPreRollProvider
) : () -> Unit {
    override fun invoke() {
        Tlog.debug("Legacy", "destroyPreviousAd: $adId")
        // If no ad is stored for the id, AdNotFound is thrown and none of the cleanup below runs,
        // so the id is never marked destroyed.
        provider.ads.remove(adId)?.also { uiExecutor(AdDestroyer(it)) }
            ?: throw PreRollException.AdNotFound(adId)

        provider.requestedAdIds.remove(adId)
        provider.adListeners.remove(adId)
        provider.destroyedAdIds.add(adId)
    }
}
