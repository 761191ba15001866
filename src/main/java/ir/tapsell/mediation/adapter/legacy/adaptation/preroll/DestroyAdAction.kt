/*
 * Tears down a pre-roll ad when invoked. It destroys the ad, removes and releases its ads loader
 * if one exists, and releases the provider's shared player.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.sdk.preroll.TapsellPrerollAd

internal class DestroyAdAction(
    private val ad: TapsellPrerollAd,
    private val adapter: LegacyPreRollProvider,
    private val mediationRequestId: String
) : () -> Unit {
    override fun invoke() {
        ad.destroy()
        adapter.adsLoaders.remove(mediationRequestId)?.release()
        with(adapter) {
            playerView?.player?.release()
            playerView = null
        }
    }
}
