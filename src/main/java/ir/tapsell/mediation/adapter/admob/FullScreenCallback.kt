package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Passes a full-screen ad's events to the show listener on cpuExecutor. Dismissal doesn't tell
 * whether the ad was watched to the end, so it closes with UNKNOWN.
 */
internal class FullScreenCallback(private val listener: AdapterAdStateListener) : FullScreenContentCallback() {
    override fun onAdClicked() {
        cpuExecutor { listener.onAdClicked() }
    }

    override fun onAdImpression() {
        cpuExecutor { listener.onAdImpression() }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        cpuExecutor { listener.onAdFailed(adError.message) }
    }

    override fun onAdDismissedFullScreenContent() {
        cpuExecutor {
            when (listener) {
                is AdapterAdStateListener.Rewarded -> listener.onAdClosed(AdShowCompletionState.UNKNOWN)
                is AdapterAdStateListener.Interstitial -> listener.onAdClosed(AdShowCompletionState.UNKNOWN)
                is AdapterAdStateListener.AppOpen -> listener.onAdClosed(AdShowCompletionState.UNKNOWN)
                else -> {}
            }
        }
    }
}
