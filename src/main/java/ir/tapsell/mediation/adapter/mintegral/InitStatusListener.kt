/*
 * Relays the Mintegral SDK's init result to the mediation listener and moves each callback onto
 * the CPU executor. On success, the adapter registry is built from the initializer that started
 * the init.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.SDKInitStatusListener

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

class InitStatusListener(
    private val listener: AdNetworkInitializationListener,
    private val initializer: AbstractMintegralInitializer,
) : SDKInitStatusListener {

    override fun onInitFail(message: String) {
        cpuExecutor {
            listener.onFailure(message)
        }
    }

    override fun onInitSuccess() {
        cpuExecutor {
            listener.onSuccess(initializer.createAdapterRegistry())
        }
    }
}
