/*
 * Maps the revenue precision levels to the integer codes 0 to 3, and fromInt gives the reverse
 * lookup.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.internal.TapsellException

enum class RevenuePrecisionType(val value: Int) {
    UNKNOWN(0),
    ESTIMATED(1),
    PUBLISHER_PROVIDED(2),
    PRECISE(3);

    companion object {
        /**
         * Searches the entries in order; an unknown code such as 4 throws TapsellException and
         * never yields null.
         */
        fun fromInt(value: Int): RevenuePrecisionType = values().firstOrNull {
            it.value == value
        } ?: throw TapsellException("Invalid value was received for revenue precision type integer: $value")
    }
}
