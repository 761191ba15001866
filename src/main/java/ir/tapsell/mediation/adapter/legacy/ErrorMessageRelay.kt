/*
 * Pushes the message of an IMA ad error onto the provider's error relay for that ad id. A null
 * localized message becomes an empty string, so the relay always receives a non-null value.
 */
package ir.tapsell.mediation.adapter.legacy

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollProvider
import ir.tapsell.mediation.utils.common.fetchOrCreate

class ErrorMessageRelay(
    private val provider: LegacyPreRollProvider,
    private val adId: String,
    private val event: AdErrorEvent
) : () -> Unit {
    override fun invoke() {
        provider.errorRelays
            .fetchOrCreate(adId)
            .accept(event.error.localizedMessage.orEmpty())
    }
}
