/*
 * Holds the shared LegacyPreRollProvider in a lateinit companion field; reading instance before it
 * is assigned throws UninitializedPropertyAccessException.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollProvider
import ir.tapsell.utils.common.di.Provider

class PreRollRegistryHolder : Provider<LegacyPreRollProvider> {
    companion object {
        lateinit var instance: LegacyPreRollProvider
    }
}
