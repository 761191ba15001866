/*
 * Removes the layout stored for an ad id from the adapter's layouts map and clears that layout's
 * child views; an unknown id does nothing.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdapterBase

class NativeViewRemover(
    private val provider: NativeAdapterBase<*>,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        provider.layouts.remove(adId)?.removeAllViews()
    }
}
