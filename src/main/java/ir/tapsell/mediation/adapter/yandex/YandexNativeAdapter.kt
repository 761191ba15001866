/*
 * Loads Yandex native ads per mediation request id and binds a stored ad into a NativeAdView on
 * show. requestNewAd starts one loader per id on uiExecutor, and AdLoadListener fills loadedAds.
 * showAd then records the container, wraps the container's views in an inflated Yandex layout and
 * binds the ad. showAd needs a prior successful load for the same id, or it throws
 * AdNotFoundException. destroyAd drops the stored ad and clears the recorded container.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import java.util.concurrent.ConcurrentHashMap

/**
 * Native adapter for Yandex. Ads are stored by the mediation request id and shown or destroyed by
 * that same id.
 */
class YandexNativeAdapter(
    val revenueParser: RawRevenueParser,
    private val context: Context
) : NativeAdapter() {

    /**
     * Keyed by mediation request id. Filled by AdLoadListener on success, read by showAd, and
     * emptied per id by destroyAd.
     */
    val loadedAds: MutableMap<String, YandexNativeAd> = ConcurrentHashMap()
    /**
     * Entries are added only in showAd, so that destroyAd can clear the container the ad was shown
     * in.
     */
    private val adContainers = mutableMapOf<String, NativeAdViewContainer>()

    override fun destroyAd(id: String) {
        loadedAds.remove(id)
        // An unknown id does nothing. Clearing the views is posted to uiExecutor.
        adContainers.remove(id)?.let { container ->
            uiExecutor {
                container.removeAllViews()
            }
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each id gets its own loader and listener, so three ids start three separate loads, each
        // reported under its own id. An empty list starts none.
        for (requestId in request.mediationRequestIds) {
            uiExecutor {
                // Uses the activity when one is given, else the adapter's context. The loader
                // hands itself to AdLoadListener so that it is stored with the ad.
                val loader = NativeAdLoader(activity ?: context).apply {
                    setNativeAdLoadListener(
                        AdLoadListener(
                            this@YandexNativeAdapter,
                            requestId,
                            this,
                            listener,
                        )
                    )
                }

                // The request's zoneId is the Yandex ad unit, and images load with the ad.
                loader.loadAd(
                    NativeAdRequestConfiguration.Builder(request.zoneId)
                        .setShouldLoadImagesAutomatically(true)
                        .build()
                )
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
        // For an unknown id the block is skipped and the throw below runs. The container is
        // recorded before the UI work is posted.
        loadedAds[id]?.run {
            adContainers[id] = view.container
            uiExecutor {
                this.ad.setNativeAdEventListener(AdEventListener(listener, this@YandexNativeAdapter))
                val layoutInflater = activity.layoutInflater
                val nativeAdView =
                    layoutInflater.inflate(R.layout.native_ad_layout, null)
                // Move the container's existing children into the inflated ad layout
                val childViews =
                    (0 until view.container.childCount).map { view.container.getChildAt(it) }
                // The children are listed first because removeAllViews detaches them, which lets
                // them be added to the inflated layout. If the layout's root is not a ViewGroup,
                // they are dropped.
                view.container.removeAllViews()
                childViews.forEach {
                    (nativeAdView as? ViewGroup)?.addView(it)
                }
                view.container.addView(nativeAdView)
                NativeAdViewBinder.Builder(nativeAdView).also { binder ->
                    view.titleView.let {
                        // A missing title, sponsored, call-to-action or icon view is replaced with
                        // a new, unattached view built from the context, so the binder gets all
                        // four.
                        binder.setTitleView(
                            it
                                ?: TextView::class.java.getConstructor(Context::class.java)
                                    .newInstance(context)
                        )
                    }
                    view.sponsoredView.let {
                        binder.setSponsoredView(
                            it
                                ?: TextView::class.java.getConstructor(Context::class.java)
                                    .newInstance(
                                        context
                                    )
                        )
                    }
                    view.ctaButtonView.let {
                        binder.setCallToActionView(
                            it
                                ?: Button::class.java.getConstructor(Context::class.java)
                                    .newInstance(context)
                        )
                    }
                    view.logoView.let {
                        binder.setIconView(
                            it
                                ?: ImageView::class.java.getConstructor(Context::class.java)
                                    .newInstance(
                                        context
                                    )
                        )
                    }
                    // A body view is bound only when the NativeAdView has a description view.
                    view.descriptionView?.let { binder.setBodyView(it) }
                        ?: run {
                            view.descriptionView?.visibility = View.INVISIBLE
                        }
                    val viewMedia = view.mediaView.let {
                        it ?: FrameLayout::class.java.getConstructor(Context::class.java)
                            .newInstance(context)
                    }
                    // Re-parent the media view into Yandex's MediaView only if it was attached somewhere
                    MediaView(context).apply {
                        // Saves the media view's parent and index so that the MediaView can take
                        // its place. A view with no parent, such as the FrameLayout fallback,
                        // leaves the MediaView unbound.
                        var parent: Pair<ViewGroup, Int>? = null
                        (viewMedia.parent as? ViewGroup)?.let {
                            val index = it.indexOfChild(viewMedia)
                            it.removeView(viewMedia)
                            parent = it to index
                        }
                        parent?.let {
                            val params = viewMedia.layoutParams
                            // The original view fills the MediaView, and the MediaView takes the
                            // original's params and index. For example, a view at index 2 is
                            // replaced at index 2 by the MediaView wrapping it.
                            this.addView(viewMedia, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                            it.first.addView(this, it.second, params)
                            binder.setMediaView(this)
                        }
                    }
                    // One unattached TextView serves as the domain, warning and price view, and an
                    // unattached ImageView as the feedback view.
                    TextView(context).let {
                        binder.setDomainView(it)
                        binder.setWarningView(it)
                        binder.setPriceView(it)
                    }
                    ImageView(context).let(binder::setFeedbackView)
                    ad.bindNativeAd(binder.build())
                }
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
    }

    /**
     * Pairs a loaded ad with the loader that produced it.
     */
    data class YandexNativeAd(
        val loader: NativeAdLoader,
        val ad: NativeAd,
    )
}
