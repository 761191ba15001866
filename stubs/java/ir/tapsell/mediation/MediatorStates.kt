// Stand-in for the Tapsell mediation SDK (ir.tapsell.mediation:tapsell, not served by the
// registry): the request bookkeeping types the request-state holder uses, with only the members
// this project uses.
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time

/** Called on the main thread once the mediator is ready to take requests. */
interface MediationInitializationListener {
    fun onInitializationComplete()
}

enum class ConnectionType { WIFI, MOBILE, NONE, UNKNOWN }

class AdRequestInfo(
    val id: String,
    val zoneId: String,
    val adType: AdType,
    val waterfallId: String,
    val connectionType: ConnectionType,
    val sdkConfigId: String,
)

/** Where one network stands in a request. */
sealed class AdNetworkRequestState {
    object Initial : AdNetworkRequestState()
    class Filled(val latency: Time) : AdNetworkRequestState()
    class Failed(val latency: Time, val error: String) : AdNetworkRequestState()

    fun toFillResponse(name: AdNetwork.Name): AdNetworkFillResponse = when (this) {
        Initial -> AdNetworkFillResponse(name.name, AdNetworkFillStatus.UNREACHED, null, null)
        is Filled -> AdNetworkFillResponse(name.name, AdNetworkFillStatus.FILLED, latency, null)
        is Failed -> AdNetworkFillResponse(name.name, AdNetworkFillStatus.FAILED, latency, error)
    }
}

/** A network of a request's waterfall with its state. */
class NativeVideoProvider(val adNetworkName: AdNetwork.Name, val state: AdNetworkRequestState)

class AdNetworkStates(val states: List<NativeVideoProvider>)

class RequestReport(
    val request: AdRequestInfo,
    val filled: Boolean,
    val adNetworkName: AdNetwork.Name?,
    val adNetworkZoneId: String?,
    val latency: Time,
    val responses: List<AdNetworkFillResponse>,
)

class WaterfallUpdate(val requestId: String, val report: RequestReport)
