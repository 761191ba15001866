// Stand-in for the Tapsell mediation SDK (ir.tapsell.mediation:tapsell, not served by the
// registry): the base of the network adapters, the listener an adapter reports a shown ad to, and
// the adapter errors, with only the members this project uses.
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork

abstract class Adapter {
    abstract val type: AdType

    @Throws(TapsellException::class)
    abstract fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener)

    protected fun throwInvalidAdapterError(): Nothing =
        throw TapsellException("A request of another ad type was given to the $type adapter")
}

enum class ErrorStage { SHOW, DESTROY }

open class AdNotFoundException(
    adNetwork: AdNetwork.Name,
    adType: AdType,
    id: String,
    stage: ErrorStage = ErrorStage.SHOW,
) : TapsellException("No $adNetwork $adType ad was found for id $id to ${stage.name.lowercase()}")

/** What a network adapter reports about an ad it shows. */
interface AdapterAdStateListener {
    fun onAdImpression()
    fun onAdClicked()
    fun onAdFailed(message: String)
    fun onPaidEvent(revenue: AdRevenue)

    interface Rewarded : AdapterAdStateListener {
        fun onAdClosed(completionState: AdShowCompletionState)
        fun onRewarded()
    }

    interface Interstitial : AdapterAdStateListener {
        fun onAdClosed(completionState: AdShowCompletionState)
    }

    interface AppOpen : AdapterAdStateListener {
        fun onAdClosed(completionState: AdShowCompletionState)
    }

    interface Banner : AdapterAdStateListener

    interface Native : AdapterAdStateListener {
        fun onShown()
    }

    interface PreRoll : AdapterAdStateListener {
        fun onVastAvailable(url: String)
        fun onAdClosed(completionState: AdShowCompletionState)
    }
}

interface AdapterPreRollAdListener {
    fun onVastAvailable(url: String)
}
