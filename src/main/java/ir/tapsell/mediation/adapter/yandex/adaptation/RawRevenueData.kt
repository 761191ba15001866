/*
 * Moshi-generated JSON model of an ad revenue report, given in its local currency and in USD, with
 * a precision label.
 */
package ir.tapsell.mediation.adapter.yandex.adaptation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RawRevenueData(
    val currency: String,
    val revenue: Double,
    val revenueUSD: Double,
    val precision: String,
)
