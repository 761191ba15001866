package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerProvider

/**
 * Holds the shared banner adapter. LegacyComponentImpl fills it when it is null.
 */
object AdRequestStateAdapter {
    var instance: LegacyBannerProvider? = null
}
