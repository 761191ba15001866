package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.di.CoreComponent

/**
 * Holds the core component, set when the Yandex component is built.
 */
object CoreComponentHolder {
    /**
     * Set in AbstractYandexInitializer.buildComponent; reading it before then throws.
     */
    lateinit var coreComponent: CoreComponent
}
