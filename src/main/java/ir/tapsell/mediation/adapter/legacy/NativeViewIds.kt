package ir.tapsell.mediation.adapter.legacy

/**
 * The view ids in native_layout that the native video loaders hand to the SDK.
 */
object NativeViewIds {
    val ctaButtonId = R.id.legacy_native_ad_cta
    val descriptionId = R.id.legacy_native_ad_description
    val logoId = R.id.legacy_native_ad_logo
    val sponsoredId = R.id.legacy_native_ad_sponsored
    val titleId = R.id.legacy_native_ad_title
    val videoId = R.id.legacy_native_ad_video
}
