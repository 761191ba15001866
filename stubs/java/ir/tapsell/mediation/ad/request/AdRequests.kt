// Stand-in for the Tapsell mediation SDK (ir.tapsell.mediation:tapsell, not served by the
// registry): request types between the app, the mediator and the network adapters, with only the
// members this project uses.
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time

/** What the app hears about a request, on the main thread; the id is the ad's id for show. */
interface RequestResultListener {
    fun onSuccess(adId: String)
    fun onFailure()
}

enum class BannerSize {
    BANNER_320_50, BANNER_468_60, BANNER_300_50, BANNER_300_250, BANNER_728_90,
    BANNER_320_90, BANNER_160_600, BANNER_320_100, BANNER_250_250, BANNER_ADAPTIVE
}

enum class AdNetworkFillStatus { FILLED, FAILED, UNREACHED }

/** One network's answer inside a request: its name, the outcome, how long it took, its error. */
class AdNetworkFillResponse(
    val name: String,
    val status: AdNetworkFillStatus,
    val latency: Time?,
    val error: String?,
)

/** How an adapter reports each mediation request id it was given. */
interface AdNetworkRequestListener {
    fun onSuccess(adUnitId: String, mediationRequestIds: List<AdNetworkFillResponse>)
    fun onFailure(adUnitId: String, error: String, mediationRequestIds: List<AdNetworkFillResponse>)
}

/** A request as an adapter gets it: the network's zone id and the mediation request ids to fill. */
sealed class AdapterRequest(val zoneId: String, val mediationRequestIds: List<String>) {
    class Rewarded(zoneId: String, mediationRequestIds: List<String>) : AdapterRequest(zoneId, mediationRequestIds)

    class Interstitial(zoneId: String, mediationRequestIds: List<String>) : AdapterRequest(zoneId, mediationRequestIds)

    class AppOpen(zoneId: String, mediationRequestIds: List<String>) : AdapterRequest(zoneId, mediationRequestIds)

    class Banner(zoneId: String, mediationRequestIds: List<String>, val bannerSize: BannerSize) :
        AdapterRequest(zoneId, mediationRequestIds)

    class Native(
        zoneId: String,
        mediationRequestIds: List<String>,
        val options: AdOptions.Native,
        val videoOnly: Boolean,
    ) : AdapterRequest(zoneId, mediationRequestIds)

    sealed class PreRoll(zoneId: String, mediationRequestIds: List<String>) : AdapterRequest(zoneId, mediationRequestIds) {
        /** The network gives a VAST url; the app plays it. */
        class Default(zoneId: String, mediationRequestIds: List<String>) : PreRoll(zoneId, mediationRequestIds)

        /** The network plays the ad in the app's player before the app's video. */
        class Ima(
            zoneId: String,
            mediationRequestIds: List<String>,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String,
        ) : PreRoll(zoneId, mediationRequestIds)
    }
}

/** The ids of a request still waiting for an answer; [fail] reports one of them as failed. */
class RequestState(
    val requestIds: List<String>,
    private val listener: AdNetworkRequestListener,
) {
    val failedIds = mutableListOf<String>()

    fun fail(requestId: String, error: String, responses: List<AdNetworkFillResponse>) =
        listener.onFailure(requestId, error, responses)
}
