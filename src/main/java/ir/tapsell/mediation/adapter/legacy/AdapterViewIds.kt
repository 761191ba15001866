package ir.tapsell.mediation.adapter.legacy

/**
 * Collects the view ids of the legacy native ad layout so other code can refer to them in one
 * place.
 */
object AdapterViewIds {
    val legacyNativeAdLogoId = R.id.legacy_native_ad_logo
    val legacyNativeAdTitleId = R.id.legacy_native_ad_title
    val legacyNativeAdDescriptionId = R.id.legacy_native_ad_description
    val legacyNativeAdBannerId = R.id.legacy_native_ad_banner
    val legacyNativeAdVideoId = R.id.legacy_native_ad_video
    val legacyNativeAdCtaId = R.id.legacy_native_ad_cta
    val legacyNativeAdSponsoredId = R.id.legacy_native_ad_sponsored
}
