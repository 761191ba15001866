package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdapter
import ir.tapsell.utils.common.di.Provider

/**
 * Global slot for the native banner adapter, filled by LegacyComponentImpl's native getter and
 * null until then.
 */
object LegacyNativeBannerProvider : Provider<NativeBannerAdapter> {
    @JvmField
    var instance: NativeBannerAdapter? = null
}
