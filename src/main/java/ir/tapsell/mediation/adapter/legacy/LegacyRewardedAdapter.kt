/*
 * Loads and shows Legacy rewarded ads through a LegacyRewardedAdStore held by the adapter.
 * requestNewAd hands uiExecutor one RewardedAdRequestTask per mediation request id, each given the
 * store. showAd looks the id up in that store and hands a LegacyRewardedShowAction for the found
 * entry to uiExecutor.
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
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class LegacyRewardedAdapter(private val context: Context) : RewardedAdapter() {
    /**
     * The store is built with AdType.REWARDED, which showAd also reports in AdNotFoundException.
     */
    val adaptation = LegacyRewardedAdStore(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // An empty id list schedules nothing, and a null activity falls back to the adapter's
        // context.
        request.mediationRequestIds.forEach {
            uiExecutor(
                RewardedAdRequestTask(
                    activity ?: context,
                    request.zoneId,
                    adaptation,
                    listener,
                    it
                )
            )
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // The lookup runs on the caller's thread, so a missing id throws AdNotFoundException at
        // once, before anything reaches uiExecutor.
        adaptation.store.get(id)?.let {
            uiExecutor(
                LegacyRewardedShowAction(
                    activity,
                    it,
                    listener,
                    adaptation
                )
            )
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, adaptation.adType, id)
    }
}
