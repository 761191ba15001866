package ir.tapsell.mediation.adapter.legacy

/**
 * Holds the shared interstitial adapter. LegacyComponentImpl fills it when it is null.
 */
object LegacyInterstitialProviderHolder {
    var instance: LegacyInterstitialProvider? = null
}
