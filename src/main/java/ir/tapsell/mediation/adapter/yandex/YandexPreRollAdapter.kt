/*
 * Serves pre-roll ads by recording, per mediation request id, a fixed tag string as that ad's VAST
 * URL and returning it later. For the Default request, one task per id goes onto the UI executor
 * and then hops to the CPU executor. That task stores the string in vastUrls and reports success.
 * showAd and getVastUrl read that map, so an id resolves only after its success callback has run.
 * The Ima request always throws, and destroyAd leaves the map untouched.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.yandex.adaptation.preroll.PreRollException
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterPreRollAdListener
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter

class YandexPreRollAdapter : PreRollAdapter() {

    /**
     * Maps each mediation request id to its VAST URL. It is written from CPU-executor tasks and
     * read by showAd and getVastUrl, and this class never removes entries.
     */
    private val vastUrls = mutableMapOf<String, String>()

    override fun requestNewAd(request: AdapterRequest.PreRoll.Default, listener: AdNetworkRequestListener) {
        for (adId in request.mediationRequestIds) {
            uiExecutor {
                cpuExecutor {
                    "yandex://ad_tag"
                        .takeIf { it.isNotBlank() }
                        ?.let {
                            // A repeated id overwrites the URL stored for it earlier.
                            vastUrls.put(adId, it)
                            listener.onSuccess(adId, emptyList())
                        } ?: listener.onFailure(adId, "Invalid value was received: yandex://ad_tag", emptyList())
                }
            }
        }
    }

    override fun showAd(id: String, type: AdOptions.PreRoll?, listener: AdapterAdStateListener.PreRoll) {
        vastUrls[id]
            ?.let(listener::onVastAvailable)
            ?: run {
                // An id that is unknown or not yet loaded throws to the caller and leaves the
                // listener uncalled.
                throw PreRollException.AdNotFound(id)
            }
    }

    override fun getVastUrl(id: String, type: AdOptions.PreRoll?, listener: AdapterPreRollAdListener) {
        vastUrls[id]
            ?.let(listener::onVastAvailable)
            ?: run {
                // This has the same contract as showAd, but it reports to the preroll ad listener
                // instead of the ad state listener.
                throw PreRollException.AdNotFound(id)
            }
    }

    override fun requestNewAd(request: AdapterRequest.PreRoll.Ima, listener: AdNetworkRequestListener) {
        throw PreRollException.NoPlayerSupport
    }

    override fun destroyAd(id: String) {
        // nothing to do
        cpuExecutor { }
    }
}
