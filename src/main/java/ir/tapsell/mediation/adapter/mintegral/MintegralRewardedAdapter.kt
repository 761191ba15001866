/*
 * Loads and shows Mintegral rewarded videos for mediation requests. requestNewAd parses the zone
 * id once. If that fails, every mediation request id gets the same error. Otherwise each id gets
 * its own handler, which is built and loaded on uiExecutor, and MintegralLoadListener fills
 * handlers when the load succeeds. showAd works only after a successful load, because it looks the
 * handler up by request id.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.out.MBRewardVideoHandler
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class MintegralRewardedAdapter(
    val zoneIdParser: ZoneIdParser,
    val context: Context
) : RewardedAdapter() {

    /**
     * Keyed by mediation request id, filled from cpuExecutor by MintegralLoadListener and read by
     * showAd on the caller's thread.
     */
    val handlers = mutableMapOf<String, MBRewardVideoHandler>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        val parsedZoneId = zoneIdParser.parseZoneId(request.zoneId)
        when (parsedZoneId) {
            // A null parse fails all request ids at once, and no handler is created or loaded.
            null -> "Could not parse the provided zone id: ${request.zoneId}".let { error ->
                request.mediationRequestIds.forEach { id ->
                    listener.onFailure(id, error, emptyList())
                }
            }
            else -> request.mediationRequestIds.forEach { mediationRequestId ->
                uiExecutor {
                    // Falls back to the adapter's context when the caller supplies no activity.
                    val handler = MBRewardVideoHandler(activity ?: context, parsedZoneId.id, parsedZoneId.unitId)
                    handler.setRewardVideoListener(MintegralLoadListener(this, mediationRequestId, handler, listener))
                    handler.load()
                }
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // The lookup runs on the caller's thread, so a missing entry throws here rather than
        // inside uiExecutor.
        handlers[id]?.let { handler ->
            uiExecutor {
                // Swap the load listener for one that reports show events
                handler.setRewardVideoListener(MintegralShowListener(listener, this))
                handler.show()
            }

        } ?: run {
            // Reached when no successful load was recorded for this id, for example while the load
            // is still pending or after it failed.
            throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
        }
    }
}
