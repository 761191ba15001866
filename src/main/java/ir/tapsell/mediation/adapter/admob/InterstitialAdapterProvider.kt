/*
 * Holds the single AdmobInterstitialAdapter, built in initialize from a new AdLoadResultHandler
 * and the context from ContextProvider. Because instance is lateinit, calling provide before
 * initialize fails.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal object InterstitialAdapterProvider : Provider<AdmobInterstitialAdapter> {
    private lateinit var instance: AdmobInterstitialAdapter

    override fun provide(): AdmobInterstitialAdapter = instance

    override fun initialize() {
        super.initialize()
        instance = AdmobInterstitialAdapter(AdLoadResultHandler(AdNetworkNameResolver), ContextProvider.provide())
    }

}
