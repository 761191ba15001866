/*
 * Hosts the private-message fragment for one advisee on its own screen, titled with the adviser
 * name from the intent. Unlike the tab page built in AdviseePagePagerAdapter, the fragment is
 * created here with false as its third argument.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Fragment.adviser.AdvisePmFragment;
import com.lorrolin.studyroom.Model.Adviser.Advisee;
import com.lorrolin.studyroom.R;

public class AdviserPmActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisee_pm);
        fragmentManager = getSupportFragmentManager();

        Advisee advisee = ((Advisee) getIntent().getSerializableExtra("advisee"));
        // Falls back to -1 when the intent carries no adviser id.
        int adviserId = getIntent().getIntExtra("adviserId", -1);
        String adviserName = getIntent().getStringExtra("adviserName");
        this.setTitle(adviserName);
        replaceFragment(AdvisePmFragment.newInstance(adviserId, advisee, false));
    }

    /**
     * Replaces whatever is in fragment_container with the given fragment and commits without
     * waiting, then always returns true. No back-stack entry is added, so pressing back leaves the
     * activity rather than the fragment.
     */
    public boolean replaceFragment(final Fragment fragment) {
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
        return true;
    }
}
