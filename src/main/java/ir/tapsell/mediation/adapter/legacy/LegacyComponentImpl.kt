/*
 * Hands out the five Legacy adapters, each cached in a global holder object. A getter returns the
 * stored instance if there is one; otherwise it builds the adapter with the core component's
 * context and stores it. As a result, all LegacyComponentImpl objects share one adapter per type.
 * Building requires LegacyCoreHolder.coreComponent to be set first.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.LegacyPreRollProvider
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider

class LegacyComponentImpl : LegacyAdapterComponent {
    override val interstitialComponent: LegacyInterstitialProvider
        get() {
            // The first access creates and stores the instance, and later calls from this or any
            // other LegacyComponentImpl return that same object.
            return LegacyInterstitialProviderHolder.instance
                ?: LegacyInterstitialProvider(
                    LegacyCoreHolder.coreComponent.context()
                ).also { LegacyInterstitialProviderHolder.instance = it }
        }

    override val nativeComponent: LegacyNativeAdapter
        get() {
            // The native adapter reuses the banner and video adapters from their own holders.
            // Those holders are read, and filled if empty, only while the native adapter itself is
            // still unbuilt. The video adapter gets the app lifecycle notifier rather than a
            // context.
            return LegacyNativeRewardedProvider.instance
                ?: LegacyNativeAdapter(
                    LegacyNativeBannerProvider.instance
                        ?: NativeBannerAdapter().also { LegacyNativeBannerProvider.instance = it },
                    NativeVideoProviderHolder.instance
                        ?: NativeVideoAdapter(AppLifecycleNotifier_Provider.get())
                            .also { NativeVideoProviderHolder.instance = it },
                    LegacyCoreHolder.coreComponent.context()
                ).also { LegacyNativeRewardedProvider.instance = it }
        }

    override val rewardedComponent: LegacyRewardedAdapter
        get() {
            return LegacyRewardedProvider.instance
                ?: LegacyRewardedAdapter(LegacyCoreHolder.coreComponent.context())
                    .also { LegacyRewardedProvider.instance = it }
        }

    override val preRollComponent: LegacyPreRollProvider
        get() {
            return PreRollRegistryHolder.instance
                ?: LegacyPreRollProvider(
                    LegacyCoreHolder.coreComponent.context()
                ).also { PreRollRegistryHolder.instance = it }
        }

    override val bannerComponent: LegacyBannerProvider
        get() {
            return AdRequestStateAdapter.instance
                ?: LegacyBannerProvider(
                    LegacyCoreHolder.coreComponent.context()
                ).also { AdRequestStateAdapter.instance = it }
        }
}
