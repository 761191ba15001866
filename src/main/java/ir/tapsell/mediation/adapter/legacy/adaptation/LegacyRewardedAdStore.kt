package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.AdType

/**
 * Full-screen legacy ads of one type that were filled and not yet shown, keyed by mediation
 * request id.
 */
class LegacyRewardedAdStore(val adType: AdType) {
    val store = LinkedHashMap<String, FilledAd>()

    /**
     * The zone an ad was requested for and the id the SDK gave it.
     */
    data class FilledAd(val zoneId: String, val adId: String)
}
