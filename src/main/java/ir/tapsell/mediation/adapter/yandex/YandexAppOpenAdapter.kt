/*
 * Loads and shows Yandex app open ads for mediation. requestNewAd starts a separate load for each
 * mediation request id. Each AppOpenLoadListener stores its loaded ad in adsById under that id.
 * showAd later looks the ad up there and shows it with an AppOpenEventForwarder attached. Both
 * loading and showing are queued through uiExecutor.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import java.util.concurrent.ConcurrentHashMap

class YandexAppOpenAdapter(
    val revenueParser: RawRevenueParser,
    val context: Context,
) : AppOpenAdapter() {

    /**
     * A concurrent map, because loaded ads are written from cpuExecutor tasks while showAd may
     * read from another thread.
     */
    val adsById: MutableMap<String, AppOpenAd> = ConcurrentHashMap()

    override fun requestNewAd(
        request: AdapterRequest.AppOpen,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // For example, a request with two ids creates two loaders, and each one reports back under
        // its own id.
        for (id in request.mediationRequestIds) {
            uiExecutor(AppOpenLoadTask(activity, this, request, id, listener))
        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.AppOpen?,
        activity: Activity,
        listener: AdapterAdStateListener.AppOpen,
    ) {
        // Throws immediately, before anything is queued, if the id was never loaded or its load
        // failed.
        val yandexAd = adsById[id] ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
        uiExecutor(AppOpenShowTask(yandexAd, activity, listener, this))
    }

    private class AppOpenLoadTask(
        private val activity: Activity?,
        private val adapter: YandexAppOpenAdapter,
        private val appOpen: AdapterRequest.AppOpen,
        private val requestId: String,
        private val listener: AdNetworkRequestListener,
    ) : () -> Unit {
        override fun invoke() {
            // A null activity falls back to the adapter's stored context.
            val context = activity ?: adapter.context
            val loader = AppOpenAdLoader(context).apply {
                // The listener is attached before loadAd is called, so the load result reaches
                // AppOpenLoadListener.
                setAdLoadListener(AppOpenLoadListener(adapter, requestId, listener))
            }
            loader.loadAd(
                AdRequestConfiguration.Builder(appOpen.zoneId)
                    .build()
            )
        }
    }

    private class AppOpenShowTask(
        private val ad: AppOpenAd,
        private val activity: Activity,
        private val listener: AdapterAdStateListener.AppOpen,
        private val adapter: YandexAppOpenAdapter,
    ) : () -> Unit {
        override fun invoke() {
            ad.apply {
                // The forwarder is attached before show is called, so show-time events reach the
                // mediation listener.
                setAdEventListener(AppOpenEventForwarder(listener, adapter))
                show(activity)
            }
        }
    }
}
