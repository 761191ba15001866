/*
 * Describes one module: its name, initializer class name and prerequisite modules.
 */
package ir.tapsell.internal.init

open class ComponentDescriptor(
    val name: String,
    val initializerClass: String,
    val dependencies: List<String> = emptyList(),
    @Suppress("unused") val gdprClass: String? = null,
)
