/*
 * Receives the result of one Yandex app open load, tied to a single mediation request id, and
 * reports it to the request listener through cpuExecutor. Failures pass the described error and an
 * empty list.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.common.AdRequestError
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class AppOpenLoadListener(
    val adapter: YandexAppOpenAdapter,
    val requestId: String,
    val listener: AdNetworkRequestListener,
) : AppOpenAdLoadListener {

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor(LoadFailureTask(listener, requestId, error))
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        cpuExecutor(LoadSuccessTask(adapter, requestId, appOpenAd, listener))
    }

    private class LoadFailureTask(
        private val listener: AdNetworkRequestListener,
        private val requestId: String,
        private val adRequestError: AdRequestError,
    ) : () -> Unit {
        override fun invoke() {
            listener.onFailure(requestId, adRequestError.describeError(), emptyList())
        }
    }

    private class LoadSuccessTask(
        private val adapter: YandexAppOpenAdapter,
        private val requestId: String,
        private val appOpenAd: AppOpenAd,
        private val listener: AdNetworkRequestListener,
    ) : () -> Unit {
        override fun invoke() {
            // The ad is stored before onSuccess, so a show started from the success callback finds
            // it in adsById.
            adapter.adsById[requestId] = appOpenAd
            listener.onSuccess(requestId, emptyList())
        }
    }
}
