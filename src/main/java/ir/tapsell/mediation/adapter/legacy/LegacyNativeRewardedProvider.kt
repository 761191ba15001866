/*
 * Global slot caching the LegacyNativeAdapter; it stays null until LegacyComponentImpl first
 * builds it.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

object LegacyNativeRewardedProvider : Provider<LegacyNativeAdapter> {
    @JvmField
    var instance: LegacyNativeAdapter? = null
}
