/*
 * Receives the result of one Yandex load for one mediation request id and reports it to the
 * request listener on the cpu executor.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class YandexInterstitialLoadListener(
    private val adapter: YandexInterstitialAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : InterstitialAdLoadListener {

    override fun onAdFailedToLoad(error: AdRequestError): Unit = cpuExecutor {
        listener.onFailure(requestId, error.describeError(), emptyList())
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd): Unit = cpuExecutor {
        // Storing before onSuccess means a showAd triggered by the success callback already finds
        // the ad.
        adapter.loadedAds[requestId] = interstitialAd
        listener.onSuccess(requestId, emptyList())
    }

}
