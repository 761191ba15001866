package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.utils.common.di.Provider

/**
 * Holds the shared app open adapter instance.
 */
class AppOpenAdapterProvider : Provider<YandexAppOpenAdapter> {
    companion object {
        /**
         * Null until AdapterFactory creates the adapter on first request.
         */
        var appOpenAdapter: YandexAppOpenAdapter? = null
    }
}
