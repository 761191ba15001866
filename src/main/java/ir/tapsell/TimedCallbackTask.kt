package ir.tapsell

import ir.tapsell.internal.TapsellExecutor
import ir.tapsell.utils.common.Time

internal class TimedCallbackTask(
    val executor: TapsellExecutor,
    val interval: Time,
    private var callback: (() -> Unit)?
) {
    var key: String? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }


    companion object {
        /**
         * Nothing runs unless key still equals s, so changing key stops this chain; a null
         * callback still reschedules.
         */
        fun runAndReschedule(o: TimedCallbackTask, s: String) {
            if (o.key == s) {
                o.callback?.invoke()
                o.executor.schedule(o.interval, RescheduleRunnable(o, s))
            }
        }
    }
}
