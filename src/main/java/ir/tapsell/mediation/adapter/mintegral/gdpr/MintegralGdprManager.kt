/*
 * Passes the mediation layer's GDPR consent decision to the Mintegral SDK, logging it and
 * converting the boolean into the SDK's integer consent status.
 */
package ir.tapsell.mediation.adapter.mintegral.gdpr

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.mintegral.MintegralComponents
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class MintegralGdprManager(private val context: Context) :
    AdapterGdprManager<MintegralComponents>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Mintegral", "setUserConsent: $consent")
        // When no activity is given, the stored context is used instead, so consent can still be
        // set.
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
            activity ?: context,
            // 1 grants consent, 0 withholds it
            if (consent) {
                1
            } else {
                0
            }
        )
    }
}
