// Stand-in for the Tapsell mediation SDK (not served by the registry): how a network adapter module
// builds its component and initializes its network.
package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

/** A network adapter module's dependency graph. */
interface AdapterComponent

interface AdNetworkInitializationListener {
    fun onSuccess(registry: AdapterRegistry)
    fun onFailure(message: String)
}

abstract class AdapterInitializer<T : AdapterComponent> {
    abstract val adNetwork: AdNetwork.Name
    abstract val componentType: Class<T>

    /** Set by [setUp] from [buildComponent], before [initialize] runs. */
    lateinit var component: T

    abstract fun buildComponent(core: CoreComponent, mediator: MediatorComponent): T

    abstract fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener)

    fun setUp(core: CoreComponent, mediator: MediatorComponent) {
        component = buildComponent(core, mediator)
    }
}
