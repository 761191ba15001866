// Stand-in for the Tapsell SDK core (ir.tapsell:tapsell, not served by the registry): the base of
// the initializer, the unhandled-exception wrapper, the user-id sync owner and the rescheduling
// runnable, with only the members this project uses.
package ir.tapsell

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler

/**
 * Runs [initialize] when the provider is created, so declaring the subclass as a provider in the
 * manifest starts the SDK with the application. [initialize] may also be called directly.
 */
abstract class TapsellInitializerBase : ContentProvider() {
    abstract fun initialize(context: Context)

    override fun onCreate(): Boolean {
        context?.let { initialize(it.applicationContext ?: it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}

class TapsellUnhandledException(cause: Throwable) : Exception(cause)

/** The user id the host app reports, and where the last synced one is kept. */
class UserIdProvider {
    var userId: String? = null
}

class TapsellAppContext(val userIdProvider: UserIdProvider, val storage: TapsellStorage)

class UserIdSync(val appContext: TapsellAppContext, val taskScheduler: TaskScheduler)

internal class RescheduleRunnable(private val task: TimedCallbackTask, private val key: String) : () -> Unit {
    override fun invoke() = TimedCallbackTask.runAndReschedule(task, key)
}
