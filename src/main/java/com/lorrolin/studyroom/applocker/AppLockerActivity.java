package com.lorrolin.studyroom.applocker;

import android.app.admin.DeviceAdminReceiver;
import android.os.Bundle;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Helper.DevicePermissionHelper;

/**
 * App locker settings: hosts AllAppFragment and asks for the permissions the locker needs (usage
 * access, drawing over other apps, device admin). Declining one of the first two turns the locker
 * off and closes the screen (see BaseActivity).
 */
public class AppLockerActivity extends BaseActivity {
    /**
     * Device admin is asked for once per visit, so declining it does not reopen the prompt on
     * every resume.
     */
    private boolean adminAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightDirection();
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, AllAppFragment.newInstance()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        askForNextMissingPermission();
    }

    /**
     * One prompt at a time, in a fixed order. Each return from a settings screen resumes this
     * activity and asks for the next one still missing. The result is saved for the family
     * reports.
     */
    private void askForNextMissingPermission() {
        if (!DevicePermissionHelper.isUsageAccessGranted(this)) {
            showUsageDialog();
        } else if (!DevicePermissionHelper.isOverlayPermissionGranted(this)) {
            showOverlayPermissionDialog();
        } else if (!adminAsked && !DevicePermissionHelper.isAdminPermissionGranted(this)) {
            adminAsked = true;
            getAdminPriveleges();
        }
        DevicePermissionHelper.checkAppLockerPermissionsAndSaveLastState(this, true);
    }

    /**
     * Device admin receiver of the app locker; being an active admin keeps the app from being
     * uninstalled without first dropping the admin (see UninstallDialog).
     */
    public static class MyAdmin extends DeviceAdminReceiver {
    }
}
