/*
 * Routes AdMob AdListener callbacks for one mediation request into mediation state, and posts each
 * callback's work to cpuExecutor. Load outcomes go to requestState.resultHandler. Clicks and
 * impressions go to the consumer that requestState holds for mediationRequestId, and each consumer
 * receives true. Close, open and swipe-click events are only traced.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

class AdmobAdListener(
    val adType: AdType,
    val listener: AdNetworkRequestListener,
    val requestState: RequestState,
    val mediationRequestId: String,
    val responseInfoProvider: () -> ResponseInfo?,
) : AdListener() {
    override fun onAdClicked() {
        cpuExecutor {
            // The consumer is fetched or created under mediationRequestId when the click is
            // handled, and that consumer receives the click.
            requestState.clickConsumers.fetchOrCreate(mediationRequestId).accept(true)
        }
    }

    override fun onAdClosed() {
        cpuExecutor {
            Tlog.trace(
                "Admob",
                "onAdClosed"
            )
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            requestState.resultHandler.reportFailure(
                mediationRequestId,
                adError,
                listener
            )
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            requestState.impressionConsumers.fetchOrCreate(mediationRequestId).accept(true)
        }
    }

    override fun onAdLoaded() {
        cpuExecutor {
            requestState.resultHandler.reportSuccess(
                mediationRequestId,
                adType,
                responseInfoProvider(),
                listener
            )
        }
    }

    override fun onAdOpened() {
        cpuExecutor {
            Tlog.trace(
                "Admob",
                "onAdOpened"
            )
        }
    }

    override fun onAdSwipeGestureClicked() {
        cpuExecutor {
            Tlog.trace(
                "Admob",
                "onAdSwipeGestureClicked"
            )
        }
    }
}
