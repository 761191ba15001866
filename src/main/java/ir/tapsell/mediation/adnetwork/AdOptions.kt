/*
 * Holds settings for each ad format: only Native carries data, autoPlay, which falls back to false
 * when it is absent from the JSON, while the other formats and Empty are stateless singletons.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

sealed class AdOptions {
	object Rewarded : AdOptions()
	object Interstitial : AdOptions()

	@JsonClass(generateAdapter = true)
	data class Native(val autoPlay: Boolean = false) : AdOptions()

	object Banner : AdOptions()
	object AppOpen : AdOptions()
	object PreRoll : AdOptions()
	object Empty : AdOptions()
}
