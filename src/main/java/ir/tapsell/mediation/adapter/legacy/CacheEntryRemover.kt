/*
 * Removes one request id from a native adapter's loadedIds collection, packaged as a task that can
 * run later.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdapterBase

class CacheEntryRemover(
    private val adapter: NativeAdapterBase<*>,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        adapter.loadedIds.remove(requestId)
    }
}
