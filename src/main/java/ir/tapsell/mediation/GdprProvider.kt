/*
 * Holds a late-set AdRequestStateAdapter singleton; reading instance before assignment throws.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.gdpr.AdRequestStateAdapter
import ir.tapsell.utils.common.di.Provider

object GdprProvider : Provider<AdRequestStateAdapter> {
    lateinit var instance: AdRequestStateAdapter
}
