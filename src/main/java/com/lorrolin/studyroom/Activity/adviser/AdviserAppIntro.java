/*
 * Runs the five-slide introduction to the adviser section with the AppIntro library, then moves on
 * to AdvisersSalonActivity. Skipping and finishing both start that activity, store false under the
 * first-adviser-launch preference key and close the intro. The skip and done labels are read
 * through a Resources object built for the locale saved in preferences, while the slide texts use
 * the activity's own getString.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.R;
import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.AppIntroPageTransformerType;

import java.util.Locale;

public class AdviserAppIntro extends AppIntro {

    public static final String TAG = "AdviserAppIntro";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any string is read further down in this method.
        LocaleHelper.setLocale(DefaultSharedPrefsHelper.getSelectedCountryLocale(this), this);

        setTransformer(AppIntroPageTransformerType.Flow.INSTANCE);

        Log.d(TAG, "onCreate: AdviserAppIntro");
        setNavBarColor(Color.BLACK);

        // Builds a separate Resources from the current configuration with its locale set to the
        // saved one, so the skip and done labels resolve in that language.
        Configuration configuration = getResources().getConfiguration();
        Locale locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(this);
        configuration.locale = locale;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The default display's metrics are used so that the new Resources matches the screen.
        Resources resources = new Resources(this.getAssets(), displayMetrics, configuration);

        setSkipText(resources.getString(R.string.app_intro_skip_button));
        setDoneText(resources.getString(R.string.app_intro_done_button));

        // The first slide has both a title and a description, while the other four pass an empty
        // title and put their text in the second argument. The three Color.BLACK values and the
        // two font resources are the same on every slide, so only the texts, the image and the
        // last color resource differ.
        addSlide(AppIntroFragment.newInstance(getString(R.string.app_intro_title_salon_moshavere),
                getString(R.string.app_intro_desc_salon_moshavere_1), R.drawable.intro_boygirl_adviser,
                Color.BLACK, Color.BLACK, Color.BLACK, R.font.iranssansx, R.font.iranssansx,
                R.color.intro_adviser_bg_1_color));
        addSlide(AppIntroFragment.newInstance("",
                getString(R.string.app_intro_title_salon_moshavere_2), R.drawable.intro_results_analysis,
                Color.BLACK, Color.BLACK, Color.BLACK, R.font.iranssansx, R.font.iranssansx,
                R.color.intro_adviser_bg_2_color));
        addSlide(AppIntroFragment.newInstance("",
                getString(R.string.app_intro_title_salon_moshavere_3), R.drawable.intro_detect_trends,
                Color.BLACK, Color.BLACK, Color.BLACK, R.font.iranssansx, R.font.iranssansx,
                R.color.intro_adviser_bg_3_color));
        addSlide(AppIntroFragment.newInstance("",
                getString(R.string.app_intro_title_salon_moshavere_4), R.drawable.intro_adviser_contact,
                Color.BLACK, Color.BLACK, Color.BLACK, R.font.iranssansx, R.font.iranssansx,
                R.color.slide_3_bg_color));
        addSlide(AppIntroFragment.newInstance("",
                getString(R.string.app_intro_title_salon_moshavere_5), R.drawable.intro_progress,
                Color.BLACK, Color.BLACK, Color.BLACK, R.font.iranssansx, R.font.iranssansx,
                R.color.intro_adviser_bg_5_color));
    }

    /**
     * Sets the window's layout direction from the saved locale: right-to-left only when its
     * language is "fa" (compared without case), left-to-right for any other language.
     */
    protected void setRightDirection() {
        Locale currentLanguageCode = DefaultSharedPrefsHelper.getSelectedCountryLocale(this);
        if (!currentLanguageCode.getLanguage().equalsIgnoreCase("fa")) {
            getWindow().getDecorView().setLayoutDirection(ViewGroup.LAYOUT_DIRECTION_LTR);
        } else {
            getWindow().getDecorView().setLayoutDirection(ViewGroup.LAYOUT_DIRECTION_RTL);
        }
    }


    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        // The library's handling runs first; then the salon screen is started, the first-launch
        // flag is set to false and the intro is finished so back does not return to it.
        super.onSkipPressed(currentFragment);
        startActivity(new Intent(this, AdvisersSalonActivity.class));
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.FIRST_ADVISER_LAUNCH_KEY, false);
        finish();
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        // Same steps as onSkipPressed, so finishing the slides and skipping leave the same state
        // behind.
        super.onDonePressed(currentFragment);
        startActivity(new Intent(this, AdvisersSalonActivity.class));
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.FIRST_ADVISER_LAUNCH_KEY, false);
        finish();
    }
}
