/*
 * Wraps the app-wide SharedPreferences instance in MainApp.sharedPreferences behind static typed
 * getters and setters, together with the key strings that callers pass to them. Each write opens
 * its own editor and calls apply(), so later reads see the new value at once while the disk write
 * finishes in the background. Payment records and the AI language choice are stored as JSON
 * strings with Gson and must be read back with the same class. Every method dereferences
 * MainApp.sharedPreferences, so it must be assigned before anything here runs.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.util.Log;

import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.Model.LanguageCountry;
import com.lorrolin.studyroom.Model.zp.LastZpPayment;
import com.lorrolin.studyroom.Model.zp.LastZpPurchasingAdviserPkg;
import com.google.gson.Gson;

public class SharedPrefsHelper {
    public static final String TAG = "SharedPrefsHelper";
    /**
     * The key strings, not the constant names, are what is saved on the device; changing a string
     * makes installed copies lose the stored value and fall back to the getter's default.
     */
    private static final String THEME_KEY = "theme";
    public static final String TIMER_MODE = "timer_mode";
    public static final String SYNCED_FIRST_TIME = "SYNCED_FIRST_TIME";
    public static final String LAST_PRODUCT_PRICE_IN_TOMAN_USER_CLICKED_NON_PS_BILLING = "LAST_PRODUCT_PRICE_IN_TOMAN_USER_CLICKED_NON_PS_BILLING";
    public static final String LAST_PRODUCT_PRICE_USER_CLICKED_PS_BILLING = "LAST_PRODUCT_PRICE_USER_CLICKED_PS_BILLING";
    public static final String USER_INVITE_ADVISE_ROOM_TIME_MS = "USER_INVITE_ADVISE_ROOM_TIME_MS";
    public static final String LAST_TIME_CHECKED_APPS_FOR_REMOTE_APP_LOCKER_KEY = "LAST_TIME_CHECKED_APPS_FOR_REMOTE_APP_LOCKER";
    public static final String LAST_TIME_CHECKED_APPS_FOR_LOCAL_APP_LOCKER_KEY = "LAST_TIME_CHECKED_APPS_FOR_LOCAL_APP_LOCKER";
    public static final String APP_LOCKER_BLACK_LIST = "APP_LOCKER_BLACK_LIST";
    public static final String APP_LOCKER_ENABLED = "app_locker_enabled";
    public static final String MSG_LOCK_ACTIVE = "msg_lock_active";
    /**
     * The saved key text differs from the constant's name, so always go through the constant
     * rather than the literal.
     */
    public static final String APP_LOCKER_STATE_KEY = "APP_LOCKER_TYPE_KEY";
    public static final String LAST_ACTIVITY_TYPE = "acc_type";
    public static final String LAST_POMO_GROUP = "grp_id";
    public static String IS_TIMER_RUNNING_KEY = "is_time_running";
    public static String BATTERY_MANAGER_CHECK_STATUS_KEY = "battery_manager_is_checked";
    public static String DELETE_BAZAR_VER_KEY = "delete_bazar_version";
    public static String FIRST_LAUNCH_KEY = "first_launch";

    /**
     * Each put builds a fresh editor, so two consecutive puts are two separate applies rather than
     * one atomic batch.
     */
    public static void putLong(String key, long value) {
        MainApp.sharedPreferences.edit().putLong(key, value).apply();
    }

    public static void putInt(String key, int value) {
        MainApp.sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        MainApp.sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Absent keys return the caller's default, while a key stored earlier under a different type
     * makes SharedPreferences throw ClassCastException.
     */
    public static long getLong(String key, long defaultValue) {
        return MainApp.sharedPreferences.getLong(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return MainApp.sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * The default is always the empty string, so callers cannot tell an absent key from a stored
     * empty value; the Gson readers below depend on this default.
     */
    public static String getString(String key) {
        return MainApp.sharedPreferences.getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        MainApp.sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MainApp.sharedPreferences.getBoolean(key, defaultValue);
    }

    public static int getTheme() {
        // -1 marks "never chosen" and is never itself returned, because the branch below replaces
        // it.
        int theme = MainApp.sharedPreferences.getInt(THEME_KEY, -1);
        // The fallback is not written back, so NEW_DESIGN_KEY keeps deciding the theme until
        // setTheme runs; e.g. nothing saved and new_design true gives 2, but after setTheme(1) the
        // result is 1 whatever the flag says.
        if (theme == -1) {
            // in this case it means the theme has not been selected yet
            if (SharedPrefsHelper.getBoolean(NEW_DESIGN_KEY, false))
                theme = 2;
            else
                theme = 1;
        }
        return theme;
    }

    public static void setTheme(int mode) {
        putInt(THEME_KEY, mode);
    }

    public static void putFloat(String key, float value) {
        MainApp.sharedPreferences.edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return MainApp.sharedPreferences.getFloat(key, defaultValue);
    }

    public static String LAST_ZP_PAYMENT = "last_zp_payment";

    public static void putLastZpPayment(LastZpPayment lastZpPayment) {
        // The whole object is serialized with a new Gson instance; getLastZpPayment parses it back
        // into the same class, so renaming its fields breaks values already stored.
        SharedPrefsHelper.putString(LAST_ZP_PAYMENT, new Gson().toJson(lastZpPayment));
    }

    public static LastZpPayment getLastZpPayment() {
        // With nothing stored, getString yields "", which Gson parses to null, so callers get null
        // before any save and after clearZpLastPaymentData; malformed JSON throws here because
        // nothing catches it.
        return new Gson().fromJson(getString(LAST_ZP_PAYMENT), LastZpPayment.class);
    }

    public static void clearZpLastPaymentData() {
        // Removing the key, instead of storing a value, makes the next getLastZpPayment read the
        // empty default and return null.
        MainApp.sharedPreferences.edit().remove(SharedPrefsHelper.LAST_ZP_PAYMENT).apply();
    }

    public static String LAST_ZP_PAYMENT_ADVISER_PACKAGE = "last_zp_payment_adv_pkg";

    public static void putLastZpPurchaseAdviserPackage(LastZpPurchasingAdviserPkg lastPkgOfferCode) {
        SharedPrefsHelper.putString(LAST_ZP_PAYMENT_ADVISER_PACKAGE, new Gson().toJson(lastPkgOfferCode));
    }

    public static LastZpPurchasingAdviserPkg getLastZpPurchaseAdviserPackage() {
        // Behaves like getLastZpPayment: null when absent or cleared, and an exception on
        // malformed JSON.
        return new Gson().fromJson(getString(LAST_ZP_PAYMENT_ADVISER_PACKAGE), LastZpPurchasingAdviserPkg.class);
    }

    public static void clearZpLastPurchaseAdviserPackageData() {
        MainApp.sharedPreferences.edit().remove(SharedPrefsHelper.LAST_ZP_PAYMENT_ADVISER_PACKAGE).apply();
    }

    public static String FIRST_ADVISER_LAUNCH_KEY = "first_adviser_launch";
    public static final String TIME_ELAPSED_SINCE_LAST_SERVER_RESPONSE_CHECK = "TIME_ELAPSED_SINCE_LAST_SERVER_RESPONSE_CHECK";
    public static String LAST_SYNC_DATE = "last_sync_date";
    public static final String MAIN_SERVER_IS_REACHABLE = "MAIN_SERVER_IS_REACHABLE";
    public static final String MAIN_TOOLS_FRAG_PLAN_VISIBILITY_CHECKED_KEY = "MAIN_TOOLS_FRAG_PLAN_VISIBILITY_CHECKED_KEY";
    public static final String MAIN_TOOLS_FRAG_TODO_VISIBILITY_CHECKED_KEY = "MAIN_TOOLS_FRAG_TODO_VISIBILITY_CHECKED_KEY";
    public static final String MAIN_TOOLS_FRAG_ACTIVE_USERS_VISIBILITY_CHECKED_KEY = "MAIN_TOOLS_FRAG_ACTIVE_USERS_VISIBILITY_CHECKED_KEY";
    public static final String AI_LANGUAGE_KEY = "AI_LANGUAGE_KEY";

    public static void saveToken(String token) {
        // The literal "token" key is shared only with getToken; the log line records the call, not
        // the token value.
        MainApp.sharedPreferences.edit().putString("token", token).apply();
        Log.d(TAG, "saveToken");
    }

    public static String getToken() {
        // Returns "" when no token has been saved.
        return MainApp.sharedPreferences.getString("token", "");
    }

    public static boolean isTimerMode() {
        // False until TIMER_MODE has been written.
        return SharedPrefsHelper.getBoolean(SharedPrefsHelper.TIMER_MODE, false);
    }

    public static final String SHOW_REWARDED_AD_ON_BREAK_KEY = "SHOW_REWARDED_AD_ON_BREAK";
    public static String CURRENT_POMO_START_TIME = "start";
    public static String CURRENT_POMO_END_TIME = "end";
    public static String POMO_IS_RUNNING = "pomo_running";
    public static final String SLEEP_START_KEY = "sleep_start_key";
    public static final String GROUPS_PERIOD_SPINNER_LAST_POS = "GROUPS_PERIOD_SPINNER_LAST_POS";
    public static final String RESULT_FRAG_PERIOD_SPINNER_LAST_POS = "RESULT_FRAG_PERIOD_SPINNER_LAST_POS";
    public static final String NIGHT_MODE_STATE = "night_mode_state";
    public static final String BG_SOUND_URL = "BG_SOUND_URL";
    public static final String BG_SOUND_AUTO = "AUTO";
    public static final String BG_SOUND_AUTO_FAVE = "AUTO_FAVE";
    public static final String GRAMOPHONE_ON = "GRAMOPHONE_ON";
    public static final String LAST_TIME_MS_BG_SOUNDS_RETRIEVED = "LAST_TIME_MS_BG_SOUNDS_RETRIEVED";
    public static final String LAST_PLANT_CHNAGE_PULL_MS = "last_plant_chnage_pull_ms";
    public static String FCM_TOKEN_KEY = "fcm_token";
    public static String KEY_LAST_LEVEL_CELEBRATED = "last_celebrated_level";
    public static String NEW_DESIGN_KEY = "new_design";
    public static final String LAST_AD_PLACE_PAYMENT_AUTHORITY = "LAST_AD_PLACE_PAYMENT_AUTHORITY";
    public static final String LAST_TIME_CHILD_STATE_SUBMITTED_KEY = "last_time_child_state_submitted";


    public static void setSleepStartTime(long time) {
        MainApp.sharedPreferences.edit().putLong(SharedPrefsHelper.SLEEP_START_KEY, time).apply();
    }

    public static void clearSleepStartTime() {
        // Removing the key lets getSleepStartTime fall back to its absent value again.
        MainApp.sharedPreferences.edit().remove(SharedPrefsHelper.SLEEP_START_KEY).apply();
    }

    /**
     * Returns -1 if key is absent.
     */
    public static long getSleepStartTime() {
        return MainApp.sharedPreferences.getLong(SharedPrefsHelper.SLEEP_START_KEY, -1);
    }

    public static void clearKeyValue(String key) {
        MainApp.sharedPreferences.edit().remove(key).apply();
    }

    public static void userConditionCheckedForInviteToAdviserRoom() {
        // Stores the current wall-clock time in epoch milliseconds; the method below returns it.
        MainApp.sharedPreferences.edit().putLong(USER_INVITE_ADVISE_ROOM_TIME_MS,
                System.currentTimeMillis()).apply();
    }

    public static Long isEnoughTimeElapsedForCheckingConditionsToInviteToAdviserRoom() {
        // Returns the stored timestamp, not a decision: 0 if the condition check was never
        // recorded, so the caller has to compare it with the current time itself.
        return getLong(USER_INVITE_ADVISE_ROOM_TIME_MS, 0L);
    }

    public static Long getLastPlantChangePullTimeMs() {
        // 0 when no pull time has been recorded.
        return SharedPrefsHelper.getLong(LAST_PLANT_CHNAGE_PULL_MS, 0);
    }

    public static void setLastPlantChangePullTimeMs(long timeMs) {
        SharedPrefsHelper.putLong(LAST_PLANT_CHNAGE_PULL_MS, timeMs);
    }

    public static void setNightModeState(int nightModeState) {
        SharedPrefsHelper.putInt(NIGHT_MODE_STATE, nightModeState);
    }

    /**
     * @return 1 means opened (normal) state which means night mode shall not be enabled
     */
    public static int getNightModeState() {
        // Night mode stays off until a value has been stored.
        return SharedPrefsHelper.getInt(NIGHT_MODE_STATE, 1);
    }


    public static int getAppLockerState() {
        // 0 when the state was never set.
        return SharedPrefsHelper.getInt(APP_LOCKER_STATE_KEY, 0);
    }

    public static void setAppLockerState(int state) {
        SharedPrefsHelper.putInt(APP_LOCKER_STATE_KEY, state);
    }


    public static final String DEVICE_LAST_PULL_DATE_MS = "DEVICE_LAST_PULL_DATE_MS";

    public static void setDeviceLastPullDateMs(long date_Ms) {
        SharedPrefsHelper.putLong(DEVICE_LAST_PULL_DATE_MS, date_Ms);

    }

    /**
     * -1 means it has not been pulled yet.
     */
    public static long getDeviceLastPullDateMs() {
        return SharedPrefsHelper.getLong(DEVICE_LAST_PULL_DATE_MS, -1);
    }

    public static final String ThisDeviceLastPushToServerDateMs = "ThisDeviceLastPushToServerDateMs";
    public static final String SERVER_LAST_PUSH_DATE_MS = "SERVER_LAST_PUSH_DATE_MS";

    public static void setServerLastPushDateMs(long date_Ms) {
        SharedPrefsHelper.putLong(SERVER_LAST_PUSH_DATE_MS, date_Ms);

    }

    public static void setThisDeviceLastPushToServerDateMs(long date_Ms) {
        // Kept apart from SERVER_LAST_PUSH_DATE_MS so this device's own push time and the server's
        // reported push time can be compared; both read back -1 when unset.
        SharedPrefsHelper.putLong(ThisDeviceLastPushToServerDateMs, date_Ms);
    }

    /**
     * -1 means it has not been pushed yet.
     */
    public static long getThisDeviceLastPushToServerDateMs() {
        return SharedPrefsHelper.getLong(ThisDeviceLastPushToServerDateMs, -1);
    }

    /**
     * -1 means it has not been pushed yet.
     */
    public static long getServerLastPushDateMs() {
        return SharedPrefsHelper.getLong(SERVER_LAST_PUSH_DATE_MS, -1);
    }

    public static void setAiLanguageCountry(LanguageCountry languageCountry) {
        // Stored as JSON so that getAiLanguageCountry can rebuild the whole object.
        SharedPrefsHelper.putString(AI_LANGUAGE_KEY, new Gson().toJson(languageCountry));
    }

    public static LanguageCountry getAiLanguageCountry(Context context) {
        // The en-US fallback is used only when reading or parsing throws; an absent key reaches
        // Gson as "" and comes back as null instead.
        try {
            String json = SharedPrefsHelper.getString(AI_LANGUAGE_KEY);
            return new Gson().fromJson(json, LanguageCountry.class);
        } catch (Exception e) {
            return LanguageCountry.getEnUsInstance();
        }
    }
}
