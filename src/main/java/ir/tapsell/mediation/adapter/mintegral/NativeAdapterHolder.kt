package ir.tapsell.mediation.adapter.mintegral

/**
 * Holds the adapter that MintegralComponentsImpl.bannerAdapter builds; null until then.
 */
object NativeAdapterHolder {
    var instance: MintegralBannerAdapter? = null
}
