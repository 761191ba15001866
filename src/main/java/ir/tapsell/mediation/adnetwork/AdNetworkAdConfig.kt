/*
 * Describes one placement's configuration for one ad network, which Moshi reads from JSON: the
 * network, its zone id, a gap time and a timeout, shared by every ad format. Each subtype adds
 * only its own options value, so callers can match on the subtype to learn the ad format and get
 * the options that belong to it.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.utils.common.Time

sealed class AdNetworkAdConfig(
	@Json(name = "adNetwork") val adNetwork: AdNetwork.Name,
	@Json(name = "zoneId") val zoneId: String,
	@Json(name = "gapTime") val gapTime: Time,
	@Json(name = "timeout") val timeout: Time,
) {
	/**
	 * This is abstract so that subtypes can narrow its type: Native requires AdOptions.Native,
	 * while the other formats take any AdOptions.
	 */
	@Json(name = "options")
	abstract val options: AdOptions
	@JsonClass(generateAdapter = true)
	class Rewarded(
		adNetwork: AdNetwork.Name,
		zoneId: String,
		gapTime: Time,
		timeout: Time,
		override val options: AdOptions,
	) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	@JsonClass(generateAdapter = true)
	class Interstitial(
		adNetwork: AdNetwork.Name,
		zoneId: String,
		gapTime: Time,
		timeout: Time,
		override val options: AdOptions,
	) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	/**
	 * If nativeVideoOnly is missing from the JSON, the generated adapter uses the false default.
	 */
	@JsonClass(generateAdapter = true)
	class Native(
		adNetwork: AdNetwork.Name,
		zoneId: String,
		gapTime: Time,
		timeout: Time,
		@Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
		override val options: AdOptions.Native,
	) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	@JsonClass(generateAdapter = true)
	class Banner(
		adNetwork: AdNetwork.Name,
		zoneId: String,
		gapTime: Time,
		timeout: Time,
		override val options: AdOptions,
	) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	@JsonClass(generateAdapter = true)
	class PreRoll(
		adNetwork: AdNetwork.Name,
		zoneId: String,
		gapTime: Time,
		timeout: Time,
		override val options: AdOptions,
	) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	@JsonClass(generateAdapter = true)
	class AppOpen(
		adNetwork: AdNetwork.Name,
		zoneId: String,
		gapTime: Time,
		timeout: Time,
		override val options: AdOptions,
	) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
