/*
 * Serves Mintegral native ads by loading campaigns, binding them into NativeAdView slots and
 * tearing them down per mediation request id. requestNewAd parses the zone id and creates one
 * MBNativeHandler per mediation request id on the UI executor, each with its own
 * MintegralNativeListener. That listener stores the loaded campaign in nativeAds and feeds clicks
 * and impressions into the relay maps. showAd subscribes the caller's state listener to those
 * relays and fills the views. destroyAd drops every map entry for the id. All four maps share the
 * mediation request id as key, and showAd or destroyAd on an id without a stored ad throws
 * AdNotFoundException.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBNativeHandler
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
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class MintegralNativeAdapter(
    val zoneIdParser: ZoneIdParser,
    val context: Context
) : NativeAdapter() {
    /**
     * Filled by MintegralNativeListener.onAdLoaded with the handler and first campaign for each
     * successful request.
     */
    internal val nativeAds = LinkedHashMap<String, MintegralNativeAd>()
    /**
     * Recorded in showAd so destroyAd can clear the views it populated. An id that was loaded but
     * never shown has no entry.
     */
    internal val containers = LinkedHashMap<String, NativeAdViewContainer>()
    /**
     * MintegralNativeListener and showAd both reach the relay for an id through fetchOrCreate on
     * this map.
     */
    internal val clickSubjects = LinkedHashMap<String, PublishRelay<Boolean>>()
    internal val impressionSubjects = LinkedHashMap<String, PublishRelay<Boolean>>()

    override fun destroyAd(id: String) {
        // An unknown id throws with ErrorStage.DESTROY before any other map is touched.
        val nativeAd = nativeAds.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Mintegral,
            type,
            id,
            ErrorStage.DESTROY
        )
        clickSubjects.remove(id)
        impressionSubjects.remove(id)
        // The map removals run on the calling thread right away, while the handler release and
        // view clearing are posted to the UI executor.
        uiExecutor {
            nativeAd.handler.release()
        }
        containers.remove(id)?.let { container ->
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
        val zoneId = request.zoneId
        val parsedZoneId = zoneIdParser.parseZoneId(zoneId)
        // If parsing fails, every mediation request id gets onFailure with the same message and no
        // handler is created.
        if (parsedZoneId != null) {
            // Each id gets its own handler and listener. Two ids therefore trigger two separate
            // loads, each reporting back under its own id.
            request.mediationRequestIds.forEach { mediationRequestId ->
                uiExecutor {
                    val nativeProperties =
                        MBNativeHandler.getNativeProperties(parsedZoneId.placementId, parsedZoneId.unitId)
                            .apply {
                                // Asks for one ad per load, and MintegralNativeListener only keeps
                                // the first campaign anyway.
                                put(
                                    "ad_num",
                                    1
                                )
                                put(
                                    "videoSupport",
                                    true
                                )
                            }
                    val nativeHandler = MBNativeHandler(
                        nativeProperties,
                        activity ?: context
                    )
                    val nativeAdListener = MintegralNativeListener(
                        listener,
                        mediationRequestId,
                        this,
                        nativeHandler
                    )
                    // The listener is attached before load() so the load callbacks have somewhere
                    // to go.
                    nativeHandler.setAdListener(nativeAdListener)
                    nativeHandler.load()
                }
            }
        } else {
            val message = "Could not parse the provided zone id: $zoneId"
            request.mediationRequestIds.forEach { mediationRequestId ->
                listener.onFailure(
                    mediationRequestId,
                    message,
                    emptyList()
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
        // Unlike destroyAd, this lookup failure carries no ErrorStage argument.
        val nativeAd = nativeAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Mintegral,
            type,
            id
        )
        containers[id] = view.container

        // Forwards every value pushed by MintegralNativeListener.onAdClick to the caller's
        // onAdClicked. Impressions are forwarded the same way on the next subscription.
        fetchOrCreate(clickSubjects, id).justDo(arrayOf()) {
            listener.onAdClicked()
        }
        fetchOrCreate(impressionSubjects, id).justDo(arrayOf()) {
            listener.onAdImpression()
        }
        uiExecutor {
            // A cached icon drawable is set and registered at once. Otherwise the icon is loaded
            // in the background, and LogoImageLoadListener sets and registers it later or hides
            // the view.
            view.logoView?.let { logoView ->
                nativeAd.campaign.iconDrawable?.also { drawable ->
                    logoView.setImageDrawable(drawable)
                    nativeAd.handler.registerView(logoView, nativeAd.campaign)
                } ?: nativeAd.campaign.loadIconUrlAsyncWithBlock(LogoImageLoadListener(logoView, nativeAd))
            }
            // Each text slot follows the same pattern. A non-null campaign field is shown and its
            // view registered with the handler, while a null field makes the view invisible and
            // leaves it unregistered.
            view.titleView?.let { titleView ->
                nativeAd.campaign.appName?.also { appName ->
                    titleView.text = appName
                    nativeAd.handler.registerView(titleView, nativeAd.campaign)
                } ?: run {
                    titleView.visibility = View.INVISIBLE
                }
            }
            view.descriptionView?.let { descriptionView ->
                nativeAd.campaign.appDesc?.also { desc ->
                    descriptionView.text = desc
                    nativeAd.handler.registerView(descriptionView, nativeAd.campaign)
                } ?: run {
                    descriptionView.visibility = View.INVISIBLE
                }
            }
            view.ctaButtonView?.let { ctaButtonView ->
                nativeAd.campaign.adCall?.also { cta ->
                    ctaButtonView.text = cta
                    nativeAd.handler.registerView(ctaButtonView, nativeAd.campaign)
                } ?: run {
                    ctaButtonView.visibility = View.INVISIBLE
                }
            }
            // The supplied container's children are replaced with a fresh MBMediaView that fills
            // it and renders the campaign's media.
            view.mediaView?.let { mediaView ->
                val mbNativeMediaView = MBMediaView(mediaView.context)
                mbNativeMediaView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                mediaView.removeAllViews()
                mediaView.addView(mbNativeMediaView)
                mbNativeMediaView.setNativeAd(nativeAd.campaign)
            }
            // Whenever a sponsored view is supplied, it is hidden regardless of the campaign.
            view.sponsoredView?.let { sponsoredView ->
                sponsoredView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Pairs the handler that loaded a campaign with that campaign, because registerView and
     * release both need the handler that produced it.
     */
    data class MintegralNativeAd(
        val handler: MBNativeHandler,
        val campaign: Campaign
    )
}
