/*
 * Serves legacy pre-rolls only for requests that carry the app's video player. Default requests
 * fail at once. IMA requests first hand earlier filled ads to PreviousAdDestroyer, then make sure
 * a PlayerView is in the player and pass the work to BuildPreRollAd on the UI thread. showAd wires
 * the id's started, completed, clicked and error relays to the show listener, and starts an
 * ExoPlayer on the recorded video path once that id's media source factory is published. destroyAd
 * drops the id from the maps it clears and queues DestroyAdAction.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import android.content.Context
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.legacy.PreviousAdDestroyer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterPreRollAdListener
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.preroll.TapsellPrerollAd
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader
import ir.tapsell.utils.common.rx.BehaviorRelay
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

/**
 * Legacy pre-rolls play in the app's player through the SDK's IMA ads loader, so only player
 * requests are served. All maps are keyed by mediation request id.
 */
class LegacyPreRollProvider(val context: Context) : PreRollAdapter() {
    /**
     * Holds filled ads by id; being in this map is what showAd and destroyAd check.
     */
    val ads = LinkedHashMap<String, TapsellPrerollAd>()
    val adsLoaders = LinkedHashMap<String, ImaAdsLoader>()
    val pendingConsumers = LinkedHashMap<String, BehaviorRelay<DefaultMediaSourceFactory>>()
    /**
     * Holds the ids requested for the player and not yet destroyed; the next IMA request uses it
     * to find earlier ads.
     */
    val requestedAdIds = LinkedHashSet<String>()
    val adListeners = LinkedHashMap<String, AdapterAdStateListener.PreRoll>()
    /**
     * Ids are only ever added to this set in this class, never removed.
     */
    val destroyedAdIds = LinkedHashSet<String>()
    private val videoPaths = LinkedHashMap<String, String>()

    val startedRelays = LinkedHashMap<String, PublishRelay<Boolean>>()
    val completedRelays = LinkedHashMap<String, PublishRelay<AdShowCompletionState>>()
    val clickedRelays = LinkedHashMap<String, PublishRelay<Boolean>>()
    val errorRelays = LinkedHashMap<String, PublishRelay<String>>()

    /**
     * The player the current pre-roll plays in; one per adapter.
     */
    var playerView: PlayerView? = null

    override fun requestNewAd(request: AdapterRequest.PreRoll.Default, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach {
            // Every id fails right away on the calling thread, with no SDK call.
            listener.onFailure(it, "Legacy pre-roll ads need the app's video player", emptyList())
        }
    }

    /**
     * Ads requested before for the player are destroyed first, since a player plays one pre-roll.
     */
    override fun requestNewAd(request: AdapterRequest.PreRoll.Ima, listener: AdNetworkRequestListener) {
        // Only earlier ids that already have a filled ad are handed to PreviousAdDestroyer; ids
        // still loading or that failed stay in requestedAdIds.
        requestedAdIds.filter { it in ads }.forEach { PreviousAdDestroyer(it, this)() }
        request.mediationRequestIds.forEach { id ->
            requestedAdIds += id
            videoPaths[id] = request.videoPath
            uiExecutor {
                // A player that is already a PlayerView is used as it is; any other container is
                // emptied and given a new full-size PlayerView.
                val player = request.videoPlayer as? PlayerView
                    ?: PlayerView(request.videoPlayer.context).also {
                        request.videoPlayer.removeAllViews()
                        request.videoPlayer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                // Each request overwrites the single playerView, so showAd plays in the player of
                // the most recent request.
                playerView = player
                BuildPreRollAd(this, request, player, id, listener)()
            }
        }
    }

    /**
     * The ad plays inside the player, so there is no VAST url to hand out.
     */
    override fun getVastUrl(id: String, options: AdOptions.PreRoll?, listener: AdapterPreRollAdListener) {
        throw PreRollException.AdNotFound(id)
    }

    /**
     * Starts the app's video with the ads loader once its media source factory is ready; the ad's
     * events reach the listener.
     */
    override fun showAd(id: String, options: AdOptions.PreRoll?, listener: AdapterAdStateListener.PreRoll) {
        // An unknown or destroyed id throws before any listener is wired.
        if (id !in ads) throw PreRollException.AdNotFound(id)
        adListeners[id] = listener
        startedRelays.fetchOrCreate(id).justDo { listener.onAdImpression() }
        completedRelays.fetchOrCreate(id).justDo { listener.onAdClosed(it) }
        clickedRelays.fetchOrCreate(id).justDo { listener.onAdClicked() }
        errorRelays.fetchOrCreate(id).justDo { listener.onAdFailed(it) }
        // The ExoPlayer is built only when a media source factory is published on this id's relay.
        pendingConsumers.fetchOrCreate(id).justDo { factory ->
            uiExecutor {
                // If no request has set a player, nothing plays and no error is reported.
                val view = playerView ?: return@uiExecutor
                ExoPlayer.Builder(view.context).setMediaSourceFactory(factory).build().apply {
                    view.player = this
                    // A missing path gives an empty URI.
                    setMediaItem(MediaItem.fromUri(videoPaths[id].orEmpty()))
                    prepare()
                    playWhenReady = true
                }
            }
        }
    }

    override fun destroyAd(id: String) {
        // An unknown id throws before any state changes; this method does not remove the id's
        // relays or pending consumer.
        val ad = ads.remove(id) ?: throw PreRollException.AdNotFound(id)
        requestedAdIds.remove(id)
        adListeners.remove(id)
        videoPaths.remove(id)
        destroyedAdIds.add(id)
        uiExecutor(DestroyAdAction(ad, this, id))
    }
}
