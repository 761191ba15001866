/*
 * Starts the SDK in two phases. On the calling thread, each listed module's initializer class is
 * loaded by reflection, instantiated and pre-initialized in list order, only if every dependency
 * was pre-initialized before it; successes are kept by module name, and any sub-components an
 * initializer exposes are handled the same way recursively. If a CoreComponent is then registered
 * in TapsellInternals, postInitialize is called on each kept initializer on the CPU executor,
 * recursing into sub-components again. A failing module is logged and skipped without stopping the
 * others.
 */
package ir.tapsell.internal.init

import android.content.Context
import android.util.Log
import ir.tapsell.LogcatLogHandler
import ir.tapsell.TapsellInitializerBase
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog

internal class Initializer : TapsellInitializerBase() {
    /**
     * Written only after a successful preInitialize; the dependency checks and the post phase both
     * read it.
     */
    private val preInitializedComponents = mutableMapOf<String, TapsellComponentInitializer>()

    private fun postInitializeComponent(
        descriptor: ComponentDescriptor,
        context: Context,
    ) {
        val initializer: TapsellComponentInitializer? = postInitializeSingleComponent(descriptor, context)

        initializer?.subComponents?.forEach {
            postInitializeComponent(it, context)
        }
    }

    internal fun postInitializeComponents(context: Context) {
        TapsellInternals.TAPSELL_COMPONENTS.forEach {
            postInitializeComponent(it, context)
        }
    }

    private fun postInitializeSingleComponent(
        descriptor: ComponentDescriptor,
        context: Context,
    ): TapsellComponentInitializer? {
        // A module that failed or was skipped earlier has no entry here, so it returns null and
        // its sub-components are not visited.
        return preInitializedComponents[descriptor.name]?.let {
            try {
                it.postInitialize(context)
                it
            } catch (error: Throwable) {
                // Exceptions and these linkage errors drop only this module; any other Error is
                // rethrown.
                when (error) {
                    is Exception,
                    is NoSuchMethodError,
                    is NoSuchFieldError,
                    is NoClassDefFoundError,
                    -> Tlog.error(
                        "Initialization",
                        "Tapsell ${descriptor.name} module could not initialize",
                        error,
                    )
                    else -> throw error
                }
                null
            }
        }
    }

    private fun preInitializeComponent(
        descriptor: ComponentDescriptor,
        context: Context,
    ) {
        val initializer: TapsellComponentInitializer? = preInitializeSingleComponent(descriptor, context)

        initializer?.subComponents?.forEach {
            preInitializeComponent(it, context)
        }
    }

    private fun preInitializeComponents(context: Context) {
        TapsellInternals.TAPSELL_COMPONENTS.forEach {
            preInitializeComponent(it, context)
        }
    }

    private fun preInitializeSingleComponent(
        descriptor: ComponentDescriptor,
        context: Context,
    ): TapsellComponentInitializer? =
        try {
            // An absent class is how an unbundled module shows up; it falls through to the run
            // block below.
            Class.forName(descriptor.initializerClass)
        } catch (e: ClassNotFoundException) {
            null
        }?.let { componentInitializerClass ->
            descriptor.dependencies.forEach { parent ->

                val parentIsInitialized = preInitializedComponents[parent] != null
                // Example: if Sentry fails, Session and Mediator, which both list SENTRY, are
                // skipped with this warning.
                if (!parentIsInitialized) {
                    Tlog.warn(
                        "Initialization",
                        "Tapsell component ${descriptor.name} exists but cannot be initialized since it has $parent as a dependency",
                    )
                    // forEach is inline, so this returns from preInitializeSingleComponent itself,
                    // not just from the lambda.
                    return null
                }
            }
            try {
                // newInstance needs a public no-argument constructor; the instance is recorded
                // only after preInitialize returns without throwing.
                return@let (componentInitializerClass.newInstance() as TapsellComponentInitializer)
                    .apply {
                        preInitialize(context)
                        preInitializedComponents[descriptor.name] = this
                    }
            } catch (e: Exception) {
                Tlog.error("Initialization", e)
                // Echoes to Logcat only when no LogcatLogHandler is attached, so the error is not
                // printed twice.
                if (Tlog.logHandlers.all { it !is LogcatLogHandler }) {
                    Log.e("Tapsell", "Could not initialize Tapsell", e)
                }
            }
            return null
        } ?: run {
            // Only a missing core class is reported; other absent modules are skipped silently.
            if (descriptor.name == TapsellInternals.CORE) {
                Tlog.error(
                    "Initialization",
                    "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations",
                )
                if (Tlog.logHandlers.all { it !is LogcatLogHandler }) {
                    Log.e(
                        "Tapsell",
                        "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations",
                    )
                }
            }
            null
        }

    override fun initialize(context: Context) {
        try {
            Log.i("Tapsell", "Starting Tapsell initialization")
            preInitializeComponents(context)
            // Without a registered CoreComponent, no module gets post-initialized.
            val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            if (coreComponent == null) {
                Tlog.warn(
                    "Initialization",
                    "Initialization will not proceed since the core component is not available",
                )
            } else {
                Tlog.debug(
                    "Initialization",
                    "Tapsell pre initialization complete",
                    "Available Services" to TapsellInternals.componentsByName.keys.joinToString(),
                )
                // Runs asynchronously, so initialize returns before the post phase finishes.
                cpuExecutor {
                    postInitializeComponents(context)
                }
            }
        } catch (e: Exception) {
            Tlog.error("Initialization", e)
            if (Tlog.logHandlers.all { it !is LogcatLogHandler }) {
                Log.e("Tapsell", "Initializing Tapsell failed", e)
            }
        } catch (e: AssertionError) {
            Tlog.error("Initialization", e)
            if (Tlog.logHandlers.all { it !is LogcatLogHandler }) {
                Log.e("Tapsell", "Initializing Tapsell failed", e)
            }
        }
    }
}
