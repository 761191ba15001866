// Stand-in for the dhaval2404 ImagePicker library (not served by the registry): opens the system
// image picker (ACTION_GET_CONTENT, image/*) for a result, so the caller's onActivityResult gets
// RESULT_OK with the picked image's Uri in data.getData(). There is no crop screen and no
// re-encoding here: crop() and compress(maxSizeKb) are recorded in the request as extras only.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ImagePicker {

    /** Result code sent back when picking fails; the message is in the EXTRA_ERROR extra. */
    public static final int RESULT_ERROR = 64;

    /** Request code used by start() without one. */
    public static final int REQUEST_CODE = 7001;

    static final String EXTRA_ERROR = "extra.error";
    static final String EXTRA_CROP = "extra.crop";
    static final String EXTRA_MAX_SIZE_KB = "extra.max_size_kb";

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(null, fragment);
    }

    /** The error message of a RESULT_ERROR result. */
    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown Error!";
    }

    public static class Builder {

        private final Activity activity;
        private final Fragment fragment;
        private boolean crop;
        private int maxSizeKb;

        private Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        /** The largest size of the final image, in KB. */
        public Builder compress(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        public void start() {
            start(REQUEST_CODE);
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(EXTRA_CROP, crop);
            intent.putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb);
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
