/*
 * Global slot set by AbstractLegacyInitializer.buildComponent; reading it before then throws.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.di.CoreComponent

object LegacyCoreHolder {
    lateinit var coreComponent: CoreComponent
}
