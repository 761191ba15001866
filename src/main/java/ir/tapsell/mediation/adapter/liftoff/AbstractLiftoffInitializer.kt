/*
 * Wires the Liftoff network into the mediation adapter framework. buildComponent stores the core
 * component in a shared holder and returns a new LiftoffComponentImpl, while initialize starts the
 * Vungle SDK with the configured key and reports the outcome through a LiftoffInitCallback.
 * Subclasses supply the adapter registry.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.content.Context

import com.vungle.ads.VungleAds

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractLiftoffInitializer :
    AdapterInitializer<LiftoffComponent>() {
    final override val componentType = LiftoffComponent::class.java
    final override val adNetwork = AdNetwork.Name.Liftoff

    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): LiftoffComponent {
        // The holder is a single static slot, so each call overwrites the core stored by the
        // previous one.
        CoreComponentHolder.coreComponent = core
        return LiftoffComponentImpl()
    }

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    ) {
        VungleAds.init(
            context, config.key,
            LiftoffInitCallback(listener, this)
        )
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
