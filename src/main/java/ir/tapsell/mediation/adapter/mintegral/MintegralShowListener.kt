/*
 * Forwards Mintegral show-phase callbacks to the mediation show listener once showAd installs it
 * on a loaded handler. Clicks, show failures and impressions pass straight through on cpuExecutor,
 * and load callbacks do nothing.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class MintegralShowListener(val listener: AdapterAdStateListener.Rewarded,
                            private val adapter: MintegralRewardedAdapter) : RewardVideoListener {
    override fun onVideoLoadSuccess(ids: MBridgeIds) {

    }

    override fun onLoadSuccess(ids: MBridgeIds) {

    }

    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {

    }

    override fun onVideoAdClicked(ids: MBridgeIds) {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onShowFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onAdFailed(message)
        }
    }

    override fun onAdShow(ids: MBridgeIds) {
        cpuExecutor {
            listener.onAdImpression()
        }
    }

    override fun onEndcardShow(ids: MBridgeIds) {

    }

    override fun onVideoComplete(ids: MBridgeIds) {

    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        cpuExecutor {
            // A fully viewed video is reported as COMPLETED, and anything else as SKIPPED.
            val completionState = if (info.isCompleteView)
                AdShowCompletionState.COMPLETED
            else
                AdShowCompletionState.SKIPPED
            listener.onAdClosed(completionState)
            // onRewarded comes after onAdClosed and only for a complete view, so a skipped video
            // closes without a reward.
            if (info.isCompleteView) {
                listener.onRewarded()
            }
        }
    }
}
