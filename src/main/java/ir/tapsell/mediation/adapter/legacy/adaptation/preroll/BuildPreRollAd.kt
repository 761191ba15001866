/*
 * Builds a legacy pre-roll ad for an IMA request when invoked and wires its callbacks back to the
 * provider. The built ad is stored in adapter.ads under the mediation request id. When the IMA ads
 * loader is created, work on the UI executor reports success, stores the loader under the same id
 * and passes a media source factory to the pending consumer kept for that id. Ad events are
 * handled on the UI executor and ad errors on the CPU executor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import androidx.media3.ui.PlayerView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.AdEventHandler
import ir.tapsell.mediation.adapter.legacy.ErrorMessageRelay
import ir.tapsell.mediation.adapter.legacy.ImaMediaSourceFactories
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.preroll.TapsellPrerollAd
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

internal class BuildPreRollAd(
    private val adapter: LegacyPreRollProvider,
    private val request: AdapterRequest.PreRoll.Ima,
    private val videoPlayer: PlayerView,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    /**
     * As a () -> Unit it can be handed to an executor, and invoking it builds the ad.
     */
    override fun invoke() = buildAd()

    private fun buildAd() {
        TapsellPrerollAd.Builder(adapter.context)
            .setVideoPath(request.videoPath)
            .setVideoPlayer(videoPlayer)
            .setAdContainer(request.container)
            .run {
                request.companionContainer?.let {
                    setCompanionContainer(it)
                } ?: this
            }
            .addEventListener {
                onAdEvent(adapter, mediationRequestId, it)
            }
            .addErrorListener {
                onAdError(adapter, mediationRequestId, it)
            }
            .addAdsLoaderListener(object : TapsellPrerollAdsLoaderListener {
                override fun onAdsLoaderCreated(adsLoader: ImaAdsLoader) {
                    uiExecutor {
                        // Success is reported with an empty list before the loader is stored.
                        listener.onSuccess(mediationRequestId, emptyList())
                        adapter.adsLoaders[mediationRequestId] = adsLoader

                        // fetchOrCreate gives the consumer kept for this id, which then receives
                        // the factory built from this loader.
                        val callback =
                            adapter.pendingConsumers.fetchOrCreate(mediationRequestId)

                        val mediaSourceFactory =
                            ImaMediaSourceFactories.createMediaSourceFactory(
                                adsLoader,
                                videoPlayer
                            )

                        callback.accept(mediaSourceFactory)
                    }
                }
            })
            .build()
            .also { adapter.ads[mediationRequestId] = it }
    }

    private companion object {
        fun onAdEvent(
            provider: LegacyPreRollProvider,
            mediationRequestId: String,
            it: AdEvent
        ) = uiExecutor(
            AdEventHandler(
                provider,
                mediationRequestId,
                it
            )
        )

        /**
         * Errors are wrapped in ErrorMessageRelay and run on the CPU executor, not the UI
         * executor.
         */
        fun onAdError(
            provider: LegacyPreRollProvider,
            mediationRequestId: String,
            it: AdErrorEvent
        ) = cpuExecutor(
            ErrorMessageRelay(
                provider,
                mediationRequestId,
                it
            )
        )
    }
}
