/*
 * Base class for banner adapters that fixes the type to BANNER and lets subclasses handle only
 * banner requests. The final generic requestNewAd passes an AdapterRequest.Banner to the abstract
 * typed overload, and any other request goes to throwInvalidAdapterError, declared as
 * TapsellException. Subclasses then show the ad in a given container and tear it down by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class BannerAdapter : Adapter() {

    final override val type: AdType = AdType.BANNER

    abstract fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    )

    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        if (request is AdapterRequest.Banner)
            requestNewAd(request, activity, listener)
        else
            throwInvalidAdapterError()
    }

    /**
     * Showing needs a BannerContainer to host the ad and a non-null Activity; the options may be
     * null.
     */
    abstract fun showAd(
        id: String, container: BannerContainer, options: AdOptions.Banner?,
        activity: Activity, listener: AdapterAdStateListener.Banner,
    )

    /**
     * Takes the same string id that showAd receives.
     */
    abstract fun destroyBanner(id: String)
}
