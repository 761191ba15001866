// Stand-in for the Tapsell mediation SDK (not served by the registry): a network adapter's consent
// setter, and the holder type of the request-state provider.
package ir.tapsell.mediation.gdpr

import android.app.Activity
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

abstract class AdapterGdprManager<T : AdapterComponent> {
    abstract fun setUserConsent(activity: Activity?, consent: Boolean)
}

class AdRequestStateAdapter
