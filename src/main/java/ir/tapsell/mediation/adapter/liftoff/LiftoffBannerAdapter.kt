/*
 * Loads and shows Liftoff banner ads for the mediator. requestNewAd starts one BannerAd load per
 * mediation request id on the UI executor, and LiftoffBannerListener stores the ad in loadedAds
 * under that id once loading succeeds. showAd then attaches the loaded banner view to a container
 * and subscribes the caller's callbacks to per-id relays that the listener feeds. destroyBanner
 * tears all of this down for the id. Every map is keyed by the mediation request id.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize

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
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class LiftoffBannerAdapter
constructor(
    private val context: Context,
) : BannerAdapter() {
    // Written by LiftoffBannerListener.onAdLoaded, read by showAd and emptied by destroyBanner.
    val loadedAds = mutableMapOf<String, BannerAd>()
    private val bannerContainers = mutableMapOf<String, BannerContainer>()

    // Either the listener or showAd creates these relays on demand through fetchOrCreate, so
    // whichever side touches an id first creates its relay.
    val clickListeners = mutableMapOf<String, PublishRelay<Boolean>>()
    val impressionListeners = mutableMapOf<String, PublishRelay<Boolean>>()
    val failureListeners = mutableMapOf<String, PublishRelay<String>>()

    // If no ad is stored for the id, the exception is thrown before the container and relays are
    // cleared, so those entries remain.
    override fun destroyBanner(id: String) {
        loadedAds
            .remove(id)
            ?.also { ad ->
                uiExecutor {
                    ad.bannerView?.removeAllViews()
                    ad.finishAd()
                    ad.setAdListener(null)
                }
            }
            ?: throw AdNotFoundException(AdNetwork.Name.Liftoff, type, id, ErrorStage.DESTROY)

        bannerContainers.remove(id)?.let { container ->
            uiExecutor {
                container.removeAllViews()
            }
        }
        clickListeners.remove(id)
        impressionListeners.remove(id)
        failureListeners.remove(id)
    }

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // Maps the mediator's size onto the SDK's size; for example, BANNER_300_250 becomes
        // VUNGLE_MREC, and any unlisted size also falls back to VUNGLE_MREC.
        val bannerAdSize = when (request.bannerSize) {
            BannerSize.BANNER_300_50 -> BannerAdSize.BANNER_SHORT
            BannerSize.BANNER_320_50 -> BannerAdSize.BANNER
            BannerSize.BANNER_300_250 -> BannerAdSize.VUNGLE_MREC
            BannerSize.BANNER_728_90 -> BannerAdSize.BANNER_LEADERBOARD
            else -> BannerAdSize.VUNGLE_MREC
        }
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // Uses the activity when one is given and the adapter's context otherwise; each ad
                // gets its own listener bound to this mediationRequestId.
                BannerAd(activity ?: context, request.zoneId, bannerAdSize).apply {
                    setAdListener(
                        LiftoffBannerListener(this@LiftoffBannerAdapter, mediationRequestId, listener, request),
                    )
                    load()
                }
            }
        }
    }

    override fun showAd(id: String, container: BannerContainer, banner: AdOptions.Banner?, activity: Activity, listener: AdapterAdStateListener.Banner) {
        loadedAds[id]
            ?.also { ad ->
                clickListeners.fetchOrCreate(id).justDo { listener.onAdClicked() }
                impressionListeners.fetchOrCreate(id).justDo { listener.onAdImpression() }
                failureListeners.fetchOrCreate(id).justDo { listener.onAdFailed(it) }

                // Kept so destroyBanner can later clear the views from this container.
                bannerContainers[id] = container
                uiExecutor {
                    ad.bannerView?.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER,
                    )
                    container.addView(ad.bannerView)
                }
            }
            ?: throw AdNotFoundException(AdNetwork.Name.Liftoff, type, id)
    }
}
