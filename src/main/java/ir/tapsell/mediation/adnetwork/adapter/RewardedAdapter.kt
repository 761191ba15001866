/*
 * Base class for rewarded adapters that fixes the type to REWARDED. The final generic requestNewAd
 * passes an AdapterRequest.Rewarded to the abstract typed overload. Any other request goes to
 * throwInvalidAdapterError, declared as TapsellException. Subclasses implement only the typed
 * request and showing.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class RewardedAdapter : Adapter() {

    final override val type: AdType = AdType.REWARDED

    abstract fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    )

    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        if (request is AdapterRequest.Rewarded)
            requestNewAd(request, activity, listener)
        else
            throwInvalidAdapterError()
    }

    /**
     * Showing needs a non-null Activity, while the request accepts null; the options may be null.
     */
    abstract fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    )
}
