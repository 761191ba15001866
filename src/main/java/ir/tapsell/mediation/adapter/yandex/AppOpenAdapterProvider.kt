package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.utils.common.di.Provider

/**
 * Holds the shared app open adapter instance.
 */
class AppOpenAdapterProvider : Provider<YandexAppOpenAdapter> {
    companion object {
        /**
         * Must be assigned before first read, since lateinit access otherwise throws.
         */
        lateinit var appOpenAdapter: YandexAppOpenAdapter
    }
}
