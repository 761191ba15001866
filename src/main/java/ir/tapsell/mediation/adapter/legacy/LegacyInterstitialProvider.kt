/*
 * Loads and shows legacy interstitials through the same request task and show action that rewarded
 * ads use, but with a store typed as interstitial. requestNewAd queues one RewardedAdRequestTask
 * per mediation request id on the UI thread, and each task stores its filled ad under that id
 * before reporting success. showAd looks the id up in that store and queues a
 * LegacyRewardedShowAction, which takes the ad out of the store.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.LegacyRewardedAdStore
import ir.tapsell.mediation.adapter.legacy.adaptation.LegacyRewardedShowAction
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

/**
 * Interstitials are full-screen legacy ads like rewarded ones, kept in their own store.
 */
class LegacyInterstitialProvider(private val context: Context) : InterstitialAdapter() {
    /**
     * The store's ad type is also the type carried by the AdNotFoundException that showAd throws.
     */
    val adaptation = LegacyRewardedAdStore(AdType.INTERSTITIAL)

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // With no activity, the provider's context is used instead; an empty id list queues
        // nothing and reports nothing.
        request.mediationRequestIds.forEach {
            uiExecutor(RewardedAdRequestTask(activity ?: context, request.zoneId, adaptation, listener, it))
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // An id that was never filled, or was already shown and removed, throws at once on the
        // calling thread instead of failing through the listener.
        adaptation.store[id]?.let {
            uiExecutor(LegacyRewardedShowAction(activity, it, listener, adaptation))
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, adaptation.adType, id)
    }
}
