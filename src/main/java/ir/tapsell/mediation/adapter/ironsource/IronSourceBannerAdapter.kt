/*
 * Loads, displays and tears down IronSource banners, keeping all per-ad state in maps keyed by the
 * mediation request id. requestNewAd builds one banner view per request id on the UI thread and
 * gives it a BannerAdListener; showAd needs that id in loadedBanners, wires the caller's listener
 * to the id's click, impression and revenue relays, and attaches the view to the given container.
 * destroyBanner drops the id from every map. showAd and destroyBanner change the maps on the
 * calling thread and defer only view work to uiExecutor.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ISContainerParams
import com.ironsource.mediationsdk.IronSource
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class IronSourceBannerAdapter : BannerAdapter() {
    /**
     * Filled only in showAd, so destroyBanner knows which container to empty.
     */
    private val containers = mutableMapOf<String, BannerContainer>()
    /**
     * An id must be here before showAd or destroyBanner is called for it, or they throw
     * AdNotFoundException; this class itself never adds entries.
     */
    val loadedBanners = mutableMapOf<String, IronSourceBannerAd>()

    /**
     * One relay per id; showAd obtains each through fetchOrCreate and subscribes the listener to
     * it.
     */
    val clickSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    private val impressionSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val revenueSubjects = mutableMapOf<String, PublishRelay<AdRevenue>>()

    /**
     * Throws before touching any other map when the id was never loaded or is already destroyed,
     * so a second destroy for the same id fails.
     */
    override fun destroyBanner(id: String) {
        val loadedBanner = loadedBanners.remove(id)
            ?: throw AdNotFoundException(AdNetwork.Name.IronSource, AdType.BANNER, id, ErrorStage.DESTROY)
        // Only the SDK destroy is queued to the UI thread; the map removals below run at once.
        uiExecutor {
            IronSource.destroyBanner(loadedBanner.bannerView)
        }
        // A banner that was loaded but never shown has no container, so this step is skipped for
        // it.
        containers.remove(id)?.let { container ->
            uiExecutor {
                container.removeAllViews()
            }
        }
        clickSubjects.remove(id)
        impressionSubjects.remove(id)
        revenueSubjects.remove(id)
    }

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // With no activity, each request id gets an immediate failure with an empty error list and
        // no banner is created.
        if (activity == null) {
            request.mediationRequestIds.forEach {
                val errorMessage = "Activity instance is required for loading $type ads."
                listener.onFailure(it, errorMessage, listOf())
            }
            return
        }
        // Each request id gets its own banner view and load call, although all share the same size
        // and zone.
        request.mediationRequestIds.forEach { requestId ->

            uiExecutor {
                // Sizes with an IronSource preset use it (320x50 BANNER, 320x90 LARGE, 300x250
                // RECTANGLE); the rest are built from explicit width and height.
                val size = when (request.bannerSize) {
                    BannerSize.BANNER_320_50 -> ISBannerSize.BANNER
                    BannerSize.BANNER_320_90 -> ISBannerSize.LARGE
                    BannerSize.BANNER_160_600 -> ISBannerSize(160, 600)
                    BannerSize.BANNER_300_50 -> ISBannerSize(300, 50)
                    BannerSize.BANNER_320_100 -> ISBannerSize(320, 100)
                    BannerSize.BANNER_250_250 -> ISBannerSize(250, 250)
                    BannerSize.BANNER_300_250 -> ISBannerSize.RECTANGLE
                    BannerSize.BANNER_468_60 -> ISBannerSize(468, 60)
                    BannerSize.BANNER_728_90 -> ISBannerSize(728, 90)

                    // Adaptive banners start from a 320x50 base and are allowed to grow up to
                    // getMaximalAdaptiveHeight for a 320 width.
                    BannerSize.BANNER_ADAPTIVE -> ISBannerSize("BANNER", 320, 50).apply {
                        setAdaptive(true)
                        setContainerParams(ISContainerParams(320, ISBannerSize.getMaximalAdaptiveHeight(320)))
                    }

                }
                val adView = IronSource.createBanner(activity, size)
                adView.setLevelPlayBannerListener(
                    BannerAdListener(
                        adView,
                        listener,
                        this,
                        requestId,
                        request.zoneId
                    )
                )
                IronSource.loadBanner(adView, request.zoneId)
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        bannerOptions: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // The lookup leaves the entry in place, so destroyBanner can still find it later.
        val loadedBanner = loadedBanners[id]
            ?: throw AdNotFoundException(AdNetwork.Name.IronSource, AdType.BANNER, id, ErrorStage.SHOW)

        // The listener is tied to this id's relays before the view is attached.
        fetchOrCreate(clickSubjects, id).justDo {
            listener.onAdClicked()
        }
        fetchOrCreate(impressionSubjects, id).justDo {
            listener.onAdImpression()
        }
        fetchOrCreate(revenueSubjects, id).justDo {
            listener.onPaidEvent(it)
        }

        containers[id] = container

        uiExecutor {
            val adView = loadedBanner.bannerView
            // Keeps any width and height the view already has, falling back to full width and
            // wrapped height, and centres it in the container.
            adView.layoutParams = FrameLayout.LayoutParams(
                adView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                adView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            container.addView(adView)
        }
    }
}
