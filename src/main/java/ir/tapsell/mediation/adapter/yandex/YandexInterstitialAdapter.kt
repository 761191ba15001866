/*
 * Loads Yandex interstitials for mediation requests and shows them later by request id.
 * requestNewAd starts one loader per mediation request id on the UI executor, each with a
 * YandexInterstitialLoadListener that stores the loaded ad in loadedAds under that id. showAd
 * looks the ad up there, so it only succeeds after a load for that id has completed.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import java.util.concurrent.ConcurrentHashMap

class YandexInterstitialAdapter(
    internal val revenueParser: RawRevenueParser,
    private val context: Context
) : InterstitialAdapter() {

    /**
     * Keyed by mediation request id; a concurrent map because load listeners write on the cpu
     * executor while showAd reads from its caller's thread.
     */
    internal val loadedAds: MutableMap<String, InterstitialAd> = ConcurrentHashMap()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                // Uses the activity as loader context when given, otherwise the adapter's context.
                InterstitialAdLoader(activity ?: context).apply {
                    setAdLoadListener(YandexInterstitialLoadListener(this@YandexInterstitialAdapter, requestId, listener))
                    // The zone id is passed as the Yandex ad unit id.
                    val yandexRequest = AdRequestConfiguration.Builder(request.zoneId).build()
                    loadAd(yandexRequest)
                }
            }
        }
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        loadedAds[id].also { ad ->
            if (ad != null) uiExecutor {
                ad.setAdEventListener(YandexAdEventListener(listener, this))
                ad.show(activity)
            } else {
                // An unknown id throws on the caller's thread, before any UI work is posted.
                throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
            }
        }
    }


}
