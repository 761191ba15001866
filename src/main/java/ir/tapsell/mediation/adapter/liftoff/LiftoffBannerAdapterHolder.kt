/*
 * Holds one nullable LiftoffBannerAdapter in a static, Java-visible field.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.utils.common.di.Provider

internal class LiftoffBannerAdapterHolder : Provider<LiftoffBannerAdapter> {
    companion object {
        @JvmField
        var instance: LiftoffBannerAdapter? = null
    }
}
