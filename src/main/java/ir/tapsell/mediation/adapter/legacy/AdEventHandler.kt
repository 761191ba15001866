/*
 * Turns one IMA ad event for a given ad id into a value pushed on one of the provider's per-ad
 * relays, packaged as a task that can run later. Each relay is looked up by ad id through
 * fetchOrCreate before accept is called. Started and clicked events push true, while completed and
 * skipped events share one completion relay with different states.
 */
package ir.tapsell.mediation.adapter.legacy

import com.google.ads.interactivemedia.v3.api.AdEvent
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollProvider
import ir.tapsell.mediation.utils.common.fetchOrCreate

class AdEventHandler(
    private val provider: LegacyPreRollProvider,
    private val adId: String,
    private val event: AdEvent
) : () -> Unit {
    override fun invoke() {
        when (event.type) {
            // A LOADED event pushes nothing on any relay.
            AdEvent.AdEventType.LOADED -> { }
            AdEvent.AdEventType.STARTED -> {
                provider.startedRelays
                    .fetchOrCreate(adId)
                    .accept(true)
            }
            AdEvent.AdEventType.COMPLETED -> {
                provider.completedRelays
                    .fetchOrCreate(adId)
                    .accept(AdShowCompletionState.COMPLETED)
            }
            // Skipping ends the ad on the same relay as completion, so a listener tells the two
            // apart only by the state value.
            AdEvent.AdEventType.SKIPPED -> {
                provider.completedRelays
                    .fetchOrCreate(adId)
                    .accept(AdShowCompletionState.SKIPPED)
            }
            AdEvent.AdEventType.CLICKED -> {
                provider.clickedRelays
                    .fetchOrCreate(adId)
                    .accept(true)
            }
            // Progress events push nothing and, unlike the else branch, are not logged.
            AdEvent.AdEventType.AD_PROGRESS -> { }
            else -> Tlog.debug("Legacy", "onAdEvent: ${event.type.name}")
        }

    }
}
