/*
 * Forwards native banner clicks from the Tapsell SDK to the mediation ad state listener; show
 * failures are received and dropped.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.NativeAdShowListener

internal class NativeBannerShowListener(
    private val listener: AdapterAdStateListener.Native,
) : NativeAdShowListener {
    override fun onAdClicked() = listener.onAdClicked()

    override fun onShowFailure(exception: Exception) {}
}
