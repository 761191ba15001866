/*
 * Keeps an ObjectBox store of installed apps (AppInfo rows with lock flags) and answers app-locker
 * questions from it. updateDB and updateDBByUsage rebuild the AppInfo box from PackageManager or
 * from seven days of UsageStatsManager data, writing back the rows that were locked before the
 * rebuild. The query and lock methods only read or change that box, so they return data only after
 * one of the rebuilds has run. getJustUsedApps keeps a separate UsedAppInfo cache, and
 * applyOrderedAppsLockToAppInfoList turns such a list into lock flags on AppInfo rows. isAppLocked
 * decides one package with whitelist or blacklist rules, first exempting packages that match
 * getAlwaysUnlockedAppsPkgName.
 */
package com.lorrolin.studyroom.applocker;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.Family.UsedAppInfo;
import com.lorrolin.studyroom.ObjectBox;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PackageInfoHelper {
    public static final String TAG = "PackageInfoHelper";

    /**
     * Maps a list key to one of the queries below; a key that matches no branch returns the empty
     * list created here, and "locked" returns whatever getCheckedApps returns, including its null.
     */
    public static List<AppInfo> getListOfApps(String usage) {
        List<AppInfo> applicationInfos = new ArrayList<>();
        if (usage.equals("non_system_apps")) {
            applicationInfos = getListOfInstalledApp(true);
        } else if (usage.equals("system_apps")) {
            applicationInfos = getListOfSystemApp();
        } else if (usage.equals("all_apps")) {
            applicationInfos = getListOfInstalledApp(false);
        } else if (usage.equals("locked")) {
            applicationInfos = getCheckedApps();
        } else if (usage.equals("unlocked")) {
            applicationInfos = getUnlockedApps();
        }

        return applicationInfos;
    }

    /**
     * @return List of non system apps if isNonSystemApp is true, otherwise list of all apps
     */
    public static List<AppInfo> getListOfInstalledApp(boolean isNonSystemApp) {
        List<AppInfo> listOfInstalledApps;
        // Both branches leave out the settings package, compared case-insensitively, and put the
        // most foreground time first. The all-apps branch breaks ties by messenger, then game,
        // then ascending isSystemApp, so for equal times non-system rows come before system ones.
        if (isNonSystemApp)
            listOfInstalledApps = getAppInfoBox().query()
                    .equal(AppInfo_.isSystemApp, false)
                    .notEqual(AppInfo_.packageName, "com.android.settings", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .orderDesc(AppInfo_.foregroundTime)
                    .build().find();
        else
            listOfInstalledApps = getAppInfoBox().query()
                    .notEqual(AppInfo_.packageName, "com.android.settings", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .orderDesc(AppInfo_.foregroundTime)
                    .orderDesc(AppInfo_.messengerApp)
                    .orderDesc(AppInfo_.game)
                    .order(AppInfo_.isSystemApp)
                    .build().find();

        return listOfInstalledApps;
    }

    /**
     * @return List of SystemApp
     */
    public static List<AppInfo> getListOfSystemApp() {
        // Sorted by name rather than usage, since updateDB fills the system flag but not
        // foreground time.
        return getAppInfoBox().query()
                .equal(AppInfo_.isSystemApp, true)
                .notEqual(AppInfo_.packageName, "com.android.settings", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .order(AppInfo_.name)
                .build().find();
    }


    /**
     * Check if app database is empty.
     *
     * @return true if it is empty
     */
    public static boolean isDatabaseEmpty() {
        Box<AppInfo> appInfoBox = getAppInfoBox();
        // True before the first rebuild, and also after a rebuild that found no installed
        // packages, because updateDB then returns without writing.
        return appInfoBox.isEmpty();
    }

    /**
     * Checks whether every app of the given list type is locked
     *
     * @return true if all apps of that list are locked
     */
    public static boolean isAllAppsLocked(String usage) {
        Box<AppInfo> appInfoBox = getAppInfoBox();
        // Each case counts the rows in that category that are still unlocked; zero means all are
        // locked, so a category with no rows at all also gives true. "locked" is true by
        // definition, and any other key, "unlocked" included, gives false.
        switch (usage) {
            case "non_system_apps":
                return appInfoBox.query()
                        .equal(AppInfo_.isLocked, false)
                        .equal(AppInfo_.isSystemApp, false)
                        .notEqual(AppInfo_.packageName, "com.android.settings", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .build().count() == 0L;
            case "all_apps":
                return appInfoBox.query()
                        .equal(AppInfo_.isLocked, false)
                        .notEqual(AppInfo_.packageName, "com.android.settings", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .build().count() == 0L;
            case "system_apps":
                return appInfoBox.query()
                        .equal(AppInfo_.isLocked, false)
                        .equal(AppInfo_.isSystemApp, true)
                        .notEqual(AppInfo_.packageName, "com.android.settings", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .build().count() == 0L;
            case "locked":
                return true;
            default:
                return false;

        }
    }

    public static boolean isAnyAppChecked() {
        // With the APP_LOCKER_BLACK_LIST preference set to false this answers true without reading
        // the box; when the preference is absent the default true is used and the box decides.
        if (!SharedPrefsHelper.getBoolean("APP_LOCKER_BLACK_LIST", true))
            return true;
        Box<AppInfo> appInfoBox = getAppInfoBox();
        // True as soon as one row has its lock flag set, whatever its category.
        return !(appInfoBox.query().equal(AppInfo_.isLocked, true).build().count() == 0L);
    }

    /**
     * @return list of checked apps
     */
    public static List<AppInfo> getCheckedApps() {
        // A NullPointerException raised while building or running the query is turned into a null
        // result instead of a list.
        try {
            Box<AppInfo> appInfoBox = getAppInfoBox();

            Query<AppInfo> apps = appInfoBox
                    .query()
                    .equal(AppInfo_.isLocked, true)
                    .order(AppInfo_.name)
                    .build();

            return apps.find();
        } catch (NullPointerException e) {
            return null;
        }


    }


    public static List<AppInfo> getUnlockedApps() {
        // Unlike the other list queries this one does not leave out the settings package.
        return getAppInfoBox()
                .query()
                .equal(AppInfo_.isLocked, false)
                .order(AppInfo_.name)
                .build().find();
    }


    /**
     * @param packageName String package name of App
     * @return Drawable icon of app by package name
     */
    public static Drawable getApplicationIcon(Context context, String packageName) {
        Drawable icon = null;
        PackageManager pm = context.getPackageManager();
        // Returns null when the package is not installed; the exception is only printed.
        try {
            icon = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return icon;
    }


    /**
     * Update database with installed apps
     */
    public static void updateDB(Context context) {
        // Locked rows are read before removeAll below clears the box, because they carry the only
        // copy of the lock flags.
        List<AppInfo> checkedApps = PackageInfoHelper.getCheckedApps();
        PackageManager pm = context.getPackageManager();
        List<AppInfo> applicationInfos = new ArrayList<AppInfo>();
        // GET_META_DATA asks only for meta-data on top of the basic package fields used in the
        // loop.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_META_DATA);

        //Here we extracted social media apps
        List<String> messengerApps = getMessengerApps(pm);

        // With no packages reported the method returns early, so the existing box, lock flags
        // included, stays as it was.
        if (packageInfos == null || packageInfos.isEmpty()) {
            return;
        }

        for (int i = 0; i < packageInfos.size(); i++) {

            PackageInfo packageInfo = packageInfos.get(i);


            ApplicationInfo applicationInfo;
            try {
                // Fetched separately with flags 0 for the system and game checks; if it fails, for
                // example because the package was removed during the loop, the catch skips just
                // that package.
                applicationInfo = pm.getApplicationInfo(packageInfo.packageName, 0);

                AppInfo app = new AppInfo();
                app.setName(packageInfo.applicationInfo.loadLabel(pm).toString());
                app.setPackageName(packageInfo.packageName);
                app.setFirstInstallTime(packageInfo.firstInstallTime);
                app.setLastUpdateTime(packageInfo.lastUpdateTime);
                app.setIsSystemApp(isSystemApp(applicationInfo));
                app.setMessengerApp(messengerApps.contains(packageInfo.packageName));
                app.setGame(packageIsGame(context, applicationInfo));
                // Every fresh row starts unlocked; lock state is carried over only through
                // checkedApps below.
                app.setIsLocked(false);

                // Skip this app itself
                if (!app.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                    applicationInfos.add(app);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Box<AppInfo> appInfoBox = getAppInfoBox();

        appInfoBox.removeAll();

        // retainAll and remove compare by AppInfo.equals. Locked rows whose app no longer appears
        // in the fresh list are dropped, and for the rest the stored locked row is written instead
        // of the fresh unlocked copy.
        if (!checkedApps.isEmpty()) {
            checkedApps.retainAll(applicationInfos);
            for (AppInfo checkedApp : checkedApps) {
                applicationInfos.remove(checkedApp);
            }
            appInfoBox.put(applicationInfos);
            appInfoBox.put(checkedApps);

        } else {
            appInfoBox.put(applicationInfos);

        }
    }

    public static void updateDBByUsage(Context context) {
        List<AppInfo> checkedApps = PackageInfoHelper.getCheckedApps();
        PackageManager pm = context.getPackageManager();
        List<AppInfo> applicationInfos = new ArrayList<AppInfo>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        // Get stats group by package and get seven days before.
        Calendar calendar = Calendar.getInstance();
        // The window starts seven days before now at the same time of day and ends now.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        // The result maps each package name to its usage aggregated over the window.
        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(calendar.getTimeInMillis(), System.currentTimeMillis());

        List<UsageStats> usageStats = new ArrayList<>();

        List<String> alwaysUnlockedAppsPkgName = getAlwaysUnlockedAppsPkgName();

        // Here we filled applications that is used by user in last seven days
        for (Map.Entry<String, UsageStats> item : stats.entrySet()) {
            UsageStats usageStat = item.getValue();
            String packageName = item.getKey();

            boolean shouldContinue = false;

            // Matching is by substring, so "com.example.launcher" is skipped because it contains
            // "launcher".
            for (String s : alwaysUnlockedAppsPkgName) {
                if (packageName.contains(s)) {
                    // The break right after removing from the list stops the loop before its
                    // iterator steps again over the changed list; a new list is built on each
                    // call, so the removal has no effect outside this loop.
                    alwaysUnlockedAppsPkgName.remove(packageName);
                    shouldContinue = true;
                    break;
                }
            }

            if (shouldContinue)
                continue;

            usageStats.add(usageStat);
        }


        Log.d(TAG, "updateDBByUsage: ");

        // With no usage entries the box is not touched, so earlier data and lock flags remain.
        if (!usageStats.isEmpty()) {
            for (UsageStats usageStat : usageStats) {

                try {
                    String packageName = usageStat.getPackageName();
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

                    AppInfo app = new AppInfo();
                    app.setName(packageInfo.applicationInfo.loadLabel(pm).toString());
                    app.setPackageName(packageName);
                    app.setFirstInstallTime(packageInfo.firstInstallTime);
                    // Total foreground milliseconds within the seven-day window. This path leaves
                    // the system, messenger and game fields unset.
                    app.setForegroundTime(usageStat.getTotalTimeInForeground());
                    app.setIsLocked(false);

                    // Skip this app itself
                    if (!app.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                        applicationInfos.add(app);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            Box<AppInfo> appInfoBox = getAppInfoBox();

            appInfoBox.removeAll();

            // Unlike updateDB there is no retainAll here, so every previously locked row is
            // written back, even for apps not used in the window.
            if (!checkedApps.isEmpty()) {
                for (AppInfo checkedApp : checkedApps) {
                    applicationInfos.remove(checkedApp);
                }
                appInfoBox.put(applicationInfos);
                appInfoBox.put(checkedApps);

            } else {
                appInfoBox.put(applicationInfos);

            }

        }
    }

    //this method gets the apps that were used by user in the last given days
    public static List<UsedAppInfo> getJustUsedApps(Context context, int lastDays, boolean allowToGetDataFromCach) {

        // If allowed and the cache has some data then return all of it.
        Box<UsedAppInfo> usedAppInfoBox = ObjectBox.get().boxFor(UsedAppInfo.class);
        // The cache is returned as it is whenever it holds rows, whatever lastDays is.
        if (allowToGetDataFromCach) {
            List<UsedAppInfo> usedAppInfos = usedAppInfoBox.getAll();
            if (!usedAppInfos.isEmpty()) {
                return usedAppInfos;
            }
        }

        PackageManager pm = context.getPackageManager();

        List<UsedAppInfo> applicationInfos = new ArrayList<UsedAppInfo>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        // Get stats group by package from lastDays days before.
        Calendar calendar = Calendar.getInstance();
        // With lastDays 3 the window starts three days before now at the current time of day.
        calendar.add(Calendar.DAY_OF_YEAR, -lastDays);
        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(calendar.getTimeInMillis(), System.currentTimeMillis());

        List<UsageStats> usageStats = new ArrayList<>();

        // Here we filled applications that is used by user in the last days
        List<String> alwaysUnlockedAppsPkgName = getAlwaysUnlockedAppsPkgName();

        for (Map.Entry<String, UsageStats> item : stats.entrySet()) {
            UsageStats usageStat = item.getValue();
            String packageName = item.getKey();

            boolean shouldContinue = false;

            for (String s : alwaysUnlockedAppsPkgName) {
                if (packageName.contains(s)) {
                    alwaysUnlockedAppsPkgName.remove(packageName);
                    shouldContinue = true;
                    break;
                }
            }

            if (shouldContinue)
                continue;

            // Entries with zero foreground time, such as packages that only ran in the background,
            // are left out.
            if (usageStat.getTotalTimeInForeground() > 0L)
                usageStats.add(usageStat);
        }


        Log.d(TAG, "getJustUsedApps: ");

        if (!usageStats.isEmpty()) {
            getCheckedApps();
            for (UsageStats usageStat : usageStats) {
                try {
                    String packageName = usageStat.getPackageName();
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

                    UsedAppInfo app = new UsedAppInfo();
                    app.setName(packageInfo.applicationInfo.loadLabel(pm).toString());
                    app.setPackageName(packageName);
                    app.setFirstInstallTime(packageInfo.firstInstallTime);
                    app.setForegroundTime(usageStat.getTotalTimeInForeground());
                    app.setIsLocked(false);

                    // Skip this app itself
                    if (!app.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                        applicationInfos.add(app);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Here we clear previous data to add new
            usedAppInfoBox.removeAll();
            usedAppInfoBox.put(applicationInfos);

        }

        return applicationInfos;
    }


    /**
     * @param packageManager package manager used for the query
     * @return Retrieve Social Media package Ids from android.intent.action.SEND
     */
    private static List<String> getMessengerApps(PackageManager packageManager) {
        // Every activity that accepts a plain-text ACTION_SEND marks its package as a messenger. A
        // package with several such activities is added more than once, which does not affect the
        // contains check in updateDB.
        Intent mIntent = new Intent(Intent.ACTION_SEND, null);
        mIntent.setType("text/plain");

        final List<ResolveInfo> mApps = packageManager.queryIntentActivities(mIntent, 0);

        List<String> messengerPackageNames = new ArrayList<>();

        for (ResolveInfo app : mApps) {
            String packageName = app.activityInfo.applicationInfo.packageName;
            if (!packageName.isEmpty()) messengerPackageNames.add(packageName);
        }

        return messengerPackageNames;
    }


    private static Box<AppInfo> getAppInfoBox() {
        return ObjectBox.get().boxFor(AppInfo.class);
    }

    /**
     * The flag is passed directly as getListOfInstalledApp's isNonSystemApp: true changes only
     * non-system apps, false changes all apps except settings. Each row is written on its own.
     */
    public static void applyAll(boolean isSystemApp, boolean lock) {
        List<AppInfo> appInfos = getListOfInstalledApp(isSystemApp);
        for (AppInfo appInfo : appInfos) {
            applyLock(appInfo, lock);
        }
    }

    /**
     * Writes the row at once, so every call costs a separate box write.
     */
    public static void applyLock(AppInfo appInfo, boolean lock) {
        appInfo.setLocked(lock);
        getAppInfoBox().put(appInfo);
    }

    /**
     * Every listed app is first unlocked and then locked again if a used entry has the same
     * package name, ignoring case. Matched entries are removed from the caller's list, and what is
     * left becomes new locked rows. Example: rows A, B, C and used list [b, X] give B locked, A
     * and C unlocked, a new locked row X, and the caller's list ends as [X].
     */
    public static void applyOrderedAppsLockToAppInfoList(List<UsedAppInfo> usedAppInfoList) {
        List<AppInfo> appInfoList = PackageInfoHelper.getListOfApps("all_apps");

        List<AppInfo> lockedAppInfoList = new ArrayList<>();
        for (AppInfo appInfo : appInfoList) {
            if (appInfo.getIsLocked())
                appInfo.setIsLocked(false);

            for (UsedAppInfo usedAppInfo : usedAppInfoList) {
                if (usedAppInfo.getPackageName().equalsIgnoreCase(appInfo.getPackageName())) {
                    appInfo.setIsLocked(true);
                    lockedAppInfoList.add(appInfo);
                    // Removing from usedAppInfoList during its for-each is followed at once by
                    // break, so that iterator does not step again.
                    usedAppInfoList.remove(usedAppInfo);
                    break;
                }
            }

            if (usedAppInfoList.size() == 0)
                continue;
        }

        if (!usedAppInfoList.isEmpty()) {
            for (UsedAppInfo usedAppInfo : usedAppInfoList) {
                appInfoList.add(new AppInfo(usedAppInfo.getName(), usedAppInfo.getPackageName(), usedAppInfo.getIsSystemApp(), true));
            }

        }

        // All rows, unlocked and locked, are written in one batch at the end.
        getAppInfoBox().put(appInfoList);
    }

    public static void applyLockByPackageName(String pkgName, boolean lock) {
        // Without the third argument only non-system apps can be changed.
        applyLockByPackageName(pkgName, lock, false);
    }

    public static void applyLockByPackageName(String pkgName, boolean lock, boolean includeSystemApps) {
        // false selects the non-system list and true selects all apps except settings; every row
        // whose package matches, ignoring case, is changed.
        List<AppInfo> appInfos = getListOfInstalledApp(!includeSystemApps);
        for (AppInfo appInfo : appInfos) {
            if (appInfo.getPackageName().equalsIgnoreCase(pkgName)) {
                applyLock(appInfo, lock);
            }
        }
    }


    static boolean isSystemApp(ApplicationInfo pInfo) {

        // Either flag counts, so a preinstalled app that has been updated is still treated as a
        // system app.
        int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        return (pInfo.flags & mask) != 0;
    }


    public static boolean packageIsGame(Context context, ApplicationInfo applicationInfo) {
        boolean isGame = false;
        try {
            // On API 26 and later the category field is read; older releases fall back to the
            // FLAG_IS_GAME bit. An exception gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                return applicationInfo.category == ApplicationInfo.CATEGORY_GAME;
            else {
                return (applicationInfo.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME;

            }
        } catch (Exception e) {
            Log.e("Util", "Package info not found for name: " + applicationInfo.packageName, e);
        }
        return isGame;
    }

    public static boolean isAppLocked(String packageName, List packageNames, boolean isWhitelist) {
        // If app is from unlocked apps list force it to be unlocked.

        List<String> alwaysUnlockedAppsPkgName = getAlwaysUnlockedAppsPkgName();

        // An exempt package is never reported as locked, whatever the list mode.
        for (String s : alwaysUnlockedAppsPkgName) {
            if (packageName.contains(s)) {
                return false;
            }
        }

        // Example: in blacklist mode (isWhitelist false) with packageNames [a], package b is
        // locked and a is not.
        if (isWhitelist) {
            // The app is locked only if its package name is contained in packageNames
            return packageNames.contains(packageName);
        } else {
            // The app is locked only if its package name is not contained in packageNames
            return !packageNames.contains(packageName);
        }
    }

    /**
     * Replaced by a new list on every call to getAlwaysUnlockedAppsPkgName, so removals made by a
     * caller do not carry over to the next call.
     */
    private static ArrayList<String> exceptedApps;

    public static List<String> getAlwaysUnlockedAppsPkgName() {

        exceptedApps = new ArrayList<>();

        exceptedApps.add("com.lorrolin.mystudyroom");
        exceptedApps.add("com.android.systemui");
        exceptedApps.add(".home");
        exceptedApps.add("launcher");
        return exceptedApps;
    }


    /**
     * @return true if the store version of study room is installed
     */
    public static boolean isPlayStoreVersionInstalled(Context context) {
        // Checks only the single package name given here.
        return isPackageExists(context, "com.lorrolin.mystudyroom");
    }

    /**
     * @return true if that package exists on device
     */
    public static boolean isPackageExists(Context context, String targetPackage) {
        // Existence is decided only by whether getPackageInfo throws NameNotFoundException.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static boolean isPlayServicesAvailable(Context context) {
        // Only ConnectionResult.SUCCESS gives true; any other result code, or an exception from
        // the check, gives false.
        boolean status = false;
        try {
            int googlePlayServicesCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            if (googlePlayServicesCheck == ConnectionResult.SUCCESS) {
                status = true;
            }
        } catch (Exception e) {
            Log.e("PackageInfoHelper", "isGooglePlayServicesAvailable: ", e);
        }

        return status;
    }




}
