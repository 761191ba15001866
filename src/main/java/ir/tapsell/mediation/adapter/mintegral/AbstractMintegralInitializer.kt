/*
 * Common setup for the Mintegral ad network: it fixes the network name and component type, builds
 * the component, and starts the Mintegral SDK. Start-up needs an app id in the config. The SDK is
 * then initialized on the UI thread, and its result reaches the caller's listener through
 * InitStatusListener. On success, that listener asks the subclass for the adapter registry.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.content.Context

import com.mbridge.msdk.out.MBridgeSDKFactory

import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractMintegralInitializer : AdapterInitializer<MintegralComponents>() {

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Mintegral

    final override val componentType: Class<MintegralComponents> = MintegralComponents::class.java

    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent,
    ): MintegralComponents {
        // Stores the core component in a shared holder before the component implementation is
        // created.
        CoreComponentHolder.coreComponent = core
        return MintegralComponentsImpl()
    }

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    ) {
        val appId = config.id
        if (appId != null) {
            uiExecutor {
                val sdk = MBridgeSDKFactory.getMBridgeSDK()
                // The config key is passed beside the app id to build the SDK's configuration map.
                val map = sdk.getMBConfigurationMap(appId, config.key)
                sdk.init(map, context, InitStatusListener(listener, this@AbstractMintegralInitializer))
            }
        } else {
            // Without an app id the SDK is never started, and the failure is reported at once on
            // the calling thread.
            listener.onFailure("AppId not provided.")
        }
    }

    /**
     * Called by InitStatusListener only after the SDK reports a successful init.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry
}
