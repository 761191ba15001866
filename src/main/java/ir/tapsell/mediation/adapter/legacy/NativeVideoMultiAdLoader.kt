/*
 * Requests several native video ads in one SDK call, one for each ad id in the list, using the
 * same muted native_layout setup as the single-ad loader. The callback receives the adapter,
 * request id and listener, but not the ids themselves.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoMultiAdRequestCallback
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader

class NativeVideoMultiAdLoader(
    private val provider: NativeVideoAdapter,
    private val adIds: List<String>,
    private val options: AdOptions.Native,
    private val appContext: Context,
    private val requestId: String,
    private val requestListener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        // The ids are added to loadedIds before the load starts, so they are already present by
        // the time any callback runs; CacheEntryRemover removes entries from this same collection.
        provider.loadedIds.addAll(adIds)

        // requestId, not an ad id, is passed as the SDK identifier here, and the count is
        // adIds.size, so a list of three ids asks for 3 ads.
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
            .loadMultipleAds(
                appContext,
                requestId,
                adIds.size,
                NativeVideoMultiAdRequestCallback(
                    provider, requestId, requestListener
                )
            )
    }
}
