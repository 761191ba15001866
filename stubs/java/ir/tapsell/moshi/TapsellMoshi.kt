// Stand-in for the Tapsell SDK core's Moshi holder (ir.tapsell:tapsell, not served by the
// registry), built on the served Moshi library.
package ir.tapsell.moshi

import com.squareup.moshi.Moshi

class TapsellMoshi(val moshi: Moshi = Moshi.Builder().build()) {
    /** Throws when the JSON does not give a value. */
    fun <T> fromJson(type: Class<T>, json: String): T =
        moshi.adapter(type).fromJson(json) ?: throw IllegalArgumentException("No value in JSON: $json")
}
