/*
 * Exposes seven native-ad view ids as properties of a single object, so callers read each id
 * through AdapterViewIds.
 */
package ir.tapsell.mediation.adapter.legacy

object AdapterViewIds {
    val legacy_native_ad_logo_id = R.id.legacy_native_ad_logo
    val legacy_native_ad_title_id = R.id.legacy_native_ad_title
    val legacy_native_ad_description_id = R.id.legacy_native_ad_description
    val legacy_native_ad_banner_id = R.id.legacy_native_ad_banner
    val VIDEO = R.id.legacy_native_ad_video
    val legacy_native_ad_cta_id = R.id.legacy_native_ad_cta
    val legacy_native_ad_sponsored_id = R.id.legacy_native_ad_sponsored
}
