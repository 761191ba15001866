/*
 * Serves Yandex banners to the mediation layer, keyed everywhere by mediation request id.
 * requestNewAd creates and loads one BannerAdView per id on the UI thread, and attaches a
 * BannerEventForwarder that stores loaded ads and feeds the event relays. showAd looks up a loaded
 * ad, subscribes the listener to its impression, click and revenue relays, records the container
 * and adds the view to it. destroyBanner drops every entry for the id and cleans up the view and
 * container. Both showAd and destroyBanner throw AdNotFoundException for an id that never loaded.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import ir.tapsell.internal.uiExecutor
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
import ir.tapsell.mediation.utils.common.normalizedPixel
import ir.tapsell.utils.DeviceInfoHelper
import ir.tapsell.utils.common.rx.BehaviorRelay
import ir.tapsell.utils.common.rx.justDo

class YandexBannerAdapter constructor(
    internal val revenueParser: RawRevenueParser,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val context: Context
) : BannerAdapter(){

    /**
     * Keeps the size chosen at request time next to the view, so showAd can build layout params
     * from it.
     */
    data class YandexBannerAd(val view : BannerAdView, val size : BannerAdSize)

    /**
     * Filled only by the forwarder on a successful load, so an id missing here was either never
     * loaded or has already been destroyed.
     */
    internal val bannerAds = mutableMapOf<String, YandexBannerAd>()
    private val containers = mutableMapOf<String, BannerContainer>()
    /**
     * The forwarder and showAd both reach these relays through fetchOrCreate, so either side may
     * create the relay for an id first.
     */
    internal val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    internal val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    internal val revenueSubjects = mutableMapOf<String, BehaviorRelay<AdRevenue>>()

    override fun destroyBanner(id: String) {
        /**
         * A second destroy of the same id throws here, before any of the other maps are touched.
         */
        val ad = bannerAds.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Yandex,
            this.type,
            id,
            ErrorStage.DESTROY
        )
        impressionSubjects.remove(id)
        clickSubjects.remove(id)
        revenueSubjects.remove(id)
        /**
         * The maps are cleared at once on the calling thread, while the view teardown and
         * container clearing are posted to the UI thread.
         */
        uiExecutor { ad.view.destroy() }
        containers.remove(id)?.let { container ->
            uiExecutor { container.removeAllViews() }
        }
    }


    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each mediation id gets its own view and its own load, so one request can yield several
        // independently stored banners.
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // The activity is used as the view's context when one is given, with the adapter's
                // context as the fallback.
                val bannerAdView = BannerAdView(activity ?: context)
                // For example, on a 1080 by 1920 screen the fallback inline size is 1080 wide with
                // a height of 1920 / 3 = 640.
                val adSize = when (request.bannerSize) {
                    BannerSize.BANNER_ADAPTIVE -> BannerAdSize.stickySize(
                        context,
                        deviceInfoHelper.screenSize.x
                    )
                    BannerSize.BANNER_320_100 -> BannerAdSize.fixedSize(context, 320, 100)
                    BannerSize.BANNER_160_600 -> BannerAdSize.fixedSize(context, 160, 600)
                    BannerSize.BANNER_300_50 -> BannerAdSize.fixedSize(context, 300, 50)
                    BannerSize.BANNER_320_50 -> BannerAdSize.fixedSize(context, 320, 50)
                    BannerSize.BANNER_320_90 -> BannerAdSize.fixedSize(context, 320, 90)
                    BannerSize.BANNER_250_250 -> BannerAdSize.fixedSize(context, 250, 250)
                    BannerSize.BANNER_300_250 -> BannerAdSize.fixedSize(context, 300, 250)
                    BannerSize.BANNER_468_60 -> BannerAdSize.fixedSize(context, 468, 60)
                    BannerSize.BANNER_728_90 -> BannerAdSize.fixedSize(context, 728, 90)
                    // Any other size falls back to an inline banner a third of the screen tall
                    else -> BannerAdSize.inlineSize(
                        context,
                        deviceInfoHelper.screenSize.x,
                        deviceInfoHelper.screenSize.y / 3
                    )
                }
                bannerAdView.setAdSize(adSize)
                // The request's zone id is passed to Yandex as its ad unit id.
                bannerAdView.setAdUnitId(request.zoneId)
                bannerAdView.setBannerAdEventListener(
                    BannerEventForwarder(
                        this,
                        mediationRequestId,
                        bannerAdView,
                        adSize,
                        listener
                    )
                )
                // Nothing is returned here, and the load's outcome reaches the listener only
                // through the forwarder.
                bannerAdView.loadAd(AdRequest.Builder().build())

            }
        }
    }


    override fun showAd(
        id: String,
        container: BannerContainer,
        request: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // This lookup throws without an error stage, unlike destroyBanner.
        val yandexAd = bannerAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Yandex,
            this.type,
            id
        )

        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }

        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }

        revenueSubjects.fetchOrCreate(id).justDo {
            listener.onPaidEvent(it)
        }

        // The container is remembered so that destroyBanner can empty it later.
        containers[id] = container


        uiExecutor {
            // Width and height come from the stored BannerAdSize, converted with normalizedPixel,
            // and the view is centered.
            yandexAd.view.layoutParams = FrameLayout.LayoutParams(
                context.normalizedPixel(yandexAd.size.width),
                context.normalizedPixel(yandexAd.size.height),
                Gravity.CENTER
            )
            container.addView(yandexAd.view)
        }
    }
}
