/*
 * Relays Mintegral interstitial SDK callbacks to the mediation AdapterAdStateListener, moving each
 * one onto the CPU executor. Only click, show, close and show failure are forwarded. The close
 * task also receives the adapter and the RewardInfo.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class MintegralInterstitialListener(
    private val listener: AdapterAdStateListener.Interstitial,
    private val adapter: MintegralInterstitialAdapter
) : NewInterstitialListener {

    override fun onAdClicked(ids: MBridgeIds) {
        cpuExecutor {
            AdClickedTask(listener).run()
        }
    }

    /**
     * This override and the other empty ones take no action, so load and resource events never
     * reach the listener from here.
     */
    override fun onEndcardShow(ids: MBridgeIds) {
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds) {
    }

    override fun onResourceLoadSuccess(ids: MBridgeIds) {
    }

    override fun onVideoComplete(ids: MBridgeIds) {
    }

    override fun onAdShow(ids: MBridgeIds) {
        cpuExecutor {
            AdShownTask(listener).run()
        }
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        cpuExecutor {
            AdClosedTask(listener, adapter, info).run()
        }
    }

    /**
     * The failure message passes straight to onAdFailed without a task wrapper.
     */
    override fun onShowFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onAdFailed(message)
        }

    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
    }

    override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
    }
}
