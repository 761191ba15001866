/*
 * Keeps request bookkeeping in insertion-ordered maps keyed by request id: request info,
 * per-network states, SDK configs and fill infos, plus publish relays for fills, reports and
 * waterfall updates. registerRequest seeds a request's info and network states. buildResult later
 * turns a request and its states into a RequestReport, using the fill info stored under the same
 * id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay

class RequestStateHolder {

    val requests = LinkedHashMap<String, AdRequestInfo>()

    val subRequestStates = LinkedHashMap<String, AdNetworkStates>()

    val sdkConfigs = LinkedHashMap<String, Any>()

    val fillInfos = LinkedHashMap<String, AdFillInfo>()

    /**
     * Starts at -1 ms until assigned; only filled reports carry this value.
     */
    var latency: Time = millis(-1L)

    fun buildResult(id: String, request: AdRequestInfo, state: AdNetworkStates): RequestReport {
        val responses =
            state.states.map {
                it.state.toFillResponse(it.adNetworkName)
            }
        val fillInfo = fillInfos[id]
        // Example: with no fill, network latencies of 120 ms, 80 ms and null give 200 ms, and the
        // network name and zone fields stay null.
        return if (fillInfo != null) RequestReport(request, true, fillInfo.adNetworkName, fillInfo.adNetworkZoneId, latency, responses)
        else {
            // Without a fill, the total latency is the sum of all network latencies.
            var latency = 0L
            responses.forEach {
                latency += (it.latency?.toMillis() ?: 0L)
            }
            RequestReport(request, false, null, null, millis(latency), responses)
        }
    }

    fun registerRequest(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        names: ArrayList<AdNetwork.Name>,
        connectionType: ConnectionType,
        sdkConfigId: String
    ) {
        // Networks start as Initial in the given order; registering the same id again replaces
        // both entries.
        subRequestStates[id] = AdNetworkStates(
            names.map {
                NativeVideoProvider(it, AdNetworkRequestState.Initial)
            }
        )
        requests[id] = AdRequestInfo(id, zoneId, adType, waterfallId, connectionType, sdkConfigId)
    }

    val fillInfoRelay = PublishRelay<AdFillInfo>()
    val responseRelay = PublishRelay<RequestReport>()
    val waterfallRelay = PublishRelay<WaterfallUpdate>()
}
