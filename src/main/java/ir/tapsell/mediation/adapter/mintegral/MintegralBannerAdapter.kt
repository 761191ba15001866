/*
 * Loads, shows and destroys Mintegral banners, keyed by mediation request id. requestNewAd creates
 * one banner view per id, each with its own MintegralBannerListener. That listener records loaded
 * ads in bannerAds and marks finished loads in loadedIds. showAd places a loaded view in the given
 * container and subscribes the show's listener to per-id click and impression subjects.
 * destroyBanner removes every per-id entry and releases the view and container on the UI thread.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

import com.mbridge.msdk.out.MBBannerView

import io.reactivex.rxjava3.subjects.PublishSubject

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.utils.common.normalizedPixel
import ir.tapsell.utils.common.rx.justDo

class MintegralBannerAdapter(
    private val zoneIdParser: ZoneIdParser,
    private val context: Context
) : BannerAdapter() {

    /**
     * Filled by MintegralBannerListener on load success; an id must be here before it can be shown
     * or destroyed.
     */
    internal val bannerAds = linkedMapOf<String, MintegralBannerAd>()
    private val bannerContainers = linkedMapOf<String, BannerContainer>()
    private val clickSignals = linkedMapOf<String, PublishSubject<Unit>>()
    private val impressionSignals = linkedMapOf<String, PublishSubject<Unit>>()

    /**
     * Ids whose load has finished, with success or failure; MintegralBannerListener uses it to
     * release a failed view at most once per id.
     */
    internal val loadedIds = arrayListOf<String>()

    override fun destroyBanner(id: String) {
        val ad = bannerAds.remove(id)
            ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id, ErrorStage.DESTROY)
        clickSignals.remove(id)
        impressionSignals.remove(id)
        // The view is released on the UI thread, while the map removals above happen on the
        // calling thread.
        uiExecutor {
            ad.view.release()
        }
        // A container exists only if the banner was shown, so an unshown banner skips the
        // container task.
        bannerContainers.remove(id)?.also {
            uiExecutor(BannerContainerDestroyTask(it))
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        val zoneId = request.zoneId
        val parsedZone = zoneIdParser.parseZoneId(zoneId)
        if (parsedZone != null) {
            // The first argument is Mintegral's banner size type
            val size = when (request.bannerSize) {
                BannerSize.BANNER_160_600 -> com.mbridge.msdk.out.BannerSize(5, 160, 600)
                BannerSize.BANNER_300_50 -> com.mbridge.msdk.out.BannerSize(5, 300, 50)
                BannerSize.BANNER_320_50 -> com.mbridge.msdk.out.BannerSize(4, 320, 50)
                BannerSize.BANNER_320_90 -> com.mbridge.msdk.out.BannerSize(1, 320, 90)
                BannerSize.BANNER_320_100 -> com.mbridge.msdk.out.BannerSize(5, 320, 100)
                BannerSize.BANNER_250_250 -> com.mbridge.msdk.out.BannerSize(5, 250, 250)
                BannerSize.BANNER_300_250 -> com.mbridge.msdk.out.BannerSize(2, 300, 250)
                BannerSize.BANNER_468_60 -> com.mbridge.msdk.out.BannerSize(5, 468, 60)
                BannerSize.BANNER_728_90 -> com.mbridge.msdk.out.BannerSize(5, 728, 90)
                // Adaptive requests use type 3 with fixed 320x50 dimensions; these dimensions
                // later set the view's layout size in showAd.
                BannerSize.BANNER_ADAPTIVE -> com.mbridge.msdk.out.BannerSize(3, 320, 50)
            }
            // Every mediation id gets its own view and listener, all sharing the same size and
            // placement/unit ids.
            request.mediationRequestIds.forEach {
                uiExecutor {
                    // Falls back to the adapter's context when no activity is given.
                    val view = MBBannerView(activity ?: context)
                    view.init(size, parsedZone.placementId, parsedZone.unitId)
                    view.setBannerAdListener(
                        MintegralBannerListener(
                            size,
                            view,
                            listener,
                            this,
                            it
                        )
                    )
                    view.load()
                }
            }
        } else {
            zoneIdParser.run {
                val message = "Could not parse the provided zone id: $zoneId"
                // A bad zone id fails every request id with the same message instead of throwing.
                request.mediationRequestIds.forEach {
                    listener.onFailure(it, message, emptyList())
                }
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        val ad = bannerAds[id]
        if (ad != null) {
            // Attaches this show's listener to the per-id click and impression signals. An existing
            // subject for the id is reused rather than replaced.
            fetchOrCreate(clickSignals, id).justDo {
                LoadSignalTask(listener)(it)
            }
            fetchOrCreate(impressionSignals, id).justDo {
                ShowSignalTask(listener)(it)
            }
            // Remembered so destroyBanner can tear the container down later.
            bannerContainers[id] = container
            uiExecutor {
                // Sizes the view from the stored Mintegral size, for example 300x250 gives
                // normalizedPixel(context, 300) by normalizedPixel(context, 250), centred in the
                // container.
                ad.view.layoutParams = FrameLayout.LayoutParams(
                    normalizedPixel(context, ad.size.width),
                    normalizedPixel(context, ad.size.height),
                    Gravity.CENTER
                )
                container.addView(ad.view)
            }
        } else {
            // Unlike destroyBanner, this exception carries no error stage.
            throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
        }
    }

    /**
     * Pairs a loaded view with the size it was initialized with, so showAd can lay it out.
     */
    data class MintegralBannerAd(val view: MBBannerView, val size: com.mbridge.msdk.out.BannerSize)
}
