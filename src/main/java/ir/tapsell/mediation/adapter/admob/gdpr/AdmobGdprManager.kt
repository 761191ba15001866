/*
 * Runs the UMP consent flow for AdMob: setUserConsent needs an activity, requests a
 * consent-information update, and only when that update succeeds loads and shows the consent form
 * on the UI thread. Errors at either step are logged under the Admob tag and are not reported
 * further.
 */
package ir.tapsell.mediation.adapter.admob.gdpr

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.adapter.admob.AdmobAdapterComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class AdmobGdprManager(private val context: Context) : AdapterGdprManager<AdmobAdapterComponent>() {

    /**
     * Loads and shows the consent form if it is required.
     */
    private fun loadConsentDialog(activity: Activity) {
        // Loading and showing the form works on the activity's UI, so it is queued on uiExecutor
        // rather than run in the update callback.
        uiExecutor {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity
            ) { formError -> logFormError(formError) }
        }
    }

    /**
     * May receive null; the safe call keeps a null error or message from throwing while still
     * logging.
     */
    private fun logFormError(e: FormError?) {
        Tlog.error(TAG, "Error requesting consent form: ${e?.message.orEmpty()}")
    }

    private fun requestConsentInformation(activity: Activity) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(context)
        // Every request declares the user as not under the age of consent.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // Reached only after a successful update; on failure just an error is logged and
                // no form is attempted.
                loadConsentDialog(activity)
            },
            { formError ->
                Tlog.error(TAG, "Error loading consent form: ${formError.message}")
            }
        )
    }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(TAG, "setUserConsent: $consent")
        // Without an activity nothing is requested and the call only logs an error.
        if (activity != null) {
            requestConsentInformation(activity)
        } else {
            val msg = "Activity instance is required to set user consent"
            Tlog.error(TAG, msg)
        }
    }

    companion object {
        private const val TAG = "Admob"
    }
}
