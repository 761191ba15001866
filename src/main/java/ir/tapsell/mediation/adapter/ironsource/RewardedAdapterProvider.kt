/*
 * Serves the IronSourceRewardedAdapter kept in a shared companion field; get fails through
 * requireNotNull until that field is assigned.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.utils.common.di.Provider

class RewardedAdapterProvider : Provider<IronSourceRewardedAdapter> {

    override fun get(): IronSourceRewardedAdapter {
        return requireNotNull(rewardedAdapter)
    }

    companion object {
        var rewardedAdapter: IronSourceRewardedAdapter? = null
    }

}
