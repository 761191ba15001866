/*
 * Builds a media3 media source factory that inserts ads on the client side through the given IMA
 * ads loader, with the player view supplying the view that ads are shown in.
 */
package ir.tapsell.mediation.adapter.legacy

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

object ImaMediaSourceFactories {
    /**
     * JvmStatic lets Java callers invoke this on the class directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun createMediaSourceFactory(
        adsLoader: ImaAdsLoader,
        playerView: PlayerView
    ): DefaultMediaSourceFactory =
        DefaultMediaSourceFactory(playerView.context)
            .setLocalAdInsertionComponents(
                { adsLoader },
                { playerView }
            )
}
