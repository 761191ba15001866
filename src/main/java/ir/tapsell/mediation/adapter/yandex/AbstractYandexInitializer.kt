/*
 * Sets up the Yandex ad network for mediation. buildComponent stores the core component in
 * CoreComponentHolder and builds the Dagger graph. initialize then starts the Yandex SDK through
 * uiExecutor. When the SDK reports that initialization is complete, the listener receives the
 * registry from the subclass's createAdapterRegistry.
 */
package ir.tapsell.mediation.adapter.yandex

import android.content.Context
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.instream.MobileInstreamAds
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractYandexInitializer : AdapterInitializer<YandexComponent>() {

    final override val adNetwork = AdNetwork.Name.Yandex
    final override val componentType = YandexComponent::class.java

    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): YandexComponent {
        // This must be assigned before anything reads CoreComponentHolder, because its lateinit
        // field throws if it is read while still unset.
        CoreComponentHolder.coreComponent = core
        return DaggerYandexComponent()
    }

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        uiExecutor(SdkInitTask(context, listener, this))
    }

    private class SdkInitTask(
        private val context: Context,
        private val listener: AdNetworkInitializationListener,
        private val initializer: AbstractYandexInitializer
    ) : () -> Unit {
        override fun invoke() {
            MobileInstreamAds.setAdGroupPreloading(true)
            // Success is reported only from the SDK's completion callback, so the registry is
            // built after Yandex is ready.
            MobileAds.initialize(context) { notifySuccess(listener,initializer) }
            MobileAds.enableLogging(true)


        }
        companion object{
            fun notifySuccess(listener: AdNetworkInitializationListener, initializer: AbstractYandexInitializer){
                listener.onSuccess(initializer.createAdapterRegistry())
            }
        }
    }

    /**
     * Called once per completed initialization; subclasses choose which ad types map to which
     * adapters.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry
}
