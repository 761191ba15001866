/*
 * Wraps a listener as a no-argument function that calls onInitializationComplete when invoked.
 */
package ir.tapsell.mediation

class InitializationCompleteAction(
    val listener: MediationInitializationListener
) : () -> Unit {

    override fun invoke() {
        listener.onInitializationComplete()
    }
}
