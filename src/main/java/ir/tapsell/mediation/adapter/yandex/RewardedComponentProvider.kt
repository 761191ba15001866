package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.utils.common.di.Provider

/**
 * Holds the shared rewarded adapter instance.
 */
class RewardedComponentProvider : Provider<YandexRewardedAdapter> {
    companion object {
        /**
         * Null until AdapterFactory creates the adapter on first request.
         */
        var component: YandexRewardedAdapter? = null
    }
}
