// Stand-in for the Tapsell SDK core's module initializer types (ir.tapsell:tapsell, not served by
// the registry).
package ir.tapsell.internal.init

import android.content.Context

/** A module's dependency graph, registered in TapsellInternals. */
interface TapsellModuleComponent

/** Found by class name; prepares its module, then completes it once every module is prepared. */
abstract class TapsellComponentInitializer {
    open val subComponents: List<ComponentDescriptor>? = null

    open fun preInitialize(context: Context) {}

    open fun postInitialize(context: Context) {}
}
