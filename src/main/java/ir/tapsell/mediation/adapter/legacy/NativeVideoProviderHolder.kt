/*
 * Holds the shared NativeVideoAdapter in a lateinit companion field; reading instance before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.utils.common.di.Provider

class NativeVideoProviderHolder : Provider<NativeVideoAdapter> {
    companion object {
        lateinit var instance: NativeVideoAdapter
    }
}
