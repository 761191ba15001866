package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

/**
 * The load listeners LegacyNativeAdapter and the video loaders hand to the SDK: one bound to a
 * single request id, or one serving a batch in loadedIds order.
 */
internal typealias NativeBannerAdCallback = NativeBannerRequestListener

internal typealias NativeBannerAdsCallback = NativeBannerAdsRequestListener

internal typealias NativeVideoAdRequestCallback = NativeVideoRequestListener

internal typealias NativeVideoMultiAdRequestCallback = NativeVideoAdsRequestListener

/**
 * The show listener a rendered native video gets; it passes clicks on.
 */
internal typealias NativeVideoProviderShowDummyAdListener = NativeVideoShowListener

/**
 * Run by renderAd once the ad is in the dummy container.
 */
typealias NativeAdAttachTask = () -> Unit
