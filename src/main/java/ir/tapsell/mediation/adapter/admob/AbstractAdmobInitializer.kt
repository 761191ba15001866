/*
 * Drives Admob start-up for the mediator: buildComponent stores the core and mediator components
 * in ComponentLocator and creates the Admob component, while initialize starts the Mobile Ads SDK
 * and hands its completion status to handleInitStatus. That handler logs every adapter's status
 * and then reports to the listener either success with the subclass's adapter registry or failure.
 * The final overrides leave createAdapterRegistry as the only member a subclass supplies.
 */
package ir.tapsell.mediation.adapter.admob

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractAdmobInitializer : AdapterInitializer<AdmobAdapterComponent>() {
    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): AdmobAdapterComponent {
        // Both components are placed in the locator before the Admob component is created and
        // returned.
        ComponentLocator.coreComponent = core
        ComponentLocator.mediatorComponent = mediator
        return AdmobComponentImpl()
    }

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        MobileAds.initialize(context) { initStatus ->
            handleInitStatus(listener, this, initStatus)
        }
    }

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Admob
    final override val componentType: Class<AdmobAdapterComponent> = AdmobAdapterComponent::class.java


    abstract fun createAdapterRegistry(): AdapterRegistry

    companion object {
        fun handleInitStatus(
            listener: AdNetworkInitializationListener,
            initializer: AbstractAdmobInitializer,
            initStatus: InitializationStatus
        ) {
            // The work runs on the CPU executor rather than on the thread that delivered the SDK
            // callback.
            cpuExecutor {
                // report status
                val status = initStatus.adapterStatusMap
                Tlog.debug(
                    "Admob",
                    "Admob adapters were initialized",
                    "Adapter name" to status.keys,
                    "Status" to status.values.map { it.initializationState.name },
                    "Description" to status.values.map { it.description },
                    "Latency" to status.values.map { it.latency },
                )


                // Only the entry keyed by the Mobile Ads class decides the outcome: READY gives
                // onSuccess with a freshly built registry, any other state gives onFailure with
                // that entry's description, and a missing entry gives the fixed not-found message.
                val admobStatus = initStatus.adapterStatusMap["com.google.android.gms.ads.MobileAds"]
                admobStatus?.let {
                    if (it.initializationState == AdapterStatus.State.READY) {
                        listener.onSuccess(initializer.createAdapterRegistry())
                    } else {
                        listener.onFailure(it.description)
                    }
                } ?: listener.onFailure("Admob adapter was not found in Admob internal adapters.")
            }
        }
    }

}
