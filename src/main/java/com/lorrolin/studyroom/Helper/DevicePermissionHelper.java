/*
 * Checks the three permissions the app locker needs: device admin, usage-stats access and drawing
 * overlays. The last result is cached as a DevicePermissions record.
 * checkAppLockerPermissionsAndSaveLastState consults that record to skip probing the system, while
 * isAppLockerAllPermissionsIsGranted probes the system on each call.
 */
package com.lorrolin.studyroom.Helper;

import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.lorrolin.studyroom.Model.Family.DevicePermissions;
import com.lorrolin.studyroom.applocker.AppLockerActivity;

public class DevicePermissionHelper {

    public static final String TAG = "DevicePermissionHelper";

    /**
     * @return true if all permissions are granted, else returns false
     * * */
    public static boolean checkAppLockerPermissionsAndSaveLastState(Context context, boolean recheckImmediately) {
        boolean allPermissionsGranted = true;
        boolean isUsageAccess = false;
        boolean isOverlayPermission = false;
        boolean isAdminPermission = false;
        DevicePermissions lastDevicePermission = DevicePermissions.getLastSavedDevicePermission();
        // Probing is skipped only when a saved record shows all three granted, is not old enough
        // to recheck, and no immediate recheck was asked for. In that case true comes from the
        // cache, even if a permission was revoked since.
        if (recheckImmediately || lastDevicePermission == null || !lastDevicePermission.isAdmin() || !lastDevicePermission.isOverlay() || !lastDevicePermission.isAppsUsage() || lastDevicePermission.isLastCheckOldEnoughToRecheck()) {
            try {
                isAdminPermission = isAdminPermissionGranted(context);
                isUsageAccess = isUsageAccessGranted(context);
                isOverlayPermission = isOverlayPermissionGranted(context);

                // A new record is saved only when none exists or a flag changed, so an unchanged
                // result writes nothing.
                if (lastDevicePermission == null || lastDevicePermission.isAdmin() != isAdminPermission || lastDevicePermission.isAppsUsage() != isUsageAccess || lastDevicePermission.isOverlay() != isOverlayPermission) {
                    DevicePermissions devicePermissions = new DevicePermissions(isUsageAccess, isOverlayPermission, isAdminPermission);
                    devicePermissions.save();
                }
            } catch (Exception ex) {
                // Any failure while probing is logged and reported as not all granted.
                android.util.Log.e(TAG, "run: ", ex);
                return false;
            }
        } else
            // No need to continue check, no permission file update is needed
            return true;

        if (!isUsageAccess || !isOverlayPermission || !isAdminPermission)
            allPermissionsGranted = false;
        return allPermissionsGranted;
    }

    public static boolean isAppLockerAllPermissionsIsGranted(Context context) {
        // && stops at the first permission found missing.
        return isOverlayPermissionGranted(context) && isUsageAccessGranted(context) && isAdminPermissionGranted(context);
    }

    public static boolean isOverlayPermissionGranted(Context context) {
        boolean isOverlayPermission = true;
        // Before Android 6 the overlay permission is granted at install, so true is returned
        // without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            isOverlayPermission = Settings.canDrawOverlays(context);
        return isOverlayPermission;
    }

    public static boolean isAdminPermissionGranted(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName compName = new ComponentName(context, AppLockerActivity.MyAdmin.class);
        // True when the MyAdmin receiver of AppLockerActivity is an active device administrator.
        return devicePolicyManager.isAdminActive(compName);
    }

    public static boolean isUsageAccessGranted(Context context) {
        if (context == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            // Only MODE_ALLOWED counts, so MODE_DEFAULT or MODE_IGNORED reads as not granted.
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the package's own ApplicationInfo cannot be found; treated as not
            // granted.
            return false;
        }
    }

}
