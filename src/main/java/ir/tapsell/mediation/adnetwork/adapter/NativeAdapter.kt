/*
 * Base class for native ad adapters that fixes the type to NATIVE. The final generic requestNewAd
 * passes an AdapterRequest.Native to the abstract typed overload and sends any other request to
 * throwInvalidAdapterError, declared as TapsellException. Subclasses render the ad into a given
 * view and release it by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class NativeAdapter : Adapter() {

    final override val type: AdType = AdType.NATIVE

    abstract fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    )

    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        if (request is AdapterRequest.Native)
            requestNewAd(request, activity, listener)
        else
            throwInvalidAdapterError()
    }

    /**
     * Rendering goes into the given NativeAdView and needs a non-null Activity; the options may be
     * null.
     */
    abstract fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native,
    )

    /**
     * Takes the same string id that showAd receives.
     */
    abstract fun destroyAd(id: String)

}
