// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served by the
// registry): only the members this project calls. No consent form is required, so none is shown.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
