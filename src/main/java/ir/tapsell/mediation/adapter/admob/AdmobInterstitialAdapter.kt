/*
 * Loads and shows AdMob interstitial ads for the mediation layer. requestNewAd starts one AdMob
 * load per mediation request id on the UI executor. InterstitialLoadCallback then stores each
 * loaded ad in interstitialAds under that id and reports the outcome through resultHandler. showAd
 * looks up the ad by the same id, attaches paid-event and full-screen callbacks, and shows it, so
 * a show works only after the load for that id has completed.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class AdmobInterstitialAdapter(
    internal val resultHandler: AdLoadResultHandler,
    private val context: Context
) :
    InterstitialAdapter() {
    /**
     * Keyed by mediation request id; written by InterstitialLoadCallback on the CPU executor and
     * read by showAd.
     */
    internal val interstitialAds: MutableMap<String, com.google.android.gms.ads.interstitial.InterstitialAd> =
        mutableMapOf()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                com.google.android.gms.ads.interstitial.InterstitialAd.load(
                    activity ?: context,
                    request.zoneId,
                    AdRequest.Builder().build(),
                    InterstitialLoadCallback(this, mediationRequestId, listener)
                )
            }
        }
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // The lookup runs on the calling thread, so an unknown id throws AdNotFoundException
        // before anything is scheduled; the listeners and show run later on the UI executor.
        interstitialAds[id]?.apply {
            uiExecutor {
                onPaidEventListener = PaidEventForwarder(listener)
                fullScreenContentCallback = FullScreenCallback(listener)
                show(activity)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.INTERSTITIAL, id)
    }

}
