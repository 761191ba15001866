/*
 * Runs process-wide setup once in onCreate, before any activity starts. It stores itself in a
 * static for global access, overrides the default fonts, installs the crash filter, opens
 * ObjectBox and prefs, applies the saved night mode, creates the notification channel and restores
 * the server choice. ObjectBox.init must run before any Constants.getUser call. getLocaleResource
 * builds Resources in the user-selected locale and needs onCreate to have run first.
 */
package com.lorrolin.studyroom;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.FontsOverride;
import com.lorrolin.studyroom.Helper.NotificationHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;

public class MainApp extends Application {

    public static final String TAG = "MainApp";
    public static MainApp mInstance;
    public static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FontsOverride.setDefaultFont(this, "MONOSPACE", R.font.iranssansx);
        FontsOverride.setDefaultFont(this, "DEFAULT", R.font.iranssansx);
        // Wraps the existing default handler, so exceptions that are not absorbed still reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CustomUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        ObjectBox.init(this);
        sharedPreferences = getSharedPreferences("fb", Context.MODE_PRIVATE);
        setNightMode(SharedPrefsHelper.getNightModeState());
        NotificationHelper.createChannel(this);

        // set the domain
        Constants.setUsedDomainMain(SharedPrefsHelper.getBoolean("MAIN_SERVER_IS_REACHABLE", true));
    }

    public static void setNightMode(int state) {
        // A state that matches no case leaves the default night mode unchanged. A value of 0 is
        // passed through as is.
        switch (state) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                //day mode
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                //night mode
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 0:
                AppCompatDelegate.setDefaultNightMode(0);
                break;
        }
    }

    public static MainApp getInstance(){
        return mInstance;
    }

    public static Resources getLocaleResource(){

        // Copies the configuration, so changing the locale does not alter the app's own resources.
        Configuration conf = new Configuration(mInstance.getResources().getConfiguration());
        conf.locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(mInstance);
        DisplayMetrics metrics = new DisplayMetrics();
        Resources resources = new Resources(mInstance.getAssets(), metrics, conf);
        return resources;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }
}
