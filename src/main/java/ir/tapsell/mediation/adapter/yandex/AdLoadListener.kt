/*
 * Takes the Yandex loader's outcome for one request id and reports it to the mediation request
 * listener.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Relays Yandex load results for one mediation request id. Both callbacks continue on cpuExecutor.
 */
internal class AdLoadListener(
    private val adapter: YandexNativeAdapter,
    private val requestId: String,
    private val loader: NativeAdLoader,
    private val listener: AdNetworkRequestListener
) : NativeAdLoadListener {
    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor {
            // A failure is reported under the request id, with the error turned into text by
            // describeError and an empty list of mediation request ids.
            listener.onFailure(
                adUnitId = requestId,
                error = error.describeError(),
                mediationRequestIds = listOf()
            )
        }
    }

    override fun onAdLoaded(nativeAd: NativeAd) {
        cpuExecutor {
            // The ad is stored in loadedAds before onSuccess fires, so a showAd for this id can
            // find it. Its loader is stored with it.
            adapter.loadedAds[requestId] =
                YandexNativeAdapter.YandexNativeAd(
                    loader,
                    nativeAd
                )
            listener.onSuccess(
                adUnitId = requestId,
                mediationRequestIds = listOf()
            )
        }
    }
}
