/*
 * Holds a settable YandexInterstitialAdapter instance, null until assigned.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.utils.common.di.Provider

internal object InterstitialAdapterProvider : Provider<YandexInterstitialAdapter> {

    var instance: YandexInterstitialAdapter? = null

}
