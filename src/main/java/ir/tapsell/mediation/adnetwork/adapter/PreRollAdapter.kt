/*
 * Base class for pre-roll adapters that fixes the type to PRE_ROLL. The final requestNewAd ignores
 * the activity and routes by request subtype. Default and Ima requests each go to their own
 * abstract overload, and anything else goes to throwInvalidAdapterError. After loading, subclasses
 * either provide a VAST URL or show the ad, and then destroy it by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.yandex.adaptation.preroll.PreRollException
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class PreRollAdapter : Adapter() {

    final override val type: AdType = AdType.PRE_ROLL

    abstract fun requestNewAd(
        request: AdapterRequest.PreRoll.Default,
        listener: AdNetworkRequestListener
    )

    /**
     * The dispatcher below does not catch NoPlayerSupport, so this exception reaches whoever
     * called the generic requestNewAd.
     */
    @Throws(PreRollException.NoPlayerSupport::class)
    abstract fun requestNewAd(
        request: AdapterRequest.PreRoll.Ima,
        listener: AdNetworkRequestListener
    )

    @Throws(TapsellException::class)
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        when (request) {
            is AdapterRequest.PreRoll.Default -> requestNewAd(request, listener)
            is AdapterRequest.PreRoll.Ima -> requestNewAd(request, listener)
            else -> throwInvalidAdapterError()
        }
    }

    /**
     * Returns nothing, so any VAST URL must come back through the AdapterPreRollAdListener.
     */
    abstract fun getVastUrl(
        id: String,
        options: AdOptions.PreRoll?,
        listener: AdapterPreRollAdListener,
    )

    /**
     * Unlike the other ad types, showing a pre-roll takes no Activity.
     */
    abstract fun showAd(
        id: String,
        options: AdOptions.PreRoll?,
        listener: AdapterAdStateListener.PreRoll,
    )

    abstract fun destroyAd(id: String)
}
