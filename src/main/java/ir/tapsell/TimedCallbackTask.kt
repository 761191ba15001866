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
         * Nothing runs unless task.key still equals key, so changing task.key stops this chain; a
         * null callback still reschedules.
         */
        fun runAndReschedule(task: TimedCallbackTask, key: String) {
            if (task.key == key) {
                task.callback?.invoke()
                task.executor.schedule(task.interval, RescheduleRunnable(task, key))
            }
        }
    }
}
