/*
 * Loads and shows Yandex rewarded ads for the mediation layer. requestNewAd starts one
 * RewardedAdLoader per mediation request id on the UI executor. YandexRewardedLoadListener then
 * stores each loaded RewardedAd in rewardedAds under that id. showAd looks the id up, attaches a
 * YandexRewardedEventListener and shows the ad. YandexRewardedEventListener reads revenueParser to
 * turn impression data into revenue.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import java.util.concurrent.ConcurrentHashMap

class YandexRewardedAdapter(val revenueParser: RawRevenueParser, private val context: Context) : RewardedAdapter() {

    /**
     * Keyed by mediation request id and filled by load-listener callbacks on the CPU executor,
     * while showAd reads it. Nothing in this class removes entries.
     */
    val rewardedAds: MutableMap<String, RewardedAd> = ConcurrentHashMap()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        for (id in request.mediationRequestIds)
            uiExecutor {
                // With no activity given, the loader uses the context passed to the constructor.
                val loader = RewardedAdLoader(activity ?: context)

                loader.setAdLoadListener(YandexRewardedLoadListener(this, id, listener))
                // The request's zone id is used as the ad unit for every id in the batch.
                loader.loadAd(AdRequestConfiguration.Builder(request.zoneId).build())
            }
    }

    override fun showAd(id: String, rewarded: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) {
        // The lookup runs on the calling thread, so a missing id throws synchronously before any
        // UI work is queued.
        rewardedAds[id]
            ?.let {
                uiExecutor {
                    // A fresh event listener is attached on each show, so events go to the
                    // listener passed with this call.
                    it.setAdEventListener(YandexRewardedEventListener(listener, this))
                    it.show(activity)
                }
            }
            ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
    }
}
