package ir.tapsell

import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.tasks.ConfigFetchTask

internal class UserIdCheckAction(val owner: UserIdSync) : () -> Unit {

    override fun invoke() {
        val appContext = owner.appContext

        // Refetch the config when the current user id differs from the stored one
        val userId = appContext.userIdProvider.userId
        // An empty stored value becomes null, so a null current id with nothing stored causes no
        // fetch.
        val storedUserId = appContext.storage.getString("userId", "").takeIf { l -> l.isNotEmpty() }
        if (userId != storedUserId) {
            owner.taskScheduler.scheduleTask(ConfigFetchTask.Options)
        }
    }
}
