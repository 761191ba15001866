/*
 * Base initializer for the Legacy ad network. buildComponent stores the core component in
 * LegacyCoreHolder and returns a new LegacyComponentImpl. initialize starts the Tapsell SDK with
 * the configured key and then reports a registry built by the subclass.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell

abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyAdapterComponent>() {
    private val adNetworkName = AdNetwork.Name.Legacy
    private val componentClass = LegacyAdapterComponent::class.java

    abstract fun createAdapterRegistry(): AdapterRegistry

    override val adNetwork: AdNetwork.Name get() = adNetworkName
    override val componentType: Class<LegacyAdapterComponent> get() = componentClass

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): LegacyAdapterComponent {
        // This must happen before any LegacyComponentImpl getter builds an adapter, because
        // reading the lateinit property earlier throws.
        LegacyCoreHolder.coreComponent = core
        return LegacyComponentImpl()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        (context.applicationContext as? Application)?.let {
            // This runs only when applicationContext is an Application; a null or other Context
            // goes to onFailure instead.
            Tapsell.initialize(it, config.key)
            // The registry is built only after Tapsell.initialize has returned.
            listener.onSuccess(createAdapterRegistry())
        } ?: listener.onFailure("Could not get application context needed to initialize.")
    }
}
