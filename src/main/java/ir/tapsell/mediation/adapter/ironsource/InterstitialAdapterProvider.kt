/*
 * Serves the IronSourceInterstitialAdapter kept in a shared companion field; get fails through
 * requireNotNull until that field is assigned.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.utils.common.di.Provider

class InterstitialAdapterProvider : Provider<IronSourceInterstitialAdapter> {

    override fun get(): IronSourceInterstitialAdapter {
        return requireNotNull(interstitialAdapter)
    }

    companion object {
        var interstitialAdapter: IronSourceInterstitialAdapter? = null
    }

}
