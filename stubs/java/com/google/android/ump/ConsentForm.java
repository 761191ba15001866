// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served by the
// registry): only the members this project calls. No consent form is required, so none is shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
