package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

/**
 * Reports the Vungle SDK's init result. The registry is built on cpuExecutor only after a
 * successful init.
 */
class LiftoffInitCallback(
    private val listener: AdNetworkInitializationListener,
    private val initializer: AbstractLiftoffInitializer
) : InitializationListener {
    override fun onSuccess() {
        cpuExecutor {
            listener.onSuccess(initializer.createAdapterRegistry())
        }
    }

    override fun onError(error: VungleError) {
        cpuExecutor {
            listener.onFailure(error.errorMessage)
        }
    }
}
