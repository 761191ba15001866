/*
 * Sends Tapsell log items to Android logcat. The threshold is TRACE in development and otherwise
 * comes from the config. The item's logCatLevel, when set, overrides its own level, both for
 * filtering and for choosing the Log method. Tags are added to the log tag, and log data to the
 * message, only in development or when the config enables it; an item can also force its data into
 * the message.
 */
package ir.tapsell

import android.util.Log
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.development
import ir.tapsell.internal.log.LogHandler
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.internal.log.TapsellLogger

class LogcatLogHandler(val config: TapsellConfig) : LogHandler {
    override fun onLog(logItem: TapsellLogger.LogItem) {

        val logcatLogLevel = if (development()) LogLevel.TRACE else config.logcatLogLevel
        // Drops items ranked below the threshold by LogLevel's comparison; with the INFO default,
        // a DEBUG item returns here.
        if (
            logcatLogLevel > (logItem.logCatLevel ?: logItem.level)
        ) {
            return
        }


        var logTag = "Tapsell"
        if (development() || config.logcatLogDataEnabled) {
            logTag += " " + logItem.tags.joinToString(" , ")
        }

        // Logcat tags are cut to 23 characters by keeping indices 0 through 22, so appended tags
        // are often truncated.
        if (logTag.length > 23) {
            logTag = logTag.substring(0..22);
        }

        var logMessage = logItem.message



        val logThrowable = logItem.throwable
        // Unlike the tag above, the item's force flag also counts here, so forced data can appear
        // even when tags are left out.
        if (development() || config.logcatLogDataEnabled || logItem.logCatForceDataInclusion) {
            logMessage += "  " + logItem.logData
        }


        val level = logItem.logCatLevel ?: logItem.level
        // Without a throwable, a null message is logged as an empty string; levels outside these
        // six are not logged.
        if (logThrowable == null) {
            when (level) {
                LogLevel.TRACE -> Log.v(logTag, logMessage ?: "")
                LogLevel.DEBUG -> Log.d(logTag, logMessage ?: "")
                LogLevel.INFO -> Log.i(logTag, logMessage ?: "")
                LogLevel.WARN -> Log.w(logTag, logMessage ?: "")
                LogLevel.ERROR -> Log.e(logTag, logMessage ?: "")
                LogLevel.WTF -> Log.wtf(logTag, logMessage ?: "")
                else -> {}
            }
        } else {
            when (level) {
                LogLevel.TRACE -> Log.v(logTag, logMessage, logThrowable)
                LogLevel.DEBUG -> Log.d(logTag, logMessage, logThrowable)
                LogLevel.INFO -> Log.i(logTag, logMessage, logThrowable)
                LogLevel.WARN -> Log.w(logTag, logMessage, logThrowable)
                LogLevel.ERROR -> Log.e(logTag, logMessage, logThrowable)
                LogLevel.WTF -> {
                    // Only the WTF branch has a throwable-only overload, so a null message is
                    // dropped there rather than passed on.
                    if (logMessage == null) {
                        Log.wtf(logTag, logThrowable)
                    } else {
                        Log.wtf(logTag, logMessage, logThrowable)
                    }
                }

                else -> {}
            }
        }


    }
}
