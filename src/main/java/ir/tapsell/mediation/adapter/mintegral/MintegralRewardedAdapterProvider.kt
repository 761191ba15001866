/*
 * Holds one shared MintegralRewardedAdapter in a mutable companion field, null until assigned.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

class MintegralRewardedAdapterProvider: Provider<MintegralRewardedAdapter> {
    companion object {
        var instance : MintegralRewardedAdapter? = null
    }
}
