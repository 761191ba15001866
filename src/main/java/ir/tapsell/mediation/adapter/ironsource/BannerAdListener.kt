package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Each instance serves one requestId; every callback hands its work to cpuExecutor instead of
 * touching the adapter state directly in the IronSource callback.
 */
internal class BannerAdListener(
        private val layout: IronSourceBannerLayout,
        private val listener: AdNetworkRequestListener,
        private val adapter: IronSourceBannerAdapter,
        private val requestId: String,
        private val zoneId: String
) : LevelPlayBannerListener {
    override fun onAdLoaded(adInfo: AdInfo) {
        cpuExecutor {
            // Stored before onSuccess so the banner is already in loadedBanners when the request
            // listener hears of it; a later load for the same requestId replaces this entry.
            adapter.loadedBanners[requestId] = IronSourceBannerAd(adInfo, layout)
            listener.onSuccess(requestId, emptyList())
            // Revenue is published at load time, not on impression; fetchOrCreate gives one
            // subject per requestId, shared with later loads of it.
            fetchOrCreate(adapter.revenueSubjects, requestId).accept(
                    AdRevenue(
                            adInfo.revenue.toDouble(),
                            RevenuePrecisionType.PRECISE,
                            "USD"
                    )
            )
        }
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor {
            // Code and text are joined, e.g. errorCode 1 with errorMessage "timeout" gives "1:
            // timeout".
            listener.onFailure(requestId, "${error.errorCode}: ${error.errorMessage}", emptyList())
        }
    }

    override fun onAdClicked(adInfo: AdInfo) {
        cpuExecutor {
            fetchOrCreate(adapter.clickSubjects, requestId).accept(true)
        }
    }

    override fun onAdScreenPresented(adInfo: AdInfo) {
        cpuExecutor {
            // zoneId is used only in these trace logs, never as a map key.
            Tlog.trace(
                    "IronSource",
                    "Banner ad is presented in the screen",
                    "ZoneId" to zoneId
            )
        }
    }

    override fun onAdScreenDismissed(adInfo: AdInfo) {
        cpuExecutor {
            Tlog.trace(
                    "IronSource",
                    "Banner ad is dismissed from the screen",
                    "ZoneId" to zoneId
            )
        }
    }

    override fun onAdLeftApplication(adInfo: AdInfo) {
        cpuExecutor {
            Tlog.trace(
                    "IronSource",
                    "Banner ad has left the application",
                    "ZoneId" to zoneId
            )
        }
    }
}
