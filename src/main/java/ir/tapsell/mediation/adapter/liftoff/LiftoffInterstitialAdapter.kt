/*
 * Loads Liftoff interstitial ads and plays them for the mediation layer. requestNewAd starts one
 * load per mediation request id, and LiftoffInterstitialListener stores each loaded ad in
 * loadedAds and publishes later events on the per-id relays. showAd links those relays to the
 * caller's show listener and then plays the ad, so an id must have loaded before it can be shown.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import com.jakewharton.rxrelay3.PublishRelay
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

class LiftoffInterstitialAdapter(private val context: Context) : InterstitialAdapter() {
    /**
     * Loaded ads keyed by mediation request id; filled by the listener's onAdLoaded and emptied
     * when the ad closes.
     */
    val loadedAds = LinkedHashMap<String, InterstitialAd>()
    // Ad events per mediation request id, forwarded to the show listener once the ad is shown
    val clickSubjects = LinkedHashMap<String, PublishRelay<Boolean>>()
    val impressionSubjects = LinkedHashMap<String, PublishRelay<Boolean>>()
    val closeSubjects = LinkedHashMap<String, PublishRelay<Boolean>>()
    val failSubjects = LinkedHashMap<String, PublishRelay<String>>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // One Liftoff ad is created per id, so a request with three ids starts three loads on the
        // same zone, each reported separately.
        for (requestId in request.mediationRequestIds) {
            uiExecutor {
                InterstitialAd(
                    activity ?: context, request.zoneId,
                    AdConfig().apply {
                        // Keeps the back button from working as soon as the ad opens.
                        setBackButtonImmediatelyEnabled(false)
                    }
                ).apply {
                    // The listener captures requestId, so every callback for this ad is stored and
                    // published under that key.
                    setAdListener(LiftoffInterstitialListener(this@LiftoffInterstitialAdapter, requestId, listener, request))
                    load()
                }
            }
        }
    }


    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        val ad = loadedAds[id]
        if (ad != null) {
            // Uses the same per-id relay that the listener publishes to, so these callbacks
            // receive the events of this ad.
            impressionSubjects.fetchOrCreate(id)
                .justDo {
                    listener.onAdImpression()
                }
            clickSubjects.fetchOrCreate(id)
                .justDo {
                    listener.onAdClicked()
                }
            closeSubjects.fetchOrCreate(id)
                .justDo {
                    // Closing removes the ad and all four relays for the id, so showing that id
                    // again throws AdNotFoundException.
                    listener.onAdClosed(AdShowCompletionState.UNKNOWN)
                    loadedAds.remove(id)
                    impressionSubjects.remove(id)
                    clickSubjects.remove(id)
                    closeSubjects.remove(id)
                    failSubjects.remove(id)
                }
            failSubjects.fetchOrCreate(id)
                .justDo {
                    listener.onAdFailed(it)
                }
            // Readiness is checked on the UI thread; if the ad cannot play, failure is reported
            // but the ad and its relays stay stored.
            uiExecutor {
                if (ad.canPlayAd()) {
                    ad.play()
                } else {
                    listener.onAdFailed("Ad is not ready.")
                }
            }
        } else {
            // Reached when the id never loaded, failed to load or was already closed.
            throw AdNotFoundException(AdNetwork.Name.Liftoff, type, id)
        }
    }
}
