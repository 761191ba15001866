/*
 * Adds typed read-only settings to TapsellConfig. Each one reads a key on every access and falls
 * back to a fixed default, so an absent key never fails. Values are not cached between reads.
 */
package ir.tapsell

import ir.tapsell.internal.AppStatus
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.days

val TapsellConfig.apiBaseUrl: String
    get() = getString("apiBaseUrl", "https://sdk.tapsell.ir/")

val TapsellConfig.appStatus: AppStatus
    get() = AppStatus.fromString(getString("appStatus", "ACTIVE"))

val TapsellConfig.appsQueryEnabled: Boolean
    get() = getBoolean("appsQueryEnabled", true)

val TapsellConfig.configId: String
    get() = getString(
        "id",
        "22ee8362-bfde-4ed0-b962-a7b2fec7e9db_af2af96d-6ab4-4237-ba9e-11bff536f3a6_d53e12ce-026b-4b2b-b4c1-c9bec4b163c8"
    )

/**
 * Config updates default to off, while user id updates further down default to on; both intervals
 * default to one day.
 */
val TapsellConfig.configUpdateEnabled: Boolean
    get() = getBoolean("configUpdateEnabled", false)

val TapsellConfig.configUpdateInterval: Time
    get() = getTime("configUpdateInterval", days(1))

val TapsellConfig.logcatLogDataEnabled: Boolean
    get() = getBoolean("logcatLogDataEnabled", false)

val TapsellConfig.logcatLogLevel: LogLevel
    get() {
        // An empty string means unset and gives INFO. Any other value must match a LogLevel
        // constant name exactly, or valueOf throws IllegalArgumentException.
        return getString("logcatLogLevel", "")
            .takeIf { l -> l.isNotEmpty() }
            ?.let { l -> LogLevel.valueOf(l) }
            ?: LogLevel.INFO
    }

val TapsellConfig.userIdUpdateEnabled: Boolean
    get() = getBoolean("userIdUpdateEnabled", true)

val TapsellConfig.userIdUpdateInterval: Time
    get() = getTime("userIdUpdateInterval", days(1))
