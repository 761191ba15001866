package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdapterBase.NativeAdInfo
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd

internal class ActivityVideoPauseListener(
    private val adapter: NativeVideoAdapter,
    private val activity: Activity,
    private val adId: String,
    private val adInfo: NativeAdInfo<TapsellNativeVideoAd>
) : Function1<String, Unit> {

    override fun invoke(activityName: String) {
        // An ad already paused is put in alreadyPausedIds, so the resume listener will not restart
        // it. Only the first call for a running video clears that mark.
        if (adInfo.info.adWrapper.isPaused) {
            adapter.alreadyPausedIds.add(adId)
            return
        }

        adapter.alreadyPausedIds.remove(adId)
        // Matches on simple class name only, so same-named activities in different packages both
        // match.
        if (activity.javaClass.simpleName == activityName) {
            uiExecutor {
                adInfo.info.pauseVideo()
            }
            Tlog.debug("Legacy", "observeLifeCycle: pauseVideo")
        }
    }
}
