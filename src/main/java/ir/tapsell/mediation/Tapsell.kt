/*
 * Exposes the public ad API as static calls. Each full-form method checks its arguments, then
 * wraps them in a task object handed to cpuExecutor; otherwise it logs through
 * logInvalidParameters and returns without queuing anything. Request calls need a valid zone id
 * plus a listener, while show, destroy and URL calls check the ad id and sometimes the listener.
 * Shorter overloads supply null extras, a null activity or a default banner size and delegate,
 * often through another overload. The consent setters queue their task with no checks.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

object Tapsell {

    /**
     * Delegates to the four-argument form with extras set to null.
     */
    @JvmStatic
    fun requestInterstitialAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) = requestInterstitialAd(zoneId, activity, null, listener)

    /**
     * Also drops the activity, so both activity and extras reach the task as null.
     */
    @JvmStatic
    fun requestInterstitialAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) = requestInterstitialAd(zoneId, null, listener)

    @JvmStatic
    fun requestInterstitialAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // Both conditions must hold, and an invalid zone id logs twice: once inside isValidZoneId
        // and once below. zoneId!! cannot throw here because isValidZoneId returns true only for
        // non-null input.
        if (isValidZoneId(zoneId) && listener != null)
            cpuExecutor(RequestInterstitialAdTask(zoneId!!, activity, extras, listener))
        else logInvalidParameters("interstitial ad request")
    }

    @JvmStatic
    fun showInterstitialAd(
        adId: String?,
        activity: Activity?
    ) = showInterstitialAd(adId, activity, null)

    @JvmStatic
    fun showInterstitialAd(
        adId: String?,
        activity: Activity?,
        listener: AdStateListener.Interstitial?
    ) {
        if (adId != null)
            // Only adId is checked. activity goes through !!, so a null activity throws
            // NullPointerException here instead of being logged, while a null listener is passed
            // on as is.
            cpuExecutor(ShowInterstitialAdTask(adId, activity!!, listener))
        else logInvalidParameters("interstitial ad show")
    }

    @JvmStatic
    fun requestRewardedAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) = requestRewardedAd(zoneId, activity, null, listener)

    @JvmStatic
    fun requestRewardedAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) = requestRewardedAd(zoneId, null, listener)

    @JvmStatic
    fun requestRewardedAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // Same checks as the interstitial request; only the task type differs.
        if (isValidZoneId(zoneId) && listener != null)
            cpuExecutor(RequestRewardedAdTask(zoneId!!, activity, extras, listener))
        else logInvalidParameters("rewarded ad request")
    }

    @JvmStatic
    fun showRewardedAd(
        adId: String?,
        activity: Activity?
    ) = showRewardedAd(adId, activity, null)

    @JvmStatic
    fun showRewardedAd(
        adId: String?,
        activity: Activity?,
        listener: AdStateListener.Rewarded?
    ) {
        if (adId != null)
            // As with interstitials, a null activity throws at the !! rather than reaching
            // logInvalidParameters.
            cpuExecutor(ShowRewardedAdTask(adId, activity!!, listener))
        else logInvalidParameters("rewarded ad show")
    }

    /**
     * The player-based overloads funnel through here to the eight-argument form, with extras null.
     */
    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        activity: Activity?,
        container: ViewGroup?,
        secondContainer: ViewGroup?,
        videoPlayer: FrameLayout?,
        videoPath: String?,
        listener: RequestResultListener?
    ) = requestPreRollAd(zoneId, activity, container, secondContainer, videoPlayer, videoPath, null, listener)

    /**
     * Passes a null activity, resolving to the seven-argument overload above.
     */
    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        container: ViewGroup?,
        secondContainer: ViewGroup?,
        videoPlayer: FrameLayout?,
        videoPath: String?,
        listener: RequestResultListener?
    ) = requestPreRollAd(zoneId, null, container, secondContainer, videoPlayer, videoPath, listener)

    /**
     * Leaves secondContainer null; it is the only player view the full form accepts as null.
     */
    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        container: ViewGroup?,
        videoPlayer: FrameLayout?,
        videoPath: String?,
        listener: RequestResultListener?
    ) = requestPreRollAd(zoneId, container, null, videoPlayer, videoPath, listener)

    /**
     * Resolves to the four-argument form below with null activity and extras, so it creates the
     * playerless RequestPreRollAdTask.
     */
    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) = requestPreRollAd(zoneId, null, null, listener)

    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // Playerless variant: no containers or video path are involved.
        if (isValidZoneId(zoneId) && listener != null)
            cpuExecutor(RequestPreRollAdTask(zoneId!!, activity, extras, listener))
        else logInvalidParameters("pre-roll ad request")
    }

    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        activity: Activity?,
        container: ViewGroup?,
        secondContainer: ViewGroup?,
        videoPlayer: FrameLayout?,
        videoPath: String?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // Once the zone id and listener pass, container, videoPlayer and videoPath are asserted
        // with !!, so a null in any of them throws instead of being logged. secondContainer and
        // activity may be null.
        if (isValidZoneId(zoneId) && listener != null)
            cpuExecutor(
                RequestPlayerPreRollAdTask(
                    zoneId!!, activity, container!!, secondContainer, videoPlayer!!, videoPath!!, extras, listener
                )
            )
        else logInvalidParameters("pre-roll ad request")
    }

    @JvmStatic
    fun showPreRollAd(
        adId: String?,
        listener: AdStateListener.PreRoll?
    ) {
        // The listener is optional here; only a null adId is rejected.
        if (adId != null)
            cpuExecutor(ShowPreRollAdTask(adId, listener))
        else logInvalidParameters("pre-roll ad show")
    }

    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        bannerSize: BannerSize?,
        activity: Activity?,
        listener: RequestResultListener?
    ) = requestBannerAd(zoneId, bannerSize, activity, null, listener)

    /**
     * Defaults the size to BANNER_320_50 and extras to null.
     */
    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) = requestBannerAd(zoneId, BannerSize.BANNER_320_50, activity, null, listener)

    /**
     * Passes a null activity to the four-argument form above.
     */
    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        bannerSize: BannerSize?,
        listener: RequestResultListener?
    ) = requestBannerAd(zoneId, bannerSize, null, listener)

    /**
     * Chains through the three-argument overload, ending with BANNER_320_50, a null activity and
     * null extras.
     */
    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) = requestBannerAd(zoneId, BannerSize.BANNER_320_50, listener)

    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        bannerSize: BannerSize?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        if (isValidZoneId(zoneId) && listener != null)
            // bannerSize is not part of the check, so a null size passes validation and then
            // throws at bannerSize!!.
            cpuExecutor(RequestBannerAdTask(zoneId!!, bannerSize!!, activity, extras, listener))
        else logInvalidParameters("banner ad request")
    }

    @JvmStatic
    fun showBannerAd(
        adId: String?,
        container: BannerContainer?,
        activity: Activity?
    ) = showBannerAd(adId, container, activity, null)

    @JvmStatic
    fun showBannerAd(
        adId: String?,
        container: BannerContainer?,
        activity: Activity?,
        listener: AdStateListener.Banner?
    ) {
        // Container and activity are both asserted non-null, so only a missing adId is logged.
        if (adId != null)
            cpuExecutor(ShowBannerAdTask(adId, container!!, activity!!, listener))
        else logInvalidParameters("banner ad show")
    }

    @JvmStatic
    fun destroyBannerAd(
        adId: String?
    ) {
        // Destroy needs nothing but the ad id.
        if (adId != null)
            cpuExecutor(DestroyBannerAdTask(adId))
        else logInvalidParameters("banner ad destroy")
    }

    @JvmStatic
    fun requestNativeAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) = requestNativeAd(zoneId, activity, null, listener)

    @JvmStatic
    fun requestNativeAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) = requestNativeAd(zoneId, null, listener)

    @JvmStatic
    fun requestNativeAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        if (isValidZoneId(zoneId) && listener != null)
            cpuExecutor(RequestNativeAdTask(zoneId!!, activity, extras, listener))
        else logInvalidParameters("native ad request")
    }

    @JvmStatic
    fun requestMultipleNativeAds(
        zoneId: String?,
        count: Int,
        activity: Activity?,
        listener: RequestResultListener?
    ) = requestMultipleNativeAds(zoneId, count, activity, null, listener)

    @JvmStatic
    fun requestMultipleNativeAds(
        zoneId: String?,
        count: Int,
        listener: RequestResultListener?
    ) = requestMultipleNativeAds(zoneId, count, null, listener)

    @JvmStatic
    fun requestMultipleNativeAds(
        zoneId: String?,
        count: Int,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // count must be at least 2, so a count of 1 or 0 is rejected and logged just like a bad
        // zone id.
        if (isValidZoneId(zoneId) && listener != null && count > 1)
            cpuExecutor(RequestMultipleNativeAdsTask(zoneId!!, count, activity, extras, listener))
        else logInvalidParameters("multiple native ads request")
    }

    @JvmStatic
    fun showNativeAd(
        adId: String?,
        container: NativeAdViewContainer?,
        activity: Activity?
    ) = showNativeAd(adId, container, activity, null)

    @JvmStatic
    fun showNativeAd(
        adId: String?,
        container: NativeAdViewContainer?,
        activity: Activity?,
        listener: AdStateListener.Native?
    ) {
        // Container form; it logs under the same native banner ad show label as the view form.
        if (adId != null)
            cpuExecutor(ShowNativeAdContainerTask(adId, container!!, activity!!, listener))
        else logInvalidParameters("native banner ad show")
    }

    @JvmStatic
    fun showNativeAd(
        adId: String?,
        view: NativeAdView?,
        activity: Activity?
    ) = showNativeAd(adId, view, activity, null)

    @JvmStatic
    fun showNativeAd(
        adId: String?,
        view: NativeAdView?,
        activity: Activity?,
        listener: AdStateListener.Native?
    ) {
        if (adId != null)
            // View form: view and activity are asserted non-null with !!, and it queues
            // ShowNativeAdTask rather than the container task.
            cpuExecutor(ShowNativeAdTask(adId, view!!, activity!!, listener))
        else logInvalidParameters("native banner ad show")
    }

    @JvmStatic
    fun destroyNativeAd(
        adId: String?
    ) {
        if (adId != null)
            cpuExecutor(DestroyNativeAdTask(adId))
        else logInvalidParameters("native banner ad destroy")
    }

    @JvmStatic
    fun setInitializationListener(
        listener: MediationInitializationListener?
    ) {
        if (listener != null)
            // Rejects only a null listener; nothing else is checked.
            cpuExecutor(SetInitializationListenerTask(listener))
        else logInvalidParameters("initialization listener set")
    }

    @JvmStatic
    fun requestAppOpenAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) = requestAppOpenAd(zoneId, activity, null, listener)

    @JvmStatic
    fun requestAppOpenAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) = requestAppOpenAd(zoneId, null, listener)

    @JvmStatic
    fun requestAppOpenAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        if (isValidZoneId(zoneId) && listener != null)
            // Same request checks as the other ad types, queuing RequestAppOpenAdTask.
            cpuExecutor(RequestAppOpenAdTask(zoneId!!, activity, extras, listener))
        else logInvalidParameters("app open ad request")
    }

    @JvmStatic
    fun showAppOpenAd(
        adId: String?,
        activity: Activity?
    ) = showAppOpenAd(adId, activity, null)

    @JvmStatic
    fun showAppOpenAd(
        adId: String?,
        activity: Activity?,
        listener: AdStateListener.AppOpen?
    ) {
        if (adId != null)
            // activity!! throws on a null activity before any task is queued.
            cpuExecutor(ShowAppOpenAdTask(adId, activity!!, listener))
        else logInvalidParameters("app open ad show")
    }

    @JvmStatic
    fun destroyPreRollAd(
        adId: String?
    ) {
        if (adId != null)
            // Only a null adId is logged.
            cpuExecutor(DestroyPreRollAdTask(adId))
        else logInvalidParameters("pre-roll ad ad destroy")
    }

    @JvmStatic
    fun setUserConsent(
        activity: Activity?,
        consent: Boolean
    ) {
        // Queues the consent task with no checks; activity may be null.
        cpuExecutor(SetUserConsentTask(activity, consent))
    }

    @JvmStatic
    fun setUserConsent(
        consent: Boolean
    ) {
        // Equivalent to the two-argument form with a null activity.
        cpuExecutor(SetUserConsentTask(null, consent))
    }

    @JvmStatic
    fun getPreRollVastUrl(
        adId: String?,
        listener: PreRollAdListener?
    ) {
        // Both adId and listener are required; if either is null, the call is logged and no task
        // is queued.
        if (adId != null && listener != null)
            cpuExecutor(GetPreRollVastUrlTask(adId, listener))
        else logInvalidParameters("pre-roll ad url fetch")
    }

    // A zone id is either 24 hex digits or a UUID.
    @JvmStatic
    fun isValidZoneId(zoneId: String?): Boolean {
        if (zoneId != null) {
            // Both patterns are anchored and accept either letter case, so 24 hex characters pass
            // but 23 or 25 fail. A UUID needs hyphens at its 8-4-4-4-12 positions.
            if (zoneId.matches("^[a-fA-F0-9]{24}$".toRegex())
                || zoneId.matches("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$".toRegex())
            )
                return true
        }
        // Reached for null as well as malformed ids, so every rejected zone id is logged here with
        // its value.
        Log.e(TAG, "Invalid Zone Id were received for $zoneId")
        return false
    }

    @JvmStatic
    fun logInvalidParameters(api: String) {
        // The api label names the rejected call in the error message, for example banner ad
        // request.
        Log.e(TAG, "Invalid parameters were received for $api api. The call will be ignored.")
    }
}

/**
 * File-level log tag shared by isValidZoneId and logInvalidParameters.
 */
private const val TAG = "Tapsell"
