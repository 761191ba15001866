// Stand-in for the Tapsell SDK core's task scheduler (ir.tapsell:tapsell, not served by the
// registry). There is no config server here, so a scheduled config fetch is only logged.
package ir.tapsell.internal.task

import ir.tapsell.internal.log.Tlog
import ir.tapsell.tasks.ConfigFetchTask

class TaskScheduler {
    fun scheduleTask(options: ConfigFetchTask.Options) {
        Tlog.debug("Task", "Task scheduled, no server to run it against", "Task" to options)
    }
}
