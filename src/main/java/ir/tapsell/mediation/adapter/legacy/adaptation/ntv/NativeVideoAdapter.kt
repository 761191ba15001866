/*
 * Adapts legacy native video ads to the mediation native ad view. renderAd sets a show listener,
 * puts the network video into a dummy container, calls onShown and subscribes pause and resume
 * listeners that carry the activity, id and ad info. bindMediaView later moves that video from the
 * dummy container into the ad view's media view. destroy clears the per-id entries that the base
 * class keeps in adInfos and containers, along with alreadyPausedIds, handing view work to the UI
 * executor and cache work to the CPU executor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.AdapterViewIds
import ir.tapsell.mediation.adapter.legacy.CacheEntryRemover
import ir.tapsell.mediation.adapter.legacy.ContainerClearer
import ir.tapsell.mediation.adapter.legacy.NativeViewRemover
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.utils.common.rx.justDo
import java.util.HashSet

class NativeVideoAdapter(
    private val appLifecycleNotifier: AppLifecycleNotifier
) :
    NativeAdapterBase<TapsellNativeVideoAd>() {
    /**
     * Holds ad ids. It is public, so code holding this adapter can read it, and destroy drops the
     * id.
     */
    val alreadyPausedIds = HashSet<String>()

    override fun bindMediaView(dummyContainer: FrameLayout, nativeAd: NativeAdView) {
        // Nothing is bound when the ad view has no media view.
        nativeAd.mediaView?.let { mediaView ->
            // The dummy video is only moved into the media view if it could be detached first
            val dummyVideo = dummyContainer.findViewById<FrameLayout>(AdapterViewIds.VIDEO)?.let {
                // Android throws if a view that still has a parent is added elsewhere, so a null
                // from removeFromParent skips addView.
                removeFromParent(it)?.let { _ ->
                    mediaView.addView(it)
                    // Returning the view makes dummyVideo non-null only when the move succeeded.
                    it
                }
            }
            // With no video moved, the media view is hidden but keeps its layout space, since it
            // is set to INVISIBLE rather than GONE.
            if (dummyVideo != null) {
                mediaView.setOnClickListener {
                    onDummyClick(dummyVideo, it)
                }
            } else
                mediaView.visibility = View.INVISIBLE
        }
    }

    override fun renderAd(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<TapsellNativeVideoAd>,
        dummyContainer: FrameLayout,
        listener: AdapterAdStateListener.Native,
        onShown: NativeAdAttachTask
    ) {
        with(adInfo.info) {
            // The adapter listener is wrapped so that show events from the video ad are passed on
            // through it.
            setShowListener(NativeVideoProviderShowDummyAdListener(listener))
            addToParentView(dummyContainer)
            onShown()
            // Each renderAd call adds new subscriptions, and a fresh listener object is built for
            // every pause or resume event.
            appLifecycleNotifier.onActivityPaused().justDo {
                ActivityVideoPauseListener(this@NativeVideoAdapter, activity, id, adInfo)(it)
            }
            appLifecycleNotifier.onActivityResumed().justDo {
                ActivityVideoResumeListener(this@NativeVideoAdapter, activity, id, adInfo)(it)
            }
        }
    }


    /**
     * An unknown id throws before the container, the paused mark or the cache entry is touched.
     * View removal runs on the UI executor and cache removal on the CPU executor.
     */
    fun destroy(id: String) {
        // Removing and checking in one step means a second destroy for the same id throws.
        if (adInfos.remove(id) != null) {
            uiExecutor(NativeViewRemover(this, id))
        } else {
            throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.NATIVE, id, ErrorStage.DESTROY)
        }
        // Unlike a missing ad info, a missing container is skipped without error.
        containers.remove(id)?.let { container ->
            uiExecutor(ContainerClearer(container))
        }
        alreadyPausedIds.remove(id)
        cpuExecutor(CacheEntryRemover(this, id))
    }

    private companion object {
        /**
         * The clicked view is ignored; callOnClick runs the dummy video's own click listener, if
         * one is set.
         */
        fun onDummyClick(dummyVideo: FrameLayout, view: View) {
            dummyVideo.callOnClick()
        }
    }
}
