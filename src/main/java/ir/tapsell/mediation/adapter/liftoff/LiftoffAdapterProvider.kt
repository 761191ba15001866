/*
 * Exposes a shared, nullable LiftoffAdapter through a companion object for the
 * dependency-injection Provider.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.utils.common.di.Provider

internal class LiftoffAdapterProvider : Provider<LiftoffAdapter> {

    companion object {
        var instance: LiftoffAdapter? = null
    }

}
