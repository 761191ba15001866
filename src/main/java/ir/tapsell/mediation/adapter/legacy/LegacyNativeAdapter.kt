/*
 * Loads and shows Legacy native ads, splitting each request between a video path and a banner
 * path. requestNewAd records in videoFlags which path each mediation request id took and passes
 * the loading work to uiExecutor. showAd and destroyAd later read that flag to route the id to the
 * video or banner adapter, so an id reaches the video adapter only if it was requested as video
 * first.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdCallback
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdsCallback
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class LegacyNativeAdapter(
    private val bannerProvider: NativeBannerAdapter,
    private val videoProvider: NativeVideoAdapter,
    private val context: Context
) : NativeAdapter() {
    // Whether each request id was requested as a video ad (true) or a banner ad (false)
    private val videoFlags = mutableMapOf<String, Boolean>()

    override fun destroyAd(id: String) {
        // Ids with no entry, or flagged false, fall to the banner adapter, because null == true is
        // false.
        if (videoFlags[id] == true) {
            videoProvider.destroy(id)
        } else {
            bannerProvider.destroy(id)
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {

        // For every id, the flag is written before the load is handed over, so a later show sees
        // the right path.
        if (request.videoOnly) {
            // Two or more ids go to a single NativeVideoMultiAdLoader that carries the whole list;
            // for example, ids [a, b, c] give three true flags and one loader.
            if (request.mediationRequestIds.size > 1) {

                request.mediationRequestIds.forEach {
                    videoFlags[it] = true
                }
                uiExecutor(
                    NativeVideoMultiAdLoader(
                        videoProvider,
                        request.mediationRequestIds,
                        request.options,
                        activity ?: context,
                        request.zoneId,
                        listener
                    )
                )
            } else {

                // A single id gets one NativeVideoAdLoader, and an empty id list schedules
                // nothing. A null activity falls back to the adapter's context.
                request.mediationRequestIds.forEach {
                    videoFlags[it] = true
                    uiExecutor(
                        NativeVideoAdLoader(
                            videoProvider,
                            request.options,
                            activity ?: context,
                            request.zoneId,
                            listener,
                            it
                        )
                    )
                }
            }
        } else {
            if (request.mediationRequestIds.size > 1) {
                request.mediationRequestIds.forEach {
                    videoFlags[it] = false

                }
                uiExecutor {
                    // The ids are added to bannerProvider.loadedIds inside the block, before
                    // getMultipleAds asks for that many ads; for example, 3 ids request 3 ads in
                    // one call.
                    bannerProvider.loadedIds.addAll(
                        request.mediationRequestIds
                    )
                    TapsellNativeBannerManager.getMultipleAds(
                        activity ?: context,
                        request.zoneId, request.mediationRequestIds.size,
                        NativeBannerAdsCallback(
                            bannerProvider,
                            listener,
                            request.zoneId
                        )
                    )
                }
            } else {
                request.mediationRequestIds.forEach {
                    videoFlags[it] = false
                    uiExecutor {
                        // There is one getAd call per id, each with its own callback carrying that
                        // id.
                        TapsellNativeBannerManager.getAd(
                            activity ?: context, request.zoneId, NativeBannerAdCallback(
                                bannerProvider,
                                listener,
                                it,
                                request.zoneId
                            )
                        )
                    }
                }
            }
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {

        // Routing matches destroyAd: only ids flagged true reach the video adapter.
        if (videoFlags[id] == true) {
            videoProvider.show(id, view, activity, listener)
        } else {
            bannerProvider.show(id, view, activity, listener)
        }
    }
}
