/*
 * Loads and shows IronSource rewarded videos through the process-wide IronSourceState rather than
 * through maps held by the adapter. A load stores its request listener and mediation request id in
 * IronSourceState, and shared callbacks such as AcceptTrueAction read that id to pick their relay.
 * showAd looks up the AdInfo for an id and connects that id's relays to the show listener.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.IronSource
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

class IronSourceRewardedAdapter(val context: Context) : RewardedAdapter() {

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        for (requestId in request.mediationRequestIds) {
            uiExecutor {
                // IronSourceState keeps only one listener and one id, so each block overwrites the
                // last: for ids [a, b], the state holds b once both blocks have run.
                IronSourceState.listener = listener
                IronSourceState.mediationRequestId = requestId
                IronSource.shouldTrackNetworkState(context, true)
                IronSource.loadRewardedVideo()
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // A missing AdInfo means nothing was loaded for this id, so the show fails at once.
        val adInfo = IronSourceState.adInfoByRequest[id] ?: throw AdNotFoundException(
            AdNetwork.Name.IronSource, AdType.REWARDED, id, ErrorStage.SHOW
        )
        fetchOrCreate(IronSourceState.clickRelays, id).justDo { listener.onAdClicked() }
        // The opened relay drives onAdImpression, and a close always reports the UNKNOWN
        // completion state.
        fetchOrCreate(IronSourceState.openedRelays, id).justDo { listener.onAdImpression() }
        fetchOrCreate(IronSourceState.closeRelays, id).justDo { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
        fetchOrCreate(IronSourceState.rewardRelays, id).justDo { listener.onRewarded() }
        fetchOrCreate(IronSourceState.revenueRelays, id).justDo { listener.onPaidEvent(it) }
        // No readiness check comes before this show; the stored instanceId selects the instance to
        // show.
        uiExecutor {
            IronSource.showRewardedVideo(activity, adInfo.instanceId)
        }
    }

}
