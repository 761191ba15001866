package ir.tapsell.mediation.adapter.mintegral

/**
 * Holds the shared interstitial adapter; null until MintegralComponentsImpl builds it.
 */
object InterstitialAdapterHolder {
    var instance: MintegralInterstitialAdapter? = null
}
