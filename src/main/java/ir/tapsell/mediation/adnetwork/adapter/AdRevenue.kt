/*
 * Holds one ad revenue amount and its currency code; the precision is PRECISE when not given.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdRevenue(
    val amount: Double,
    val precisionType: RevenuePrecisionType = RevenuePrecisionType.PRECISE,
    val currencyCode: String,
)
