/*
 * Requests one native video ad for a single ad id from the Tapsell SDK when run as a task,
 * rendering it into the native_layout template. The NativeViewIds values tell the SDK which child
 * of that template holds each asset. The result arrives through NativeVideoAdRequestCallback,
 * which is given the request listener, request id, adapter and ad id so it can report back.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdRequestCallback
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader

class NativeVideoAdLoader(
    private val provider: NativeVideoAdapter,
    private val options: AdOptions.Native,
    private val appContext: Context,
    private val adId: String,
    private val requestListener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        // Video starts muted, with a mute toggle shown and no fullscreen button; only auto-start
        // follows the caller's options.
        TapsellNativeVideoAdLoader.Builder()
            .setContentViewTemplate(R.layout.native_layout)
            .setMuteVideoBtnEnabled(true)
            .setMuteVideo(true)
            .setFullscreenBtnEnabled(false)
            .setAutoStartVideoOnScreenEnabled(options.autoPlay)
            .setCTAButtonId(NativeViewIds.ctaButtonId)
            .setDescriptionId(NativeViewIds.descriptionId)
            .setLogoId(NativeViewIds.logoId)
            .setSponsoredId(NativeViewIds.sponsoredId)
            .setTitleId(NativeViewIds.titleId)
            .setVideoId(NativeViewIds.videoId)
            .loadAd(
                appContext,
                adId,
                NativeVideoAdRequestCallback(
                    requestListener, requestId, provider, adId
                )
            )
    }

}
