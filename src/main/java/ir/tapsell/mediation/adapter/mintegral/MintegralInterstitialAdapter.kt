/*
 * Loads and shows Mintegral interstitials for the mediation layer. requestNewAd turns the zone id
 * into a MintegralZone and starts one InterstitialRequestTask per mediation request id on the UI
 * executor, handing it this adapter. showAd later looks up a loaded handler in handlers by that id
 * and runs an InterstitialShowTask on the UI executor.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class MintegralInterstitialAdapter(
    private val zoneIdParser: ZoneIdParser,
    val context: Context
) : InterstitialAdapter() {

    // Loaded handlers keyed by mediation request id
    val handlers: LinkedHashMap<String, MBNewInterstitialHandler> = LinkedHashMap()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Parsing needs exactly two non-blank parts split on "~". Both "a~b" and "a~~b" give
        // MintegralZone(a, b), while "a" or "a~b~c" gives null.
        zoneIdParser.parseZoneId(request.zoneId)
            .also { mintegralZone ->
                if (mintegralZone != null)
                    // Three ids start three independent tasks. On a parse failure, each id instead
                    // gets its own onFailure with an empty list, called on the current thread.
                    request.mediationRequestIds.forEach { adRequestId ->
                        uiExecutor {
                            InterstitialRequestTask(
                                activity,
                                this,
                                mintegralZone,
                                adRequestId,
                                listener
                            ).run()
                        }
                    }
                else
                    request.mediationRequestIds.forEach { adRequestId ->
                        listener.onFailure(
                            adRequestId,
                            "Could not parse the provided zone id: ${request.zoneId}",
                            emptyList()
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
        // The lookup runs on the caller's thread, so a missing id throws AdNotFoundException
        // before anything is posted.
        handlers[id]?.also { handler ->
            uiExecutor {
                InterstitialShowTask(
                    handler,
                    listener,
                    this
                ).run()
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)

    }

}
