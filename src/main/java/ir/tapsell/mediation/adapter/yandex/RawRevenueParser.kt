/*
 * Maps Yandex revenue precision strings to RevenuePrecisionType and exposes the Moshi instance
 * YandexAdEventListener uses to decode impression JSON.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.moshi.TapsellMoshi

class RawRevenueParser(
    val moshi: TapsellMoshi
) {

    /**
     * Matching is exact, so any other string or casing gives UNKNOWN.
     */
    fun parseRevenuePrecision(precision: String) = when (precision) {
        "publisher_defined" -> RevenuePrecisionType.PUBLISHER_PROVIDED
        "estimated" -> RevenuePrecisionType.ESTIMATED
        else -> RevenuePrecisionType.UNKNOWN
    }

}
