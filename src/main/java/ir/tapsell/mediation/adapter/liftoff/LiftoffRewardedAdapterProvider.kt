package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.utils.common.di.Provider

/**
 * Holds the Liftoff rewarded adapter instance.
 */
internal class LiftoffRewardedAdapterProvider : Provider<LiftoffRewardedAdapter> {
    /**
     * Static holder that stays null until assigned, so readers must handle null.
     */
    companion object {
        @JvmField
        var instance: LiftoffRewardedAdapter? = null
    }
}
