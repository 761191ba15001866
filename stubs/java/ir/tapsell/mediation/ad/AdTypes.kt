// Stand-in for the Tapsell mediation SDK (ir.tapsell.mediation:tapsell, not served by the
// registry): the ad types, the app-facing listeners and the fill info, with only the members this
// project uses.
package ir.tapsell.mediation.ad

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork

enum class AdType { REWARDED, INTERSTITIAL, NATIVE, BANNER, APP_OPEN, PRE_ROLL }

/** What the app hears about an ad it shows. Calls arrive on the main thread. */
interface AdStateListener {
    interface Rewarded {
        fun onAdImpression()
        fun onAdClicked()
        fun onAdClosed(completionState: AdShowCompletionState)
        fun onRewarded()
        fun onAdFailed(message: String)
    }

    interface Interstitial {
        fun onAdImpression()
        fun onAdClicked()
        fun onAdClosed(completionState: AdShowCompletionState)
        fun onAdFailed(message: String)
    }

    interface AppOpen {
        fun onAdImpression()
        fun onAdClicked()
        fun onAdClosed(completionState: AdShowCompletionState)
        fun onAdFailed(message: String)
    }

    interface Banner {
        fun onAdImpression()
        fun onAdClicked()
        fun onAdFailed(message: String)
    }

    interface Native {
        fun onAdImpression()
        fun onAdClicked()
        fun onAdFailed(message: String)
    }

    interface PreRoll {
        fun onAdImpression()
        fun onAdClicked()
        fun onAdClosed(completionState: AdShowCompletionState)
        fun onAdFailed(message: String)
    }
}

/** Receives the VAST url of a loaded pre-roll ad, on the main thread. */
interface PreRollAdListener {
    fun onVastAvailable(url: String)
    fun onFailure(message: String)
}

/** Which network and network zone filled a request. */
class AdFillInfo(val adNetworkName: AdNetwork.Name, val adNetworkZoneId: String)
