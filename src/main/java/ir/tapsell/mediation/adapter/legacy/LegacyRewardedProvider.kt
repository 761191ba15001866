/*
 * Global slot caching the LegacyRewardedAdapter; it stays null until LegacyComponentImpl first
 * builds it.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

object LegacyRewardedProvider : Provider<LegacyRewardedAdapter> {
    @JvmField
    var instance: LegacyRewardedAdapter? = null
}
