/*
 * Passes the user's consent choice straight to IronSource.setConsent after a trace log, and
 * ignores the activity argument.
 */
package ir.tapsell.mediation.adapter.ironsource.gdpr

import android.app.Activity
import com.ironsource.mediationsdk.IronSource
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.ironsource.IronSourceAdapterComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class IronSourceGdprManager :
    AdapterGdprManager<IronSourceAdapterComponent>() {
    override fun setUserConsent(activity: Activity?, grant: Boolean) {
        Tlog.trace("IronSource", "setUserConsent: $grant")
        IronSource.setConsent(grant)
    }
}
