/*
 * A scheduled thread pool that logs each task failure through Tlog, tagged with the pool's name,
 * and lets callers schedule a Kotlin lambda with a Time delay.
 */
package ir.tapsell.internal

import ir.tapsell.TapsellUnhandledException
import ir.tapsell.internal.log.Tlog
import ir.tapsell.utils.common.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal open class TapsellExecutor(
    val name: String,
    size: Int = 1,
) : ScheduledThreadPoolExecutor(size) {
    override fun afterExecute(
        runnable: Runnable,
        throwable: Throwable?,
    ) {
        super.afterExecute(runnable, throwable)
        var t = throwable
        // Tasks run through schedule or submit are wrapped in futures that capture their
        // exception, so throwable arrives null and the failure must be read back from the future.
        if (t == null && runnable is Future<*>) {
            try {
                // Only finished futures are read, so get never blocks here; a failure surfaces as
                // ExecutionException, whose cause is logged.
                runnable.takeIf { it.isDone }?.get()
            } catch (e: CancellationException) {
                t = e
            } catch (e: ExecutionException) {
                t = e.cause
            } catch (e: InterruptedException) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt()
            }
        }

        if (t != null) {
            Tlog.wtf(
                "Tapsell",
                "Unhandled exception occurred in Tapsell SDK",
                TapsellUnhandledException(t),
                "Thread" to name,
            )
        }
    }

    open fun schedule(
        delay: Time,
        f: () -> Unit,
    ) {
        super.schedule(Runnable { f() }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }
}
