/*
 * Resumes a native video ad when the named activity resumes. It is called with an activity's
 * simple class name, restarts playback through uiExecutor, and reads the alreadyPausedIds set that
 * ActivityVideoPauseListener fills.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdapterBase.NativeAdInfo
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd

internal class ActivityVideoResumeListener(
    private val adapter: NativeVideoAdapter,
    private val activity: Activity,
    private val adId: String,
    private val adInfo: NativeAdInfo<TapsellNativeVideoAd>
) : Function1<String, Unit> {

    override fun invoke(activityName: String) {
        // A video that never started, or one already paused before its activity paused, is left
        // stopped.
        if (!adInfo.info.adWrapper.isVideoStarted || adapter.alreadyPausedIds.contains(adId))
            return

        if (activity.javaClass.simpleName == activityName) {
            uiExecutor {
                adInfo.info.resumeVideo()
            }
            Tlog.debug("Legacy", "observeLifeCycle: playVideo")
        }
    }
}
