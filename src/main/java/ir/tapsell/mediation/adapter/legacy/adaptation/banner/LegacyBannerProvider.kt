/*
 * Requests native banner ads from the legacy SDK, one per mediation request id, and renders them
 * into a BannerContainer. requestNewAd calls TapsellNativeBannerManager.getAd on the UI thread,
 * and on cpuExecutor records the zone and the SDK ad id under the request id before reporting
 * success. showAd reads that pair, remembers the container, then inflates the template and binds
 * the ad on the UI thread. destroyBanner forgets the pair and the container and empties the
 * container.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.app.Activity
import android.content.Context
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adapter.legacy.AdapterViewIds
import ir.tapsell.mediation.adapter.legacy.R
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.nativeads.NativeAdShowListener
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

/**
 * Legacy banners are native banner ads drawn with the native_layout template inside the banner
 * container, whatever the requested size.
 */
class LegacyBannerProvider(private val context: Context) : BannerAdapter() {
    // The zone and the SDK's ad id of each filled request id
    private val ads = LinkedHashMap<String, Pair<String, String>>()
    /**
     * Holds the container each shown id was drawn in, so destroyBanner can empty it; only showAd
     * adds to it.
     */
    private val containers = LinkedHashMap<String, BannerContainer>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                // Each request id gets its own getAd call, so three ids mean three SDK requests
                // for the same zone.
                TapsellNativeBannerManager.getAd(activity ?: context, request.zoneId, object : TapsellAdRequestListener() {
                    override fun onAdAvailable(adId: String?) {
                        cpuExecutor {
                            if (adId != null) {
                                // A later fill for the same id replaces the earlier pair.
                                ads[requestId] = request.zoneId to adId
                                listener.onSuccess(requestId, emptyList())
                            } else {
                                listener.onFailure(requestId, "Ad id is null", emptyList())
                            }
                        }
                    }

                    override fun onError(message: String?) {
                        // A null message is reported as an empty string.
                        cpuExecutor { listener.onFailure(requestId, message.orEmpty(), emptyList()) }
                    }
                })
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
        // Throws on the calling thread, before anything is queued, when the id was never filled or
        // was already destroyed; the pair stays in ads, so the same id can be shown again.
        val (zoneId, adId) = ads[id] ?: throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.BANNER, id)
        containers[id] = container
        uiExecutor {
            // Views left from an earlier ad in this container are removed before the template is
            // inflated into it.
            container.removeAllViews()
            val manager = TapsellNativeBannerManager.Builder()
                .setParentView(container)
                .withShowListener(object : NativeAdShowListener {
                    override fun onAdClicked() = cpuExecutor { listener.onAdClicked() }

                    override fun onShowFailure(exception: Exception) =
                        cpuExecutor { listener.onAdFailed(exception.message.orEmpty()) }
                })
                .setContentViewTemplate(R.layout.native_layout)
                .setBannerId(AdapterViewIds.legacy_native_ad_banner_id)
                .setLogoId(AdapterViewIds.legacy_native_ad_logo_id)
                .setTitleId(AdapterViewIds.legacy_native_ad_title_id)
                .setDescriptionId(AdapterViewIds.legacy_native_ad_description_id)
                .setCTAButtonId(AdapterViewIds.legacy_native_ad_cta_id)
                .setSponsoredId(AdapterViewIds.legacy_native_ad_sponsored_id)
                .inflateTemplate(activity)
            TapsellNativeBannerManager.bindAd(activity, manager, zoneId, adId)
            // The impression is reported as soon as bindAd returns, not from an SDK callback.
            cpuExecutor { listener.onAdImpression() }
        }
    }

    override fun destroyBanner(id: String) {
        // Destroying an id with no filled ad throws with the DESTROY stage before the container
        // map is touched.
        ads.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.BANNER, id, ErrorStage.DESTROY)
        // An id that was filled but never shown has no container, so nothing is queued for it.
        containers.remove(id)?.let { uiExecutor { it.removeAllViews() } }
    }
}
