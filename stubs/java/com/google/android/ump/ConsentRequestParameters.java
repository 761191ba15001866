// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served by the
// registry): only the members this project calls. No consent form is required, so none is shown.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
