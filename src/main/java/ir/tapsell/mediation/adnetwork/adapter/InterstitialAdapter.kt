/*
 * Base class for interstitial adapters that fixes the type to INTERSTITIAL. The final generic
 * requestNewAd narrows the request: an AdapterRequest.Interstitial reaches the abstract typed
 * overload, and any other request goes to throwInvalidAdapterError, declared as TapsellException.
 * Subclasses implement the typed request and showing.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class InterstitialAdapter : Adapter() {

    final override val type: AdType = AdType.INTERSTITIAL

    abstract fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    )

    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        if (request is AdapterRequest.Interstitial)
            requestNewAd(request, activity, listener)
        else
            throwInvalidAdapterError()
    }

    /**
     * Showing needs a non-null Activity even though requesting accepts null, and the options may
     * be null.
     */
    abstract fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    )
}
