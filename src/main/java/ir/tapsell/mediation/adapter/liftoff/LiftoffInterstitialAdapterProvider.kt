/*
 * Holds the single interstitial adapter, which LiftoffComponentImpl creates and stores on first
 * request.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.utils.common.di.Provider

object LiftoffInterstitialAdapterProvider : Provider<LiftoffInterstitialAdapter> {
    var instance: LiftoffInterstitialAdapter? = null
}
