package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBBannerView
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Empties the container a destroyed banner was shown in. Runs on the UI thread.
 */
class BannerContainerDestroyTask(private val container: BannerContainer) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}

/**
 * Releases a banner view whose load failed. Runs on the UI thread.
 */
class ViewReleaseTask(private val view: MBBannerView) : () -> Unit {
    override fun invoke() {
        view.release()
    }
}

/**
 * A banner click from the SDK. The adapter keeps its per-id signals private, so the click is only
 * logged here.
 */
class BannerClickTask(
    private val adapter: MintegralBannerAdapter,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        Tlog.trace("Mintegral", "${adapter.type} ad was clicked", "RequestId" to requestId)
    }
}

/**
 * A banner impression from the SDK. The adapter keeps its per-id signals private, so the
 * impression is only logged here.
 */
class BannerImpressionTask(
    private val adapter: MintegralBannerAdapter,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        Tlog.trace("Mintegral", "${adapter.type} ad impression was logged", "RequestId" to requestId)
    }
}

/**
 * Subscribed by showAd to the id's click signal.
 */
class LoadSignalTask(private val listener: AdapterAdStateListener.Banner) : (Unit) -> Unit {
    override fun invoke(signal: Unit) {
        listener.onAdClicked()
    }
}

/**
 * Subscribed by showAd to the id's impression signal.
 */
class ShowSignalTask(private val listener: AdapterAdStateListener.Banner) : (Unit) -> Unit {
    override fun invoke(signal: Unit) {
        listener.onAdImpression()
    }
}
