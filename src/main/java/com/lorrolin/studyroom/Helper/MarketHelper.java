/*
 * Answers fixed feature flags, checks through PackageManager whether particular packages are
 * installed, and builds a share text from the app's name plus a link string.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorrolin.studyroom.R;

public class MarketHelper {

    public static boolean isAdNotSupportedOnPackageName(){
        // Both flags are constants: this one is always false and the next always true, with no
        // package name inspected.
        return false;
    }

    public static boolean isVpnNotSupportedOnFlavor(){
        return true;
    }

    public static boolean isCafeInstalled(Context context) {
        String uri = "com.farsitel.bazaar";
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is how
            // both install checks return false.
            context.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }


    /**
     * Delegates only to isMyketInstalled, so the other package check has no effect here.
     */
    public static boolean isDefinedMarketInstalled(Context context) {
        return isMyketInstalled(context);
    }

    public static boolean isMyketInstalled(Context context) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("ir.mservices.market", 0);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    public static String getApplicationNameAndLink(Context context) {
        String applicationName = null;

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label was given as a literal, so nonLocalizedLabel is used. The
        // result is the name, a newline, then the play_store_app_link string.
        applicationName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);

        applicationName += "\n";

        applicationName += context.getString(R.string.play_store_app_link);

        return applicationName;
    }
}
