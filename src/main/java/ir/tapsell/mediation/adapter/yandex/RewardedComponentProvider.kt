package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.utils.common.di.Provider

/**
 * Holds the shared rewarded adapter instance.
 */
class RewardedComponentProvider : Provider<YandexRewardedAdapter> {
    companion object {
        /**
         * Lateinit, so reading before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var component: YandexRewardedAdapter
    }
}
