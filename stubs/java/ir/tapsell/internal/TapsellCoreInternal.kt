// Stand-in for the Tapsell SDK core's internals (ir.tapsell:tapsell, not served by the registry):
// the executors, the SDK exception, config, storage and app status, with only the members this
// project uses.
package ir.tapsell.internal

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.millis
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

open class TapsellException(message: String?) : RuntimeException(message)

// Daemon threads, so the SDK never keeps a process alive.
private fun daemon(name: String) = ThreadFactory { r -> Thread(r, "tapsell-$name").apply { isDaemon = true } }

private val cpuThread by lazy { TapsellExecutor("cpu").apply { setThreadFactory(daemon("cpu")) } }
private val ioThreads by lazy { Executors.newCachedThreadPool(daemon("io")) }
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [f] on the SDK's single worker thread, in order. */
fun cpuExecutor(f: () -> Unit) {
    cpuThread.execute(f)
}

/** Runs [f] on the main thread: at once when already there, otherwise posted. */
fun uiExecutor(f: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else mainHandler.post(f)
}

fun ioExecutor(): ExecutorService = ioThreads

fun development(): Boolean = false

enum class AppStatus {
    ACTIVE, INACTIVE;

    companion object {
        fun fromString(value: String): AppStatus = values().firstOrNull { it.name.equals(value, true) } ?: ACTIVE
    }
}

/** Key-value storage kept in the app's shared preferences. */
class TapsellStorage(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE)

    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default
    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    fun remove(key: String) = prefs.edit().remove(key).apply()
}

/** The SDK's remote config; with no server, every read gives its default. */
class TapsellConfig(private val values: Map<String, Any> = emptyMap()) {
    fun getString(key: String, default: String): String = values[key] as? String ?: default
    fun getBoolean(key: String, default: Boolean): Boolean = values[key] as? Boolean ?: default
    fun getTime(key: String, default: Time): Time = (values[key] as? Long)?.let { millis(it) } ?: default
}
