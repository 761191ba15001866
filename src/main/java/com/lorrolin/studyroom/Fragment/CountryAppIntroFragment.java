/*
 * Shows a country picker in the app intro, starting on the country name code that
 * DefaultSharedPrefsHelper returns for the hosting activity. Each time the user picks a country,
 * its name code goes to LocaleHelper.setLocale. The picker is stored in a field when the view is
 * created, and the change listener reads it from there.
 */
package com.lorrolin.studyroom.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.R;
import com.hbb20.CountryCodePicker;

public class CountryAppIntroFragment extends BaseFragment {

    CountryCodePicker countryCodePicker;

    public CountryAppIntroFragment() {
    }

    /**
     * The factory attaches no arguments Bundle, so the fragment needs no setup values.
     */
    public static CountryAppIntroFragment newInstance() {
        CountryAppIntroFragment fragment = new CountryAppIntroFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_country_app_intro, container, false);
        countryCodePicker = root.findViewById(R.id.ccp);

        String nameCode = DefaultSharedPrefsHelper.getSelectedCountryNameCode(getActivity());
        countryCodePicker.setCountryForNameCode(nameCode);

        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // The code is read from the field when the listener fires, so it is the country
                // the user just selected.
                LocaleHelper.setLocale(countryCodePicker.getSelectedCountryNameCode(),getActivity());
            }
        });

        return root;
    }


}
