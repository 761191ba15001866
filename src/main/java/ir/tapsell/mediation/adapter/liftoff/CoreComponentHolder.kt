/*
 * Holds the shared core component; it must be set before any Liftoff adapter is built.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.di.CoreComponent

object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
}
