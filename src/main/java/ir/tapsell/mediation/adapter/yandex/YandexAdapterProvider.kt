/*
 * Exposes a single nullable YandexPreRollAdapter as a static field, starting as null.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.utils.common.di.Provider

internal class YandexAdapterProvider : Provider<YandexPreRollAdapter> {

    companion object {
        @JvmField
        var instance: YandexPreRollAdapter? = null

    }
}
