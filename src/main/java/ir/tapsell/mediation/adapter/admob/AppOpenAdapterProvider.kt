/*
 * Holds one shared AdmobAppOpenAdapter, which stays null until something assigns instance.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

object AppOpenAdapterProvider : Provider<AdmobAppOpenAdapter> {
    @JvmField
    var instance: AdmobAppOpenAdapter? = null
}
