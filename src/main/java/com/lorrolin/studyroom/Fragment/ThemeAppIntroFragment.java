/*
 * An app-intro page where the user picks a visual theme with radio buttons. Each choice
 * immediately swaps the preview image and saves a theme number through SharedPrefsHelper.
 */
package com.lorrolin.studyroom.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.R;

public class ThemeAppIntroFragment extends BaseFragment {

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public ThemeAppIntroFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so no Bundle is attached.
     */
    public static ThemeAppIntroFragment newInstance() {
        ThemeAppIntroFragment fragment = new ThemeAppIntroFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_app_intro, container, false);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // "modern" stores theme 1 and "standard" stores theme 3. Any other id leaves both
                // the preview and the stored theme unchanged.
                switch (i) {
                    case R.id.modern:
                        imageView.setImageResource(R.drawable.study_room);
                        SharedPrefsHelper.setTheme(1);
                        break;
                    case R.id.standard:
                        imageView.setImageResource(R.drawable.standard_room);
                        SharedPrefsHelper.setTheme(3);
                        break;
                }
            }
        });
        return view;
    }
}
