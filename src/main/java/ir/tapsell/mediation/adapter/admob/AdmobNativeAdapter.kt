/*
 * Loads AdMob native ads and binds them into the mediation layer's NativeAdView. requestNewAd
 * builds one AdLoader per mediation request id. Each loaded ad is stored in nativeAds under that
 * id, and AdmobAdListener reports the load outcome using requestState and the stored ad's response
 * info. showAd subscribes click and impression callbacks for the id, wraps the caller's container
 * contents in an AdMob NativeAdView, and registers every asset view the ad has content for.
 * destroyAd removes the ad and its container entry, so showAd must follow a successful load and
 * come before destroyAd.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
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

class AdmobNativeAdapter(resultHandler: AdLoadResultHandler, private val context: Context) :
    NativeAdapter() {

    /**
     * Keyed by mediation request id; written on the CPU executor from the AdLoader callback and
     * removed in destroyAd.
     */
    private val nativeAds: MutableMap<String, NativeAd> = mutableMapOf()
    /**
     * Filled in showAd so that destroyAd can later clear the container it bound.
     */
    private val nativeAdContainers: MutableMap<String, NativeAdViewContainer> = mutableMapOf()
    /**
     * Created on first use and shared by every request and show in this adapter; its click and
     * impression consumers are looked up by id.
     */
    private val requestState: RequestState by lazy {
        RequestState(resultHandler)
    }

    override fun destroyAd(id: String) {
        // An unknown id throws with ErrorStage.DESTROY before the container is touched; the AdMob
        // destroy call itself runs on the UI executor.
        nativeAds.remove(id)?.let { ad -> uiExecutor { ad.destroy() } }
            ?: throw AdNotFoundException(
                AdNetwork.Name.Admob,
                AdType.NATIVE,
                id,
                ErrorStage.DESTROY
            )
        // Only ids that went through showAd have an entry here; clearing it drops the AdMob view
        // that showAd added.
        nativeAdContainers.remove(id)?.let {container ->
            uiExecutor { container.removeAllViews() }
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                AdLoader.Builder(
                    activity ?: context, request.zoneId
                ).forNativeAd { ad ->
                    cpuExecutor { nativeAds[mediationRequestId] = ad }
                }.withAdListener(
                    AdmobAdListener(type, listener, requestState, mediationRequestId) {
                        // This is passed as a lambda, so the map is read only when the listener
                        // asks; it yields null if no ad has been stored for this id yet.
                        nativeAds[mediationRequestId]?.responseInfo
                    }
                ).build().loadAd(AdRequest.Builder().build())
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
        // A missing id throws on the caller's thread before any subscription or view change
        // happens.
        val ad = nativeAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Admob, AdType.NATIVE, id
        )
        requestState.run {
            // The click and impression callbacks attach to the consumers kept for this id in
            // requestState, which are created if absent.
            justDo(clickConsumers.fetchOrCreate(id), onNext = ClickCallback(listener))
            justDo(impressionConsumers.fetchOrCreate(id), onNext = ImpressionCallback(listener))
        }
        // Recorded so destroyAd can remove this container's views later.
        nativeAdContainers[id] = view.container
        uiExecutor {
            ad.setOnPaidEventListener(PaidEventForwarder(listener))

            // The AdMob view copies the container's XML attributes when they exist, plus its
            // layout params and id, so it takes the container's place in the layout.
            val nativeView: com.google.android.gms.ads.nativead.NativeAdView =
                view.container.run {
                    val containerAttrs = attrs
                    if (containerAttrs != null) {
                        com.google.android.gms.ads.nativead.NativeAdView(context, containerAttrs)
                    } else {
                        com.google.android.gms.ads.nativead.NativeAdView(context)
                    }
                }.apply {
                    layoutParams = view.container.layoutParams
                    this.id = view.container.id
                }

            // Move the container's children into the AdMob view and put that view in the container
            view.container.apply {
                // The children are collected before removal because detaching while indexing would
                // shift getChildAt positions. Each child must leave the container before
                // nativeView can adopt it, since a View has only one parent.
                val childViews = mutableListOf<View>()
                for (i in 0 until childCount) {
                    childViews.add(getChildAt(i))
                }
                removeAllViews()
                childViews.forEach { child ->
                    nativeView.addView(child)
                }
                nativeView.visibility = View.VISIBLE
                addView(nativeView)
            }

            // Each asset is registered only when both the caller's view and the ad's matching
            // field are non-null; otherwise that AdMob slot stays unset.
            view.logoView?.let { iconView ->
                ad.icon?.drawable?.let { iconDrawable ->
                    iconView.setImageDrawable(iconDrawable)
                    nativeView.iconView = iconView
                }
            }

            view.titleView?.let { titleView ->
                ad.headline?.let { headline ->
                    titleView.text = headline
                    nativeView.headlineView = titleView
                }
            }

            view.descriptionView?.let { descriptionView ->
                ad.body?.let { description ->
                    descriptionView.text = description
                    nativeView.bodyView = descriptionView
                }
            }

            view.mediaView?.let { mediaView ->
                ad.mediaContent?.let { mediaContent ->
                    MediaView(mediaView.context).apply {
                        mediaView.addView(this)
                        nativeView.mediaView = this
                        this.setMediaContent(mediaContent)
                    }
                }
            }

            view.ctaButtonView?.let { ctaView ->
                ad.callToAction?.let { callToAction ->
                    ctaView.text = callToAction
                    nativeView.callToActionView = ctaView
                }
            }

            view.sponsoredView?.let { sponsoredView ->
                ad.advertiser?.let { advertiser ->
                    sponsoredView.text = advertiser
                    nativeView.advertiserView = sponsoredView
                }
            }

            // Called after every asset view is assigned, so the registered views are in place when
            // the ad is bound.
            nativeView.setNativeAd(ad)
        }
    }
}
