/*
 * Holds a settable RawRevenueParser instance, null until assigned.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.utils.common.di.Provider

internal object InfoAdapterProvider : Provider<RawRevenueParser> {

    var instance: RawRevenueParser? = null

}
