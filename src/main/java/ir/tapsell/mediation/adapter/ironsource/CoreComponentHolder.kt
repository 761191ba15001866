/*
 * Keeps one process-wide CoreComponent in a nullable companion field, null until something assigns
 * it.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.di.CoreComponent

class CoreComponentHolder {

    companion object {
        var coreComponent: CoreComponent? = null
    }

}
