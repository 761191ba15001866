// Stand-in for the Tapsell SDK core's logger (ir.tapsell:tapsell, not served by the registry):
// Tlog hands each item to the registered log handlers.
package ir.tapsell.internal.log

import java.util.concurrent.CopyOnWriteArrayList

enum class LogLevel { TRACE, DEBUG, INFO, WARN, ERROR, WTF }

interface LogHandler {
    fun onLog(logItem: TapsellLogger.LogItem)
}

object TapsellLogger {
    class LogItem(
        val level: LogLevel,
        val tags: List<String>,
        val message: String?,
        val throwable: Throwable?,
        val logData: Map<String, Any?>,
        val logCatLevel: LogLevel? = null,
        val logCatForceDataInclusion: Boolean = false,
    )
}

object Tlog {
    val logHandlers: MutableList<LogHandler> = CopyOnWriteArrayList()

    private fun log(level: LogLevel, tags: List<String>, message: String?, throwable: Throwable?, data: Array<out Pair<String, Any?>>) {
        val item = TapsellLogger.LogItem(level, tags, message ?: throwable?.message, throwable, data.toMap())
        logHandlers.forEach { it.onLog(item) }
    }

    fun trace(tag: String, message: String?, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, listOf(tag), message, null, data)
    fun trace(tag: String, tag2: String, message: String?, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, listOf(tag, tag2), message, null, data)

    fun debug(tag: String, message: String?, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, listOf(tag), message, null, data)
    fun debug(tag: String, tag2: String, message: String?, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, listOf(tag, tag2), message, null, data)

    fun warn(tag: String, message: String?, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, listOf(tag), message, null, data)
    fun warn(tag: String, tag2: String, message: String?, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, listOf(tag, tag2), message, null, data)

    fun error(tag: String, message: String?, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(tag), message, null, data)
    fun error(tag: String, tag2: String, message: String?, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(tag, tag2), message, null, data)
    fun error(tag: String, message: String?, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(tag), message, throwable, data)
    fun error(tag: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(tag), null, throwable, data)

    fun wtf(tag: String, message: String?, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, listOf(tag), message, throwable, data)
}
