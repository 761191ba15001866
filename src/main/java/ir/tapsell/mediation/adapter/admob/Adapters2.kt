package ir.tapsell.mediation.adapter.admob

/**
 * The adapter types AdmobAdapterComponent hands out.
 */
typealias InterstitialAdapter2 = AdmobInterstitialAdapter

typealias RewardedAdapter2 = AdmobRewardedAdapter

typealias NativeAdapter2 = AdmobNativeAdapter
