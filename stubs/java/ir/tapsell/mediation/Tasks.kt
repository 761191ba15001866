// Stand-in for the Tapsell mediation SDK's tasks (ir.tapsell.mediation:tapsell, not served by the
// registry) that the Tapsell facade queues on the SDK thread: request, show, destroy, consent and
// the initialization listener. Show tasks pass the network's events to the app's listener on the
// main thread.
package ir.tapsell.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.ad.request.AdRequester
import ir.tapsell.mediation.ad.request.AppOpenAdRequester
import ir.tapsell.mediation.ad.request.NativeAdRequester
import ir.tapsell.mediation.ad.request.PlayerPreRollAdRequester
import ir.tapsell.mediation.ad.request.PreRollAdRequester
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.request.RewardedAdRequester
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterPreRollAdListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

/** Runs a request through the courier, as RequestBannerAdTask does. */
private fun request(type: String, requester: (RequestCourier) -> AdRequester) {
    val courier = TapsellMediator.componentOrNull("Unable to request for $type ad.")?.requestCourier() ?: return
    val adRequester = requester(courier)
    courier.runRequest(adRequester.zoneId, adRequester)
}

class RequestRewardedAdTask(
    val zoneId: String, val activity: Activity?, val extras: Map<String, String>?, val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() = request("rewarded") { RewardedAdRequester(it, zoneId, activity, extras, listener) }
}

class RequestNativeAdTask(
    val zoneId: String, val activity: Activity?, val extras: Map<String, String>?, val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() = request("native") { NativeAdRequester(it, zoneId, 1, activity, extras, listener) }
}

class RequestMultipleNativeAdsTask(
    val zoneId: String, val count: Int, val activity: Activity?, val extras: Map<String, String>?, val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() = request("native") { NativeAdRequester(it, zoneId, count, activity, extras, listener) }
}

class RequestAppOpenAdTask(
    val zoneId: String, val activity: Activity?, val extras: Map<String, String>?, val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() = request("app open") { AppOpenAdRequester(it, zoneId, activity, extras, listener) }
}

class RequestPreRollAdTask(
    val zoneId: String, val activity: Activity?, val extras: Map<String, String>?, val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() = request("pre-roll") { PreRollAdRequester(it, zoneId, activity, extras, listener) }
}

class RequestPlayerPreRollAdTask(
    val zoneId: String,
    val activity: Activity?,
    val container: ViewGroup,
    val secondContainer: ViewGroup?,
    val videoPlayer: FrameLayout,
    val videoPath: String,
    val extras: Map<String, String>?,
    val listener: RequestResultListener,
) : () -> Unit {
    override fun invoke() = request("pre-roll") {
        PlayerPreRollAdRequester(it, zoneId, activity, container, secondContainer, videoPlayer, videoPath, extras, listener)
    }
}

/** Passes a network's events about a shown ad to the app's listener, on the main thread. */
private open class EventForwarder(private val onFailed: ((String) -> Unit)?, private val onImpression: (() -> Unit)?, private val onClicked: (() -> Unit)?) :
    AdapterAdStateListener {
    override fun onAdImpression() = ui(onImpression)
    override fun onAdClicked() = ui(onClicked)
    override fun onAdFailed(message: String) = uiExecutor { onFailed?.invoke(message) }
    override fun onPaidEvent(revenue: AdRevenue) =
        Tlog.debug("Mediator", "Ad revenue", "Amount" to revenue.amount, "Currency" to revenue.currencyCode)

    protected fun ui(f: (() -> Unit)?) = uiExecutor { f?.invoke() }
}

private class RewardedForwarder(private val l: AdStateListener.Rewarded?) :
    EventForwarder(l?.let { it::onAdFailed }, l?.let { it::onAdImpression }, l?.let { it::onAdClicked }), AdapterAdStateListener.Rewarded {
    override fun onAdClosed(completionState: AdShowCompletionState) = uiExecutor { l?.onAdClosed(completionState) }
    override fun onRewarded() = uiExecutor { l?.onRewarded() }
}

private class InterstitialForwarder(private val l: AdStateListener.Interstitial?) :
    EventForwarder(l?.let { it::onAdFailed }, l?.let { it::onAdImpression }, l?.let { it::onAdClicked }), AdapterAdStateListener.Interstitial {
    override fun onAdClosed(completionState: AdShowCompletionState) = uiExecutor { l?.onAdClosed(completionState) }
}

private class AppOpenForwarder(private val l: AdStateListener.AppOpen?) :
    EventForwarder(l?.let { it::onAdFailed }, l?.let { it::onAdImpression }, l?.let { it::onAdClicked }), AdapterAdStateListener.AppOpen {
    override fun onAdClosed(completionState: AdShowCompletionState) = uiExecutor { l?.onAdClosed(completionState) }
}

private class BannerForwarder(l: AdStateListener.Banner?) :
    EventForwarder(l?.let { it::onAdFailed }, l?.let { it::onAdImpression }, l?.let { it::onAdClicked }), AdapterAdStateListener.Banner

private class NativeForwarder(l: AdStateListener.Native?) :
    EventForwarder(l?.let { it::onAdFailed }, l?.let { it::onAdImpression }, l?.let { it::onAdClicked }), AdapterAdStateListener.Native {
    override fun onShown() = Tlog.trace("Mediator", "Native ad views were bound")
}

private class PreRollForwarder(private val l: AdStateListener.PreRoll?) :
    EventForwarder(l?.let { it::onAdFailed }, l?.let { it::onAdImpression }, l?.let { it::onAdClicked }), AdapterAdStateListener.PreRoll {
    override fun onVastAvailable(url: String) = Tlog.trace("Mediator", "Pre-roll VAST url is ready", "Url" to url)
    override fun onAdClosed(completionState: AdShowCompletionState) = uiExecutor { l?.onAdClosed(completionState) }
}

/** Runs [show] and reports an exception it throws as the show's failure. */
private fun tryShow(failed: (String) -> Unit, show: () -> Unit) {
    try {
        show()
    } catch (e: Exception) {
        failed(e.message ?: e.toString())
    }
}

class ShowRewardedAdTask(val adId: String, val activity: Activity, val listener: AdStateListener.Rewarded?) : () -> Unit {
    override fun invoke() {
        val forwarder = RewardedForwarder(listener)
        val ad = loadedAd(adId, AdType.REWARDED, forwarder::onAdFailed) ?: return
        tryShow(forwarder::onAdFailed) { (ad.adapter as RewardedAdapter).showAd(adId, AdOptions.Rewarded, activity, forwarder) }
    }
}

class ShowInterstitialAdTask(val adId: String, val activity: Activity, val listener: AdStateListener.Interstitial?) : () -> Unit {
    override fun invoke() {
        val forwarder = InterstitialForwarder(listener)
        val ad = loadedAd(adId, AdType.INTERSTITIAL, forwarder::onAdFailed) ?: return
        tryShow(forwarder::onAdFailed) { (ad.adapter as InterstitialAdapter).showAd(adId, AdOptions.Interstitial, activity, forwarder) }
    }
}

class ShowAppOpenAdTask(val adId: String, val activity: Activity, val listener: AdStateListener.AppOpen?) : () -> Unit {
    override fun invoke() {
        val forwarder = AppOpenForwarder(listener)
        val ad = loadedAd(adId, AdType.APP_OPEN, forwarder::onAdFailed) ?: return
        tryShow(forwarder::onAdFailed) { (ad.adapter as AppOpenAdapter).showAd(adId, AdOptions.AppOpen, activity, forwarder) }
    }
}

class ShowBannerAdTask(val adId: String, val container: BannerContainer, val activity: Activity, val listener: AdStateListener.Banner?) : () -> Unit {
    override fun invoke() {
        val forwarder = BannerForwarder(listener)
        val ad = loadedAd(adId, AdType.BANNER, forwarder::onAdFailed) ?: return
        tryShow(forwarder::onAdFailed) { (ad.adapter as BannerAdapter).showAd(adId, container, AdOptions.Banner, activity, forwarder) }
    }
}

class ShowNativeAdTask(val adId: String, val view: NativeAdView, val activity: Activity, val listener: AdStateListener.Native?) : () -> Unit {
    override fun invoke() {
        val forwarder = NativeForwarder(listener)
        val ad = loadedAd(adId, AdType.NATIVE, forwarder::onAdFailed) ?: return
        tryShow(forwarder::onAdFailed) { (ad.adapter as NativeAdapter).showAd(adId, view, AdOptions.Native(), activity, forwarder) }
    }
}

/** Shows a native ad in a container without widgets of the app's own. */
class ShowNativeAdContainerTask(
    val adId: String, val container: NativeAdViewContainer, val activity: Activity, val listener: AdStateListener.Native?
) : () -> Unit {
    override fun invoke() = ShowNativeAdTask(adId, NativeAdView.Builder(container).build(), activity, listener)()
}

class ShowPreRollAdTask(val adId: String, val listener: AdStateListener.PreRoll?) : () -> Unit {
    override fun invoke() {
        val forwarder = PreRollForwarder(listener)
        val ad = loadedAd(adId, AdType.PRE_ROLL, forwarder::onAdFailed) ?: return
        tryShow(forwarder::onAdFailed) { (ad.adapter as PreRollAdapter).showAd(adId, AdOptions.PreRoll, forwarder) }
    }
}

class GetPreRollVastUrlTask(val adId: String, val listener: PreRollAdListener) : () -> Unit {
    override fun invoke() {
        val failed: (String) -> Unit = { uiExecutor { listener.onFailure(it) } }
        val ad = loadedAd(adId, AdType.PRE_ROLL, failed) ?: return
        tryShow(failed) {
            (ad.adapter as PreRollAdapter).getVastUrl(adId, AdOptions.PreRoll, object : AdapterPreRollAdListener {
                override fun onVastAvailable(url: String) = uiExecutor { listener.onVastAvailable(url) }
            })
        }
    }
}

/** Destroys a shown ad and forgets it; a failure is only logged. */
private fun destroy(adId: String, type: AdType, destroy: (LoadedAd) -> Unit) {
    val failed: (String) -> Unit = { Tlog.warn("Mediator", "Could not destroy $type ad", "Id" to adId, "Reason" to it) }
    val ad = loadedAd(adId, type, failed) ?: return
    tryShow(failed) { destroy(ad) }
    TapsellMediator.componentOrNull("Unable to destroy $type ad.")?.requestCourier()?.removeAd(adId)
}

class DestroyBannerAdTask(val adId: String) : () -> Unit {
    override fun invoke() = destroy(adId, AdType.BANNER) { (it.adapter as BannerAdapter).destroyBanner(adId) }
}

class DestroyNativeAdTask(val adId: String) : () -> Unit {
    override fun invoke() = destroy(adId, AdType.NATIVE) { (it.adapter as NativeAdapter).destroyAd(adId) }
}

class DestroyPreRollAdTask(val adId: String) : () -> Unit {
    override fun invoke() = destroy(adId, AdType.PRE_ROLL) { (it.adapter as PreRollAdapter).destroyAd(adId) }
}

class SetInitializationListenerTask(val listener: MediationInitializationListener) : () -> Unit {
    override fun invoke() {
        TapsellMediator.componentOrNull("Unable to set initialization listener.")?.addInitializationListener(listener)
    }
}

/** Records the user's consent and passes it to the waterfall's network. */
class SetUserConsentTask(val activity: Activity?, val consent: Boolean) : () -> Unit {
    override fun invoke() {
        PrivacySettingsProvider.registerUserConsentStatus(consent)
        val courier = TapsellMediator.componentOrNull("Unable to set user consent.")?.requestCourier() ?: return
        tryShow({ Tlog.warn("Mediator", "Could not set user consent", "Reason" to it) }) {
            courier.gdprManager.setUserConsent(activity, consent)
        }
    }
}
