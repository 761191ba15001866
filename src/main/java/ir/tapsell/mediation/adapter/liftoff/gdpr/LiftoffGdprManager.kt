/*
 * Passes the user's GDPR consent choice to the Liftoff (Vungle) SDK after logging it; the activity
 * argument is not used.
 */
package ir.tapsell.mediation.adapter.liftoff.gdpr

import android.app.Activity

import com.vungle.ads.VunglePrivacySettings

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.liftoff.LiftoffComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class LiftoffGdprManager : AdapterGdprManager<LiftoffComponent>() {
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Liftoff", "setUserConsent: $consent")
        VunglePrivacySettings.setGDPRStatus(consent, CONSENT_MESSAGE_VERSION)
    }

    companion object {
        /**
         * Version string sent with every consent status passed to the SDK.
         */
        const val CONSENT_MESSAGE_VERSION = "1.0.0"
    }
}
