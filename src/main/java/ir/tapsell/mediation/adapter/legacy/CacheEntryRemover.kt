package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdapterBase

class CacheEntryRemover(
    private val provider: NativeAdapterBase<*>,
    private val adId: String
) : () -> Unit {
    /**
     * Removing an absent id does nothing, so repeated calls are no-ops.
     */
    override fun invoke() {
        provider.loadedIds.remove(adId)
    }
}
