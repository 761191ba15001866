/*
 * Holds the one shared banner adapter, starting as null until AdapterComponentProvider creates it.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.utils.common.di.Provider

object BannerStateProvider : Provider<IronSourceBannerAdapter> {
    var instance: IronSourceBannerAdapter? = null
}
