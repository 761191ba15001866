package ir.tapsell.mediation.adapter.ironsource

/**
 * The interstitial load and show listener bound to one request id.
 */
typealias InterstitialAdListener = InterstitialAdListener2
