/*
 * Holds the single AdmobNativeAdapter, created in initialize with its own AdLoadResultHandler and
 * the provided context; provide must be called after initialize.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal object NativeAdapterProvider : Provider<AdmobNativeAdapter> {
    private lateinit var instance: AdmobNativeAdapter

    override fun provide(): AdmobNativeAdapter = instance

    override fun initialize() {
        super.initialize()
        instance = AdmobNativeAdapter(AdLoadResultHandler(AdNetworkNameResolver), ContextProvider.provide())
    }

}
