/*
 * Builds each Liftoff adapter on first request and keeps it in a static holder object, so later
 * calls return that same instance. Each adapter gets the context from
 * CoreComponentHolder.coreComponent, which must already be assigned or the first call throws.
 */
package ir.tapsell.mediation.adapter.liftoff

class LiftoffComponentImpl : LiftoffComponent {
    override fun getRewardedAdapter(): LiftoffRewardedAdapter {
        if(LiftoffRewardedAdapterProvider.instance == null){
            // Only the first call reads the context; later calls reuse the stored adapter even if
            // the core component changes.
            LiftoffRewardedAdapterProvider.instance = LiftoffRewardedAdapter(CoreComponentHolder.coreComponent.context())
        }
        return LiftoffRewardedAdapterProvider.instance!!
    }

    override fun getInterstitialAdapter(): LiftoffInterstitialAdapter {
        if(LiftoffInterstitialAdapterProvider.instance == null){
            LiftoffInterstitialAdapterProvider.instance = LiftoffInterstitialAdapter(CoreComponentHolder.coreComponent.context())
        }
        return LiftoffInterstitialAdapterProvider.instance!!
    }

    override fun getNativeAdapter(): LiftoffAdapter {
        if (LiftoffAdapterProvider.instance == null) {
            LiftoffAdapterProvider.instance =
                LiftoffAdapter(CoreComponentHolder.coreComponent.context())
        }
        return LiftoffAdapterProvider.instance!!
    }

    override fun getBannerAdapter(): LiftoffBannerAdapter {
        if (LiftoffBannerAdapterHolder.instance == null) {
            LiftoffBannerAdapterHolder.instance =
                LiftoffBannerAdapter(CoreComponentHolder.coreComponent.context())
        }
        return LiftoffBannerAdapterHolder.instance!!
    }

}
