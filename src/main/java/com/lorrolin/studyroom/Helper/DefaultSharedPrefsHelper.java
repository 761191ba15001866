/*
 * Reads and writes the app's default SharedPreferences. Numeric settings such as durations and the
 * reminder hour are stored as strings and parsed with Integer.parseInt, so a non-numeric stored
 * value throws NumberFormatException. Writes use apply(), which updates memory at once and saves
 * to disk in the background.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.R;

import java.util.Locale;

public class DefaultSharedPrefsHelper {

    /**
     * Uses the application instance from MainApp rather than a passed Context; a missing key gives
     * an empty string.
     */
    public static String getString(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainApp.getInstance());
        return sp.getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainApp.getInstance());
        return sp.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The key must hold a String, since SharedPreferences throws ClassCastException for an
        // int. The default is turned into text and parsed back, so 10 becomes "10" and then 10.
        return Integer.parseInt(sp.getString(key, String.valueOf(defaultValue)));
    }

    public static boolean isVibrateIsChecked(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the block and unblock switches, which default to false, vibration is on when the
        // key was never written.
        return sharedPrefs.getBoolean(context.getString(R.string.pref_key_notif_vibrate_switch), true);
    }

    public static boolean isBlockNetIsChecked(Context context) {
        return getBoolean(context, context.getString(R.string.pref_key_block_net_switch));
    }

    public static boolean isUnblockNetIsChecked(Context context) {
        return getBoolean(context, context.getString(R.string.pref_key_unblock_net_switch));
    }

    public static void setBlockNetChecked(Context context, boolean isSelected) {
        setBoolean(context, context.getString(R.string.pref_key_block_net_switch), isSelected);
    }

    public static void setUnblockNetChecked(Context context, boolean isSelected) {
        setBoolean(context, context.getString(R.string.pref_key_unblock_net_switch), isSelected);
    }

    public static int getReminderHourOfDay(Context context) {
        // -1 means no reminder, both as the default and as the value setReminderHourOfDayOff
        // writes.
        return Integer.parseInt(getString(context.getString(R.string.pref_reminder_list_key), "-1"));
    }

    public static void setReminderHourOfDayOff(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.pref_reminder_list_key), "-1").apply();
    }

    public static void setPomoTime(Context context, String durationStr) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(context.getString(R.string.pref_key_pomo_duration_list), durationStr).apply();
    }

    public static int getPomoTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults when unset: 25 for the pomodoro, 5 for a break, 15 for a long break.
        return Integer.parseInt(sp.getString(context.getString(R.string.pref_key_pomo_duration_list), "25"));
    }

    public static int getBreakTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return Integer.parseInt(sp.getString(context.getString(R.string.pref_key_break_duration_list), "5"));
    }

    public static int getLongBreakTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return Integer.parseInt(sp.getString(context.getString(R.string.pref_key_long_break_duration_list), "15"));
    }

    public static String getSelectedRingthone(Context context) {
        // Returns null when no ringtone has been stored under the key.
        return getString(context.getString(R.string.pref_key_notifications_ringtone), null);
    }

    public static String getSelectedRingthoneForBreak(Context context) {
        return getString(context.getString(R.string.pref_key_notifications_ringtone_break), null);
    }

    public static void setSelectedCountryNameCode(Context applicationContext, String code) {
        // Stored lower-case using toLowerCase() with the default locale; a null code throws
        // NullPointerException.
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString(applicationContext.getString(R.string.pref_key_country), code.toLowerCase()).apply();
    }

    public static String getSelectedCountryNameCode(Context applicationContext) {
        // The SIM-based fallback is computed on every call, even when a country is stored, because
        // it is evaluated before the lookup.
        return getString(applicationContext.getString(R.string.pref_key_country), LocaleHelper.getUserCountryBasedOnSim(applicationContext));
    }

    public static Locale getSelectedCountryLocale(Context applicationContext) {
        // Turns the stored or SIM-derived code into a Locale through LocaleHelper.
        return LocaleHelper.getSelectedCountryLocale(getSelectedCountryNameCode(applicationContext));
    }


}
