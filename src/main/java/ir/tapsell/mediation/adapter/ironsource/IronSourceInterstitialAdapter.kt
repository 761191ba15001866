/*
 * Loads and shows IronSource interstitials for mediation request ids. For each id, requestNewAd
 * posts a UI-thread block that installs a listener bound to that id and then starts a load. showAd
 * needs an AdInfo stored in adInfos under the same id, and it routes that id's click, impression,
 * close and revenue relays to the caller's show listener.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class IronSourceInterstitialAdapter(val context: Context) : InterstitialAdapter() {

    /**
     * Holds loaded ad details keyed by mediation request id; when an id has no entry, showAd
     * throws AdNotFoundException at the SHOW stage.
     */
    val adInfos: MutableMap<String, AdInfo> = mutableMapOf()

    val pendingRequests: MutableMap<String, AdNetworkRequestListener?> = mutableMapOf()

    /**
     * Relays are keyed by mediation request id; showAd attaches one show-listener callback to each
     * relay for its id.
     */
    val clickSubjects: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val impressionSubjects: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val closeSubjects: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val paidEventSubjects: MutableMap<String, PublishRelay<AdRevenue>> = mutableMapOf()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        for (requestId in request.mediationRequestIds) {
            uiExecutor {
                // The listener is installed before loadInterstitial so that this load's callbacks
                // carry this requestId and request listener.
                IronSource.setLevelPlayInterstitialListener(InterstitialAdListener(this, requestId, listener))
                IronSource.shouldTrackNetworkState(context, true)
                IronSource.loadInterstitial()
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        val adInfo = adInfos[id] ?: throw AdNotFoundException(
            AdNetwork.Name.IronSource,
            AdType.INTERSTITIAL,
            id,
            ErrorStage.SHOW
        )
        // The relays are wired before the show is posted, so the show's events find the callbacks
        // attached; a close always reports the UNKNOWN completion state.
        fetchOrCreate(clickSubjects, id).justDo { listener.onAdClicked() }
        fetchOrCreate(impressionSubjects, id).justDo { listener.onAdImpression() }
        fetchOrCreate(closeSubjects, id).justDo { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
        fetchOrCreate(paidEventSubjects, id).justDo { listener.onPaidEvent(it) }
        uiExecutor {
            // Readiness is checked again on the UI executor at show time, because a stored AdInfo
            // alone does not mean an ad can be shown; the not-ready exception is thrown inside the
            // executor block.
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(activity, adInfo.instanceId)
            } else {
                throw AdNotFoundException(AdNetwork.Name.IronSource, AdType.INTERSTITIAL, id, ErrorStage.SHOW)
            }
        }
    }

}
