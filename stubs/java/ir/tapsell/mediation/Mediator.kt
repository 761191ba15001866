// Stand-in for the Tapsell mediation SDK's mediator (ir.tapsell.mediation:tapsell, not served by
// the registry). No ad server is rebuilt: every zone is answered with a one-network waterfall, the
// project's Mintegral adapters, whose network zone names the app's zone id as both placement and
// unit. The courier runs a request through that adapter and keeps each filled ad for show.
package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdRequester
import ir.tapsell.mediation.adapter.mintegral.MintegralBannerAdapter
import ir.tapsell.mediation.adapter.mintegral.MintegralInterstitialAdapter
import ir.tapsell.mediation.adapter.mintegral.MintegralNativeAdapter
import ir.tapsell.mediation.adapter.mintegral.MintegralRewardedAdapter
import ir.tapsell.mediation.adapter.mintegral.ZoneIdParser
import ir.tapsell.mediation.adapter.mintegral.gdpr.MintegralGdprManager
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.di.MediatorComponent
import java.util.UUID

object TapsellMediator {
    /** The mediator's component, or null (logged with [message]) before Tapsell is initialized. */
    fun componentOrNull(message: String): MediatorComponent? =
        TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: null.also { Tlog.error("Mediator", message, "Reason" to "Tapsell is not initialized") }
}

/** Found by class name by the SDK's Initializer; registers the mediator's component. */
class MediatorInitializer : TapsellComponentInitializer() {
    override fun preInitialize(context: Context) {
        val core = TapsellInternals.getComponent(CoreComponent::class.java) ?: return
        TapsellInternals.registerComponent(TapsellInternals.MEDIATOR, MediatorComponent::class.java, MediatorComponent(core))
    }

    override fun postInitialize(context: Context) {
        TapsellInternals.getComponent(MediatorComponent::class.java)?.onInitialized()
    }
}

/** An ad that was filled: the adapter that holds it and its type. */
class LoadedAd(val adapter: Adapter, val type: AdType)

class RequestCourier(private val context: Context) {
    private val adapters: Map<AdType, Adapter> by lazy {
        val parser = ZoneIdParser()
        mapOf(
            AdType.REWARDED to MintegralRewardedAdapter(parser, context),
            AdType.INTERSTITIAL to MintegralInterstitialAdapter(parser, context),
            AdType.BANNER to MintegralBannerAdapter(parser, context),
            AdType.NATIVE to MintegralNativeAdapter(parser, context),
        )
    }
    private val loadedAds = LinkedHashMap<String, LoadedAd>()

    val gdprManager by lazy { MintegralGdprManager(context) }

    /** The network zone the waterfall gives for [zoneId]. */
    fun networkZoneId(zoneId: String) = "$zoneId~$zoneId"

    fun runRequest(zoneId: String, requester: AdRequester) {
        val adapter = adapters[requester.adType]
        if (adapter == null) {
            Tlog.warn("Mediator", "No ad network in the waterfall", "Zone" to zoneId, "Type" to requester.adType)
            uiExecutor { requester.listener.onFailure() }
            return
        }
        val ids = List(requester.count) { UUID.randomUUID().toString() }
        val listener = CourierRequestListener(this, adapter, requester)
        try {
            adapter.requestNewAd(requester.buildRequest(networkZoneId(zoneId), ids), requester.activity, listener)
        } catch (e: Exception) {
            ids.forEach { listener.onFailure(it, e.message ?: e.toString(), emptyList()) }
        }
    }

    fun adFor(adId: String, type: AdType): LoadedAd? = synchronized(loadedAds) { loadedAds[adId] }?.takeIf { it.type == type }

    fun removeAd(adId: String) = synchronized(loadedAds) { loadedAds.remove(adId) }

    internal fun onFilled(adId: String, ad: LoadedAd) = synchronized(loadedAds) { loadedAds[adId] = ad }
}

/** Keeps a filled ad for show and tells the app, on the main thread. */
private class CourierRequestListener(
    private val courier: RequestCourier,
    private val adapter: Adapter,
    private val requester: AdRequester,
) : AdNetworkRequestListener {
    override fun onSuccess(adUnitId: String, mediationRequestIds: List<AdNetworkFillResponse>) {
        courier.onFilled(adUnitId, LoadedAd(adapter, requester.adType))
        uiExecutor { requester.listener.onSuccess(adUnitId) }
    }

    override fun onFailure(adUnitId: String, error: String, mediationRequestIds: List<AdNetworkFillResponse>) {
        Tlog.warn("Mediator", "Ad request failed", "Zone" to requester.zoneId, "Error" to error)
        uiExecutor { requester.listener.onFailure() }
    }
}

/**
 * The filled ad [adId] of [type], or null after telling [onFailed] (with the reason) that there is
 * none to show. Null without a call when Tapsell is not initialized.
 */
internal fun loadedAd(adId: String, type: AdType, onFailed: (String) -> Unit): LoadedAd? {
    val component = TapsellMediator.componentOrNull("Unable to use $type ad.") ?: return null
    return component.requestCourier()?.adFor(adId, type)
        ?: null.also { onFailed("No $type ad was found for id $adId") }
}
