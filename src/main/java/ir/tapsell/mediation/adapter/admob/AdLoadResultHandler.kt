/*
 * Turns AdMob load outcomes into per-source fill reports for an AdNetworkRequestListener.
 * reportFailure forwards the error message with one FAILED entry per adapter response, while
 * reportSuccess classifies each adapter response as UNREACHED, FILLED or FAILED. Both convert
 * latency with millis() and resolve each source name through nameResolver. AdmobAdListener and the
 * app-open load callback call these methods on the CPU executor.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.utils.common.millis

/**
 * Turns AdMob load results into the per-network fill list the mediation listener expects, naming
 * each ad source through nameResolver.
 */
class AdLoadResultHandler(val nameResolver: AdNetworkNameResolver) {
    fun reportFailure(
        mediationRequestId: String,
        adError: LoadAdError,
        listener: AdNetworkRequestListener
    ) {
        // A missing responseInfo or adapter list yields an empty fill list, and every source that
        // is present is reported FAILED even when its own adError is null.
        listener.onFailure(
            mediationRequestId,
            adError.message,
            adError.responseInfo?.adapterResponses?.map {
                AdNetworkFillResponse(
                    nameResolver.resolveAdNetworkName(it.adSourceName),
                    AdNetworkFillStatus.FAILED,
                    it.latencyMillis.millis(),
                    it.adError?.message,
                )
            } ?: emptyList()
        )
    }

    fun reportSuccess(
        mediationRequestId: String,
        type: AdType,
        info: ResponseInfo?,
        listener: AdNetworkRequestListener
    ) {
        // Without ResponseInfo there is no per-source data, so success is reported with an empty
        // fill list.
        if (info != null) {
            Tlog.trace(
                "Admob",
                "New $type Ad was loaded successfully",
                "MediationAdapterClassName" to info.mediationAdapterClassName
            )
            listener.onSuccess(
                mediationRequestId,
                info.adapterResponses.map {
                    // A null adError turns into the string "null" here. For example, latency 0
                    // with no error gives UNREACHED, latency 120 with no error gives FILLED, and
                    // any error gives FAILED.
                    AdNetworkFillResponse(
                        nameResolver.resolveAdNetworkName(it.adSourceName),
                        // No latency and no error means the network was never reached
                        if (it.latencyMillis == 0L && it.adError.toString() == "null")
                            AdNetworkFillStatus.UNREACHED
                        else if (it.adError.toString() == "null")
                            AdNetworkFillStatus.FILLED
                        else
                            AdNetworkFillStatus.FAILED,
                        it.latencyMillis.millis(),
                        it.adError?.message,
                    )
                }
            )
        } else {
            listener.onSuccess(mediationRequestId, emptyList())
        }
    }
}
