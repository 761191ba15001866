// Stand-in for the Tapsell mediation SDK's dependency graph (ir.tapsell.mediation:tapsell, not
// served by the registry): the request courier, the ads it loaded, and the initialization state.
package ir.tapsell.mediation.di

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.InitializationCompleteAction
import ir.tapsell.mediation.MediationInitializationListener
import ir.tapsell.mediation.RequestCourier
import ir.tapsell.internal.uiExecutor

class MediatorComponent(val core: CoreComponent) : TapsellModuleComponent {
    private val courier by lazy { RequestCourier(core.context()) }
    private val initializationListeners = mutableListOf<MediationInitializationListener>()

    var initialized = false
        private set

    fun context(): Context = core.context()

    fun requestCourier(): RequestCourier? = courier

    /** Runs the listener once the mediator is initialized, at once if it already is. */
    @Synchronized
    fun addInitializationListener(listener: MediationInitializationListener) {
        if (initialized) uiExecutor(InitializationCompleteAction(listener))
        else initializationListeners += listener
    }

    @Synchronized
    fun onInitialized() {
        initialized = true
        initializationListeners.forEach { uiExecutor(InitializationCompleteAction(it)) }
        initializationListeners.clear()
    }
}
