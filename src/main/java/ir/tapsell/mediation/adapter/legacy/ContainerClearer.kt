/*
 * Empties a native ad view container of all child views when run as a task.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

class ContainerClearer(
    private val container: NativeAdViewContainer
) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
