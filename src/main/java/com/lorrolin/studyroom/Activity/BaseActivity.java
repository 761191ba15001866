/*
 * A base activity that the app's screens extend: on creation it colours the status and navigation
 * bars and applies the country locale saved in default preferences, and it also wraps the base
 * context with that locale before creation. It supplies shared helpers: layout direction from the
 * saved language, a loading-icon state switch, a device-admin request, usage-access and overlay
 * permission dialogs, a server-reachability check relayed to a caller's listener, and a sign-in
 * snackbar followed by a delayed jump to LoginActivity. Both permission dialogs clear ChildState
 * before opening a system screen. Their cancel buttons store app_locker_enabled as false and
 * finish the activity.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Family.ChildState;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.applocker.AppLockerActivity;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = "BaseActivity";

    /**
     * Request code passed to startActivityForResult for the add-device-admin screen, so its result
     * can be told apart from the overlay request.
     */
    private static final int REQUEST_ENABLE = 588;
    /**
     * These two are assigned only inside getAdminPriveleges and stay null until a subclass calls
     * it.
     */
    protected ComponentName mAdminName;
    protected DevicePolicyManager mDPM;
    /**
     * One field serves both permission dialogs; each show method replaces it, and the button
     * listeners read the field at click time rather than capturing the dialog they belong to.
     */
    private CustomAlertDialog customAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        // The saved locale is reapplied on every creation, alongside the wrapped base context set
        // up in attachBaseContext.
        LocaleHelper.setLocale(DefaultSharedPrefsHelper.getSelectedCountryLocale(this), this);
    }

    /**
     * getSupportActionBar returns null when no action bar is installed, so the subclass must have
     * one from its theme or setSupportActionBar before calling this.
     */
    protected void showBackArowOnToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    protected void setRightDirection() {

        // Only a saved language equal to "fa", ignoring case, gives right-to-left on the whole
        // decor view; every other language gives left-to-right.
        if (!DefaultSharedPrefsHelper.getSelectedCountryLocale(this).getLanguage().equalsIgnoreCase("fa")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    protected void setStatusBarColor() {
        Window window = getWindow();
        // Clearing translucent status and drawing system bar backgrounds is what lets the colour
        // set below actually show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color = ContextCompat.getColor(this, (R.color.colorPrimary));
        int color2 = ContextCompat.getColor(this, (R.color.colorPrimaryDark));
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color2);
    }

    /**
     * Static variant for any Activity; color is a colour resource id resolved through
     * ContextCompat, not an ARGB value, and the navigation bar is left unchanged.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int c = ContextCompat.getColor(activity, color);
        window.setStatusBarColor(c);
    }


    /**
     * Request code for the overlay-permission settings screen; protected so subclasses can match
     * it when handling results.
     */
    protected static final int REQUEST_CODE_OVERLAY = 589;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Any exception from wrapping the context or from the super call is logged, not rethrown.
        try {
            super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase));
            Log.d("localeUpdate", "attachBaseContext: ");
        } catch (Exception e) {
            Log.e(TAG, "attachBaseContext: ", e);
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and lower the override configuration's locale is also pushed through
        // LocaleHelper before the framework applies it; on newer versions only the super call
        // runs.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LocaleHelper.setLocale(overrideConfiguration.locale, this);
        }
        Log.d("localeUpdate", "applyOverrideConfiguration: ");
        super.applyOverrideConfiguration(overrideConfiguration);
    }


    /**
     * State 0 shows the icon spinning and disabled; 1 hides it and stops the animation without
     * changing its enabled flag; 2 leaves it visible, stopped and enabled again. Any other value
     * does nothing.
     */
    protected void handleRequestloadingAnimation(ImageView imgLoading, int state) {
        // 0: start - 1: successfull - 2: failed
        switch (state) {
            case 0:
                imgLoading.setVisibility(View.VISIBLE);
                imgLoading.startAnimation(AnimationUtils.loadAnimation(imgLoading.getContext(), R.anim.rotate_anim));
                imgLoading.setEnabled(false);
                break;
            case 1:
                imgLoading.setVisibility(View.GONE);
                imgLoading.clearAnimation();
                break;
            case 2:
                imgLoading.setVisibility(View.VISIBLE);
                imgLoading.clearAnimation();
                imgLoading.setEnabled(true);
                break;
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes this activity, and returning true marks it handled.
        finish();
        return true;
    }

    public void getAdminPriveleges() {
        mDPM = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        mAdminName = new ComponentName(this, AppLockerActivity.MyAdmin.class);

        // The system add-admin screen, with the explanation string, opens only while the admin
        // component is inactive; when it is already active nothing is launched.
        if (!mDPM.isAdminActive(mAdminName)) {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                    getString(R.string.text_admin_permission_request));

            ChildState.setInstanceNull();
            startActivityForResult(intent, REQUEST_ENABLE);

        }

    }

    public void showUsageDialog() {

        customAlertDialog = new CustomAlertDialog(
                BaseActivity.this, getString(R.string.text_title_permission_dlg_apps_usage),
                getString(R.string.dlg_desc_usage_permission_request),
                getString(R.string.text_ok),
                getString(R.string.text_cancel)
        );
        customAlertDialog.show();
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildState.setInstanceNull();
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // From Android 10 the usage-access intent carries this package's URI; on older
                // versions the general usage-access list opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri uri = Uri.parse("package:" + getApplicationContext().getPackageName());
                    intent.setData(uri);
                }
                startActivity(intent);
                customAlertDialog.dismiss();

            }
        });
        // The dialog is made non-cancelable, so one of its two buttons must be used.
        customAlertDialog.setCancelable(false);

        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining switches the app locker preference off and closes this activity.
                SharedPrefsHelper.putBoolean("app_locker_enabled", false);
                customAlertDialog.dismiss();
                finish();
            }
        });
    }

    public void showOverlayPermissionDialog() {
        customAlertDialog = new CustomAlertDialog(
                this,
                getString(R.string.text_permission),
                getString(R.string.dlg_desc_overlay_permission_request),
                getString(R.string.text_ok),
                getString(R.string.text_cancel)
        );
        customAlertDialog.show();
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
                ChildState.setInstanceNull();
                // The overlay settings screen opens for this package and reports back under
                // REQUEST_CODE_OVERLAY; here the dialog is dismissed before leaving, unlike the
                // usage dialog.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_OVERLAY);
            }
        });

        customAlertDialog.setCancelable(false);

        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsHelper.putBoolean("app_locker_enabled", false);
                customAlertDialog.dismiss();
                finish();
            }
        });

    }


    /**
     * Calls NetworkConnectivity with the value 0 and relays onSuccess, or onFailed with its
     * message, to the given listener; a null listener is accepted and the result is then dropped.
     */
    protected void checkForServerRespondingState(Context context, SuccessListener successListener) {
        NetworkConnectivity.handleServerResponding(context, 0, new SuccessListener() {
            @Override
            public void onSuccess() {
                if (successListener != null)
                    successListener.onSuccess();
            }

            @Override
            public void onFailed(String errorMessage) {
                if (successListener != null)
                    successListener.onFailed(errorMessage);
            }
        });
    }


    protected void showSnackBarMsgAndStartDelayedLoginActivity2(View clickedView) {
        // clickedView's context is cast to Activity for the snackbar, so this only works for views
        // hosted directly in an activity.
        SnackbarHelper.showSnackbar((Activity) clickedView.getContext(), clickedView.getContext().getString(R.string.text_snackbar_must_signin_to_enter_this_section));
        startDelayedLoginActivity(clickedView);
    }

    /**
     * The login screen is started 1500 ms after posting, through the view's own context; a failure
     * to start it is logged instead of thrown.
     */
    private void startDelayedLoginActivity(View clickedView) {
        clickedView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    clickedView.getContext().startActivity(new Intent(clickedView.getContext(), LoginActivity.class));
                } catch (Exception e) {
                    Log.e(TAG, "run: ", e);
                }
            }
        }, 1500);
    }


}
