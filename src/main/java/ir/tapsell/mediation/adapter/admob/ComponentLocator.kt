package ir.tapsell.mediation.adapter.admob

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Both are set in AbstractAdmobInitializer.buildComponent; reading one before then throws.
 */
object ComponentLocator {
    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: MediatorComponent
}
