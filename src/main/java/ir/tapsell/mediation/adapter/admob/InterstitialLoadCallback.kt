/*
 * Receives AdMob's interstitial load result for one mediation request id and passes it to the
 * adapter on the CPU executor. On success it stores the ad in the adapter's interstitialAds before
 * reporting, so showAd can find the ad by the reported id. On failure it only reports the error
 * through the adapter's resultHandler.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class InterstitialLoadCallback(
    private val adapter: AdmobInterstitialAdapter,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            adapter.resultHandler.reportFailure(mediationRequestId, adError, listener)
        }
    }

    override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
        cpuExecutor {
            adapter.interstitialAds[mediationRequestId] = interstitialAd
            adapter.resultHandler.reportSuccess(
                mediationRequestId,
                AdType.INTERSTITIAL,
                interstitialAd.responseInfo,
                listener
            )
        }
    }
}
