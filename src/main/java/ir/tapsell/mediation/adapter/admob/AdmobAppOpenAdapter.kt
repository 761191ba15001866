/*
 * Loads and shows AdMob app-open ads. requestNewAd starts one load per mediation request id on the
 * UI executor. Each load callback moves to cpuExecutor, keeps a loaded ad in loadedAds under its
 * id and reports the result through resultHandler. showAd later finds the ad by that id, attaches
 * paid-event and full-screen callbacks and shows it on the UI executor, so it must follow a
 * successful load for the same id.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter

class AdmobAppOpenAdapter(
    private val resultHandler: AdLoadResultHandler,
    private val context: Context,
) : AppOpenAdapter() {

    /**
     * Load callbacks on cpuExecutor write this map and showAd reads it, and an id whose load
     * failed gets no entry.
     */
    private val loadedAds = mutableMapOf<String, AppOpenAd>()

    override fun requestNewAd(
        request: AdapterRequest.AppOpen,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // A request with three ids issues three separate loads, and each one reports success or
        // failure under its own id.
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // Uses the stored context when no activity is given.
                AppOpenAd.load(
                    activity ?: context,
                    request.zoneId,
                    AdRequest.Builder().build(),
                    object : AppOpenAd.AppOpenAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            cpuExecutor {
                                resultHandler
                                    .reportFailure(
                                        mediationRequestId,
                                        adError,
                                        listener
                                    )
                            }
                        }

                        override fun onAdLoaded(ad: AppOpenAd) {
                            cpuExecutor {
                                // The ad is stored before reportSuccess, so a show triggered by
                                // the success report already finds it.
                                loadedAds[mediationRequestId] = ad
                                resultHandler
                                    .reportSuccess(
                                        mediationRequestId,
                                        AdType.APP_OPEN,
                                        ad.responseInfo,
                                        listener
                                    )
                            }
                        }
                    })
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.AppOpen?,
        activity: Activity,
        listener: AdapterAdStateListener.AppOpen,
    ) {
        // The lookup runs on the calling thread, so a missing id throws here before anything is
        // posted to the UI executor.
        loadedAds[id]?.let {
            uiExecutor {
                it.onPaidEventListener = PaidEventForwarder(listener)
                it.fullScreenContentCallback = FullScreenCallback(listener)
                it.show(activity)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.APP_OPEN, id)
    }
}
