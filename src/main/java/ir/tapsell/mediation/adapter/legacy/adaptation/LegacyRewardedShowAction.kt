package ir.tapsell.mediation.adapter.legacy.adaptation

import android.app.Activity
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdShowListener

/**
 * Shows a filled full-screen ad. Runs on the UI thread; the ad leaves the store, since it can be
 * shown only once, and its events reach the listener on cpuExecutor. The close reports COMPLETED
 * when the SDK said the ad was watched to the end, SKIPPED otherwise.
 */
class LegacyRewardedShowAction(
    private val activity: Activity,
    private val ad: LegacyRewardedAdStore.FilledAd,
    private val listener: AdapterAdStateListener,
    private val adaptation: LegacyRewardedAdStore
) : () -> Unit {
    override fun invoke() {
        cpuExecutor { adaptation.store.values.remove(ad) }
        Tapsell.showAd(activity, ad.zoneId, ad.adId, object : TapsellAdShowListener() {
            private var completed = false

            override fun onOpened() {
                cpuExecutor { listener.onAdImpression() }
            }

            override fun onRewarded(completed: Boolean) {
                this.completed = completed
                if (completed) cpuExecutor { (listener as? AdapterAdStateListener.Rewarded)?.onRewarded() }
            }

            override fun onClosed() {
                val state = if (completed) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
                cpuExecutor {
                    when (listener) {
                        is AdapterAdStateListener.Rewarded -> listener.onAdClosed(state)
                        is AdapterAdStateListener.Interstitial -> listener.onAdClosed(state)
                        else -> {}
                    }
                }
            }

            override fun onError(message: String?) {
                cpuExecutor { listener.onAdFailed(message.orEmpty()) }
            }
        })
    }
}
