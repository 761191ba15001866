/*
 * Runs an interstitial request when invoked. It gets the mediator component and its request
 * courier, then passes runRequest the zone id and an InterstitialAdRequester holding the courier
 * and constructor fields.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.InterstitialAdRequester
import ir.tapsell.mediation.ad.request.RequestResultListener

class RequestInterstitialAdTask(
    val zoneId: String,
    val activity: Activity?,
    val extras: Map<String, String>?,
    val listener: RequestResultListener
) : () -> Unit {

    override fun invoke() {
        val component = TapsellMediator.componentOrNull("Unable to request for interstitial ad.")
        // If either lookup yields null, nothing is requested.
        if (component != null) {
            val courier = component.requestCourier()
            if (courier != null) {
                courier.runRequest(zoneId, InterstitialAdRequester(courier, zoneId, activity, extras, listener))
            }
        }
    }
}
