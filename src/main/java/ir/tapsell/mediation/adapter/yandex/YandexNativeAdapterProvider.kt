/*
 * Holds one shared YandexNativeAdapter in a mutable companion field, null until assigned.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.utils.common.di.Provider

internal class YandexNativeAdapterProvider : Provider<YandexNativeAdapter> {
    companion object {
        var instance: YandexNativeAdapter? = null
    }
}
