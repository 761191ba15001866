/*
 * Static holder for the single banner adapter that AdapterFactory creates and reuses.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.utils.common.di.Provider

internal class YandexBannerAdapterProvider : Provider<YandexBannerAdapter> {
    companion object {
        var instance: YandexBannerAdapter? = null
    }
}
