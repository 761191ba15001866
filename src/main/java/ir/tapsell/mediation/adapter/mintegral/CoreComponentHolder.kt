package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.di.CoreComponent

/**
 * Set in AbstractMintegralInitializer.buildComponent; reading it before then throws.
 */
object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
}
