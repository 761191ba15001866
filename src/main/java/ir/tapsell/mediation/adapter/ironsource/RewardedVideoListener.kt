/*
 * Receives manual rewarded-video callbacks and hands each one to cpuExecutor, where the matching
 * handler runs through IronSourceState.runIfReady. Callbacks that carry an error or data build a
 * new handler for each event. Click, close and open use shared singleton tasks because they need
 * no arguments.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import ir.tapsell.internal.cpuExecutor

class RewardedVideoListener : LevelPlayRewardedVideoManualListener {

    /**
     * Neither placement nor adInfo is used here.
     */
    override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
        cpuExecutor(ClickedTask)
    }

    override fun onAdClosed(adInfo: AdInfo) {
        cpuExecutor(ClosedTask)
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor {
            IronSourceState.runIfReady(LoadFailureNotifier(error))
        }
    }

    override fun onAdOpened(adInfo: AdInfo) {
        cpuExecutor(OpenedTask)
    }

    /**
     * The ready check runs on the executor thread, so it sees the state as it is when the task
     * runs, not as it was when the callback arrived.
     */
    override fun onAdReady(adInfo: AdInfo) {
        cpuExecutor {
            IronSourceState.runIfReady(ReadyRevenueNotifier(adInfo))
        }
    }

    override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
        cpuExecutor {
            IronSourceState.runIfReady(RewardedHandler(placement))
        }
    }

    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
        cpuExecutor {
            IronSourceState.runIfReady(ShowFailureNotifier(error))
        }
    }

    private object ClickedTask : Function0<Unit> {
        override fun invoke() {
            IronSourceState.runIfReady(AcceptTrueAction)
        }
    }

    private object ClosedTask : Function0<Unit> {
        override fun invoke() {
            IronSourceState.runIfReady(CloseHandler)
        }
    }

    private object OpenedTask : Function0<Unit> {
        override fun invoke() {
            IronSourceState.runIfReady(OpenedHandler)
        }
    }
}
