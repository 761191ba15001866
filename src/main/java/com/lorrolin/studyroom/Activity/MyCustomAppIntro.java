/*
 * Onboarding carousel built on the AppIntro library. onCreate applies the locale saved in default
 * preferences, then fills the pager with slides whose texts come from a Resources object built for
 * that same locale. A country-selection slide is added only when the SIM-based country is not
 * "ir". It is followed by a theme slide and four image slides. Skip and Done both open
 * MainActivity, store false under the first-launch key and close the intro, so the flag is cleared
 * whichever way the user leaves.
 */
package com.lorrolin.studyroom.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorrolin.studyroom.Fragment.CountryAppIntroFragment;
import com.lorrolin.studyroom.Fragment.ThemeAppIntroFragment;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.R;
import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.AppIntroPageTransformerType;

import java.util.Locale;

public class MyCustomAppIntro extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, using the country locale saved in default preferences.
        // That same getter feeds getLocalizedResources and setRightDirection, so all three agree
        // on one locale.
        LocaleHelper.setLocale(DefaultSharedPrefsHelper.getSelectedCountryLocale(MyCustomAppIntro.this) , MyCustomAppIntro.this);
        setTransformer(AppIntroPageTransformerType.Flow.INSTANCE);

        Log.d("TAG", "onCreate: MyCustomAppIntro");
        setNavBarColor(Color.BLACK);

        // Button and slide texts are read from this separately built Resources rather than from
        // getResources(), so they follow the saved locale.
        Resources localizedResources = getLocalizedResources();
        setSkipText(localizedResources.getString(R.string.app_intro_skip_button));
        setDoneText(localizedResources.getString(R.string.app_intro_done_button));

        // The country slide is left out only when the SIM country equals "ir", compared
        // case-insensitively, so "IR" also leaves it out. Any other value adds it as the first
        // page.
        if (!LocaleHelper.getUserCountryBasedOnSim(MyCustomAppIntro.this)
                .equalsIgnoreCase("ir")){
            addSlide(CountryAppIntroFragment.newInstance());
        }

        addSlide(ThemeAppIntroFragment.newInstance());
        // Each slide takes a title, a description, an image, three colour values all set to black,
        // two font resources and a colour resource. Pages appear in the order of these addSlide
        // calls.
        addSlide(AppIntroFragment.newInstance(localizedResources.getString(R.string.text_intro_title_plan), localizedResources.getString(R.string.text_intro_desc_plan_your_weeks), R.drawable.intro_s2, Color.BLACK, Color.BLACK, Color.BLACK,R.font.iranssansx,R.font.iranssansx, R.color.slide_2_bg_color));
        addSlide(AppIntroFragment.newInstance(localizedResources.getString(R.string.text_intro_title_study),localizedResources.getString(R.string.text_intro_desc_study_pomo_techniq), R.drawable.intro_s3,Color.BLACK, Color.BLACK, Color.BLACK,R.font.iranssansx,R.font.iranssansx, R.color.slide_3_bg_color));
        addSlide(AppIntroFragment.newInstance( localizedResources.getString(R.string.text_intro_title_study_in_groups) ,localizedResources.getString(R.string.text_intro_desc_study_with_your_friends), R.drawable.group_study , Color.BLACK, Color.BLACK, Color.BLACK , R.font.iranssansx, R.font.iranssansx,R.color.slide_1_bg_color));
        addSlide(AppIntroFragment.newInstance(localizedResources.getString(R.string.text_intro_title_control_trend),localizedResources.getString(R.string.text_intro_desc_control_your_trend_with_many_tools), R.drawable.intro_s4,Color.BLACK, Color.BLACK, Color.BLACK ,R.font.iranssansx,R.font.iranssansx, R.color.slide_4_bg_color));

    }

    /**
     * Builds a new Resources from the app assets, the current display metrics and the activity
     * configuration, with that configuration's locale set to the saved country locale.
     */
    private Resources getLocalizedResources() {
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(MyCustomAppIntro.this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Resources resources = new Resources(this.getAssets(), displayMetrics, configuration);
        return resources;
    }

    //make AppIntro looks right in RTL languages
    protected void setRightDirection(){

        // Only the language "fa", in any case, gets right-to-left on the whole decor view. Every
        // other language of the saved locale forces left-to-right.
        Locale locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(MyCustomAppIntro.this);
        String lang = locale.getLanguage();

        if (!lang.equalsIgnoreCase("fa")){
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

    }

    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        startActivity(new Intent(MyCustomAppIntro.this , MainActivity.class));
        // Writing false here marks the first launch as handled once the user skips the intro.
        SharedPrefsHelper.putBoolean( SharedPrefsHelper.FIRST_LAUNCH_KEY , false);
        finish();
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        // Done follows exactly the same path as Skip: open MainActivity, clear the first-launch
        // flag, then finish().
        super.onDonePressed(currentFragment);
        startActivity(new Intent(MyCustomAppIntro.this , MainActivity.class));
        SharedPrefsHelper.putBoolean( SharedPrefsHelper.FIRST_LAUNCH_KEY , false);
        finish();
    }
}
