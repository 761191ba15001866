/*
 * Loads Liftoff rewarded ads through the Vungle SDK and shows them, passing the SDK's callbacks on
 * to the mediation listeners. requestNewAd builds and loads one RewardedAd per mediation request
 * id on the UI executor. Each ad gets a LiftoffRewardedListener that stores the loaded ad in
 * loadedAds under that id. showAd takes the ad back out, hooks the show listener to the per-id
 * relays that the SDK callbacks feed, then plays the ad on the UI executor. showAd therefore needs
 * a load for that id to have succeeded first.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import com.jakewharton.rxrelay3.PublishRelay
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

class LiftoffRewardedAdapter(private val context: Context) : RewardedAdapter() {

    /**
     * Keyed by mediation request id. LiftoffRewardedListener.onAdLoaded fills it, and showAd
     * empties it, one entry per show.
     */
    val loadedAds: MutableMap<String, RewardedAd> = mutableMapOf()
    /**
     * These relay maps share the same id keys: the listener pushes SDK events into them and
     * showAd's handlers react. clearSubjects drops all five together.
     */
    val clickSubjects: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val impressionSubjects: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val closeSubjects: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val rewardSubjects: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val failSubjects: MutableMap<String, PublishRelay<String>> = mutableMapOf()

    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) {
        // Each id gets its own ad object and load, so a request with three ids starts three loads
        // of the same zone. An empty id list loads nothing.
        request.mediationRequestIds.forEach {
            uiExecutor {
                val rewardedAd = RewardedAd(
                        activity ?: context,
                        request.zoneId,
                        AdConfig().apply {
                            backButtonImmediatelyEnabled = false
                        }
                )
                // The listener keeps the request id, so load results and playback events are filed
                // under the same key that showAd later looks up.
                rewardedAd.adListener = LiftoffRewardedListener(
                        adapter = this,
                        requestId = it,
                        listener = listener,
                        rewardedRequest = request
                )
                rewardedAd.load()
            }
        }
    }

    override fun showAd(
            id: String,
            rewarded: AdOptions.Rewarded?,
            activity: Activity,
            listener: AdapterAdStateListener.Rewarded
    ) {
        // Throws when no stored ad is left for this id. A shown ad is taken out of loadedAds.
        val loadedAd = loadedAds.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Liftoff, type, id)
        // Handlers are hooked before play starts because a PublishRelay does not replay events
        // sent before a handler is attached.
        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }
        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        // Closing ends the show, so the relays for this id are dropped. A later event for the id
        // would reach a relay with no show handler.
        closeSubjects.fetchOrCreate(id).justDo {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
            clearSubjects(id)
        }
        // onRewarded only fires when type is REWARDED.
        rewardSubjects.fetchOrCreate(id).justDo {
            if (type == AdType.REWARDED) { // int ads don't have reward
                listener.onRewarded()
            }
        }
        failSubjects.fetchOrCreate(id).justDo {
            clearSubjects(id)
            listener.onAdFailed(it)
        }
        uiExecutor {
            // When the ad cannot play, it has already been taken out of loadedAds, so calling
            // showAd again for this id throws AdNotFoundException.
            if (loadedAd.canPlayAd()) {
                loadedAd.play()
            } else {
                clearSubjects(id)
                listener.onAdFailed("Ad is not ready.")
            }
        }
    }

    /**
     * Only the relays are dropped; loadedAds is left untouched.
     */
    private fun clearSubjects(id: String) {
        impressionSubjects.remove(id)
        clickSubjects.remove(id)
        closeSubjects.remove(id)
        rewardSubjects.remove(id)
        failSubjects.remove(id)
    }
}
