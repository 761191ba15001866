/*
 * Keeps a shared, mutable MintegralNativeAdapter slot in its companion object.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

internal class MintegralAdapterProvider : Provider<MintegralNativeAdapter> {
    companion object {
        var instance: MintegralNativeAdapter? = null
    }
}
