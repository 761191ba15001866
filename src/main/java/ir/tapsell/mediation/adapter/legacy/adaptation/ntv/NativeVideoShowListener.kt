/*
 * Forwards native video ad clicks from the Tapsell SDK to the mediation ad state listener; the
 * finish callback does nothing.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdShowListener

internal class NativeVideoShowListener(
    private val listener: AdapterAdStateListener.Native
) : TapsellNativeVideoAdShowListener {

    override fun onAdClicked() = listener.onAdClicked()

    override fun onAdFinished(adId: String) {}
}
