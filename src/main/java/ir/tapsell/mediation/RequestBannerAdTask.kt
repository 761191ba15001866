/*
 * Runs a banner request when invoked as a no-argument function. It gets the mediator component and
 * its request courier, then passes runRequest the zone id and a BannerAdRequester built from the
 * fields and the courier.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.BannerAdRequester
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener

class RequestBannerAdTask(
    val zoneId: String,
    val bannerSize: BannerSize,
    val activity: Activity?,
    val extras: Map<String, String>?,
    val listener: RequestResultListener
) : () -> Unit {

    override fun invoke() {
        val component = TapsellMediator.componentOrNull("Unable to request for banner ad.")
        // A null component or courier ends the task without requesting anything.
        if (component != null) {
            val courier = component.requestCourier()
            if (courier != null) {
                courier.runRequest(zoneId, BannerAdRequester(courier, zoneId, bannerSize, activity, extras, listener))
            }
        }
    }
}
