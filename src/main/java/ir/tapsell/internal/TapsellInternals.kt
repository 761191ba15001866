/*
 * Registry for the SDK's modules: a fixed descriptor list names each module, its initializer class
 * and the modules it needs, and initialized components are stored here both by class and by name
 * so other code can fetch them. Lookups return null when nothing was registered under that key.
 */
package ir.tapsell.internal

import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.internal.init.TapsellModuleComponent

object TapsellInternals {
    const val CORE = "Core"
    const val SENTRY = "Sentry"
    const val CLOCK = "Clock"
    const val SESSION = "Session"
    const val MEDIATOR = "Mediator"

    /**
     * Tapsell Mediation application-id
     */
    lateinit var mediationApplicationId: String

    /**
     * The initializer walks this list in order and skips any module whose dependencies were not
     * pre-initialized before it, so each entry must follow everything it lists as a dependency.
     */
    internal val TAPSELL_COMPONENTS =
        listOf(
            ComponentDescriptor(CORE, "ir.tapsell.CoreInitializer"),
            ComponentDescriptor(SENTRY, "ir.tapsell.sentry.SentryInitializer", listOf(CORE)),
            ComponentDescriptor(CLOCK, "ir.tapsell.clock.ClockInitializer", listOf(CORE)),
            ComponentDescriptor(SESSION, "ir.tapsell.session.SessionInitializer", listOf(CORE, SENTRY)),
            ComponentDescriptor(MEDIATOR, "ir.tapsell.mediation.MediatorInitializer", listOf(CORE, SENTRY)),
        )
    internal val components = mutableMapOf<Class<out TapsellModuleComponent>, TapsellModuleComponent>()
    internal val componentsByName = mutableMapOf<String, TapsellModuleComponent>()

    fun <T : TapsellModuleComponent> getComponent(componentClass: Class<T>) = components[componentClass] as? T

    fun <T : TapsellModuleComponent> getComponentByName(componentName: String) = componentsByName[componentName] as? T

    /**
     * Writes both maps; registering the same name or class again replaces the earlier component.
     */
    fun registerComponent(
        name: String,
        componentClass: Class<out TapsellModuleComponent>,
        component: TapsellModuleComponent,
    ) {
        components[componentClass] = component
        componentsByName[name] = component
    }

    fun registerPlatform(name: String) {
        setPlatform(name)
    }
}
