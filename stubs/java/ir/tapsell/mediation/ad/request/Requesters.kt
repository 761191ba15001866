// Stand-in for the Tapsell mediation SDK (ir.tapsell.mediation:tapsell, not served by the
// registry): the requesters the request tasks hand to the courier. Each knows its ad type, how
// many ads it asks for, and how to build the request an adapter gets.
package ir.tapsell.mediation.ad.request

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.RequestCourier
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class AdRequester(
    val courier: RequestCourier,
    val zoneId: String,
    val adType: AdType,
    val activity: Activity?,
    val extras: Map<String, String>?,
    val listener: RequestResultListener,
    val count: Int = 1,
) {
    abstract fun buildRequest(networkZoneId: String, ids: List<String>): AdapterRequest
}

class RewardedAdRequester(courier: RequestCourier, zoneId: String, activity: Activity?, extras: Map<String, String>?, listener: RequestResultListener) :
    AdRequester(courier, zoneId, AdType.REWARDED, activity, extras, listener) {
    override fun buildRequest(networkZoneId: String, ids: List<String>) = AdapterRequest.Rewarded(networkZoneId, ids)
}

class InterstitialAdRequester(courier: RequestCourier, zoneId: String, activity: Activity?, extras: Map<String, String>?, listener: RequestResultListener) :
    AdRequester(courier, zoneId, AdType.INTERSTITIAL, activity, extras, listener) {
    override fun buildRequest(networkZoneId: String, ids: List<String>) = AdapterRequest.Interstitial(networkZoneId, ids)
}

class AppOpenAdRequester(courier: RequestCourier, zoneId: String, activity: Activity?, extras: Map<String, String>?, listener: RequestResultListener) :
    AdRequester(courier, zoneId, AdType.APP_OPEN, activity, extras, listener) {
    override fun buildRequest(networkZoneId: String, ids: List<String>) = AdapterRequest.AppOpen(networkZoneId, ids)
}

class BannerAdRequester(
    courier: RequestCourier,
    zoneId: String,
    private val bannerSize: BannerSize,
    activity: Activity?,
    extras: Map<String, String>?,
    listener: RequestResultListener,
) : AdRequester(courier, zoneId, AdType.BANNER, activity, extras, listener) {
    override fun buildRequest(networkZoneId: String, ids: List<String>) = AdapterRequest.Banner(networkZoneId, ids, bannerSize)
}

class NativeAdRequester(courier: RequestCourier, zoneId: String, count: Int, activity: Activity?, extras: Map<String, String>?, listener: RequestResultListener) :
    AdRequester(courier, zoneId, AdType.NATIVE, activity, extras, listener, count) {
    override fun buildRequest(networkZoneId: String, ids: List<String>) =
        AdapterRequest.Native(networkZoneId, ids, AdOptions.Native(), false)
}

class PreRollAdRequester(courier: RequestCourier, zoneId: String, activity: Activity?, extras: Map<String, String>?, listener: RequestResultListener) :
    AdRequester(courier, zoneId, AdType.PRE_ROLL, activity, extras, listener) {
    override fun buildRequest(networkZoneId: String, ids: List<String>) = AdapterRequest.PreRoll.Default(networkZoneId, ids)
}

class PlayerPreRollAdRequester(
    courier: RequestCourier,
    zoneId: String,
    activity: Activity?,
    private val container: ViewGroup,
    private val companionContainer: ViewGroup?,
    private val videoPlayer: FrameLayout,
    private val videoPath: String,
    extras: Map<String, String>?,
    listener: RequestResultListener,
) : AdRequester(courier, zoneId, AdType.PRE_ROLL, activity, extras, listener) {
    override fun buildRequest(networkZoneId: String, ids: List<String>) =
        AdapterRequest.PreRoll.Ima(networkZoneId, ids, container, companionContainer, videoPlayer, videoPath)
}
