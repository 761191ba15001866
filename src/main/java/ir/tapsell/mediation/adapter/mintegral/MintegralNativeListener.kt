/*
 * Turns Mintegral native callbacks for one mediation request id into adapter state and mediation
 * results, running each handled callback on the CPU executor. A successful load stores the handler
 * and first campaign in the adapter, then reports success. Load errors and empty results report
 * failure. Clicks and impressions push true into the adapter's relays under the same id, where
 * showAd's subscriptions forward them.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.NativeListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class MintegralNativeListener(
    val listener: AdNetworkRequestListener,
    val requestId: String,
    val adapter: MintegralNativeAdapter,
    val handler: MBNativeHandler
) : NativeListener.NativeAdListener {
    override fun onAdClick(campaign: Campaign) {
        cpuExecutor {
            fetchOrCreate(adapter.clickSubjects, requestId).accept(true)
        }
    }

    override fun onAdLoadError(message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, emptyList())
        }
    }

    override fun onAdLoaded(nativeAds: MutableList<Campaign>?, template: Int) {
        cpuExecutor {
            // A null or empty list leaves campaign null and goes to the failure branch.
            val campaign = nativeAds?.firstOrNull()
            if (campaign != null) {
                // The ad is stored before onSuccess, so a showAd issued in response to success
                // finds it in nativeAds.
                adapter.nativeAds[requestId] = MintegralNativeAdapter.MintegralNativeAd(
                    handler,
                    campaign
                )
                listener.onSuccess(requestId, emptyList())
            } else {
                listener.onFailure(
                    requestId,
                    "No campaigns were provided.",
                    emptyList()
                )
            }
        }
    }

    override fun onLoggingImpression(adsourceType: Int) {
        cpuExecutor {
            fetchOrCreate(adapter.impressionSubjects, requestId).accept(true)
        }
    }

    override fun onAdFramesLoaded(frames: MutableList<Frame>) {
    }
}
