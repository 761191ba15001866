/*
 * Base class for app-open adapters that fixes the type to APP_OPEN and narrows the generic request
 * entry point to a typed one. The final requestNewAd passes an AdapterRequest.AppOpen to the
 * abstract typed overload. Any other request goes to throwInvalidAdapterError, and that is why the
 * method declares TapsellException. Subclasses only implement the typed request and the showing
 * step.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class AppOpenAdapter : Adapter() {

    final override val type: AdType = AdType.APP_OPEN

    abstract fun requestNewAd(
        request: AdapterRequest.AppOpen,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    )

    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        if (request is AdapterRequest.AppOpen)
            requestNewAd(request, activity, listener)
        else
            throwInvalidAdapterError()
    }

    /**
     * Unlike requesting, showing needs a non-null Activity, while the options may be null.
     */
    abstract fun showAd(
        id: String, options: AdOptions.AppOpen?, activity: Activity,
        listener: AdapterAdStateListener.AppOpen,
    )
}
