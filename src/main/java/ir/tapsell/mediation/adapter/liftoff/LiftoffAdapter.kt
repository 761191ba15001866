/*
 * Loads and displays Liftoff native ads for the mediation layer, keyed by mediation request id.
 * requestNewAd starts one NativeAd per id with a NativeVideoProvider listener. That provider
 * stores each loaded ad in nativeAds and pushes click, impression and play-failure events into the
 * per-id relays. showAd binds a loaded ad to a NativeAdView and subscribes the show listener to
 * those relays. destroyAd removes every per-id entry, and both showAd and destroyAd throw
 * AdNotFoundException for an id with no loaded ad.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.jakewharton.rxrelay2.PublishRelay
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.ui.view.MediaView
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

class LiftoffAdapter constructor(
    private val context: Context
) : NativeAdapter() {

    /**
     * Filled only by NativeVideoProvider.onAdLoaded, so an id is present only while its ad is
     * loaded and not yet destroyed.
     */
    val nativeAds: MutableMap<String, NativeAd> = mutableMapOf()
    /**
     * Keeps the container bound in showAd so destroyAd can clear its children.
     */
    private val containers: MutableMap<String, NativeAdViewContainer> = mutableMapOf()
    /**
     * These relay maps are shared with NativeVideoProvider, which pushes SDK events in, while
     * showAd subscribes the listener for the same id; either side may reach fetchOrCreate first.
     */
    val clickCallbacks: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val impressionCallbacks: MutableMap<String, PublishRelay<Boolean>> = mutableMapOf()
    val failureCallbacks: MutableMap<String, PublishRelay<String>> = mutableMapOf()

    override fun destroyAd(id: String) {
        // Removing the ad before anything else makes a second destroyAd for the same id throw with
        // the DESTROY stage.
        val ad = nativeAds.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Liftoff,
            type,
            id,
            ErrorStage.DESTROY
        )
        // View teardown is posted to the UI executor, so it may run after destroyAd has returned.
        uiExecutor { ad.unregisterView() }

        containers.remove(id)?.apply {
            uiExecutor { removeAllViews() }
        }
        // Once these relays leave the maps, later SDK events for this id no longer reach the
        // listener subscribed in showAd.
        clickCallbacks.remove(id)
        impressionCallbacks.remove(id)
        failureCallbacks.remove(id)
    }

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each mediation request id gets its own SDK ad and listener, so three ids start three
        // separate loads of the same zoneId.
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                // Uses the adapter's context when no activity is given.
                NativeAd(activity ?: context, request.zoneId).apply {
                    adListener = NativeVideoProvider(
                        adapter = this@LiftoffAdapter,
                        requestId = id,
                        listener = listener,
                        request = request
                    )
                    load()
                }
            }
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        // Unlike destroyAd, the ad stays in nativeAds after it is shown.
        val ad = nativeAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Liftoff,
            type,
            id
        )
        containers[id] = view.container
        // Subscriptions are made before the UI work is posted, so events fired during binding
        // still reach the listener.
        clickCallbacks.fetchOrCreate(id).justDo { listener.onAdClicked() }
        impressionCallbacks.fetchOrCreate(id).justDo { listener.onAdImpression() }
        failureCallbacks.fetchOrCreate(id).justDo { listener.onAdFailed(it) }

        uiExecutor {
            // If the SDK reports the ad cannot play, the failure goes straight to the listener and
            // the view is left unfilled.
            if (ad.canPlayAd().not()) {
                listener.onAdFailed("Ad is not ready.")
                return@uiExecutor
            }

            // Only the view slots that exist are added as clickable; null slots are skipped.
            val clickableViews = mutableListOf<View>()
            view.ctaButtonView?.let { clickableViews.add(it) }
            view.mediaView?.let { clickableViews.add(it) }
            view.logoView?.let { clickableViews.add(it) }
            view.titleView?.let { clickableViews.add(it) }
            view.descriptionView?.let { clickableViews.add(it) }
            view.logoView?.setImageURI(Uri.parse(ad.appIcon))
            view.titleView?.text = ad.adTitle
            view.descriptionView?.text = ad.adBodyText
            view.sponsoredView?.text = ad.adSponsoredText
            view.ctaButtonView?.text = ad.adCallToActionText
            view.ctaButtonView?.isVisible = ad.hasCallToAction()
            // Registration happens only inside this block, so a NativeAdView without a mediaView
            // gets its texts filled but is never registered for interaction.
            view.mediaView?.let { mediaContainer ->
                MediaView(mediaContainer.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Clears the media slot first so content from an earlier show does not stack
                    // with the new MediaView.
                    mediaContainer.removeAllViews()
                    mediaContainer.addView(this)
                    ad.registerViewForInteraction(
                        view.container,
                        this,
                        view.logoView,
                        clickableViews
                    )
                }
            }
        }
    }

}
