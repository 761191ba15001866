/*
 * Starts the IronSource SDK for mediation and reports an AdapterRegistry once the SDK signals that
 * init has finished. buildComponent stores the core component in CoreComponentHolder before
 * creating the Dagger component whose adapters createAdapterRegistry reads through component.
 * initialize sets the IronSource user id to the advertiser id, registers a manual rewarded-video
 * listener and calls IronSource.init; its completion callback moves to cpuExecutor, runs the
 * integration check and hands the registry to the listener.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal class IronSourceInitializer : AdapterInitializer<IronSourceAdapterComponent>() {
    override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.IronSource

    override val componentType: Class<IronSourceAdapterComponent>
        get() = IronSourceAdapterComponent::class.java

    /**
     * validateIntegration must return before onSuccess is called, and both steps run on
     * cpuExecutor.
     */
    private fun notifyInitialized(listener: AdNetworkInitializationListener, initializer: IronSourceInitializer, context: Context) {
        cpuExecutor {
            initializer.validateIntegration(context)
            listener.onSuccess(initializer.createAdapterRegistry())
        }
    }

    /**
     * Registers exactly the rewarded, interstitial and banner adapters; other ad types get no
     * IronSource adapter from this registry.
     */
    private fun createAdapterRegistry(): AdapterRegistry =
        AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
            .withType(AdType.BANNER, component.bannerAdapter())

    private fun validateIntegration(context: Context) {
        IntegrationHelper.validateIntegration(context)
    }

    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): IronSourceAdapterComponent {
        // Assigned before the Dagger component is constructed.
        CoreComponentHolder.coreComponent = core
        return DaggerIronSourceAdapterComponent()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        val advertiserId = IronSource.getAdvertiserId(context)
        // The user id and the rewarded listener are both set before init, so they are already in
        // place when the SDK starts.
        IronSource.setUserId(advertiserId)
        val adNetworkRequestListener = IronSourceState.listener
        IronSource.setLevelPlayRewardedVideoManualListener(RewardedVideoListener())
        // config.key is passed as the IronSource app key; success is signalled only from the
        // trailing completion lambda.
        IronSource.init(
            context,
            config.key
        ) {
            // Inside this lambda, this is the initializer itself, passed so notifyInitialized can
            // call its private helpers.
            notifyInitialized(
                listener,
                this,
                context
            )
        }
    }
}
