/*
 * Hosts the plan screens as pages of a ViewPager and binds a TabLayout to it, so tabs and pages
 * follow each other.
 */
package com.lorrolin.studyroom.Activity;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.Fragment.plan.PlansPagerAdapter;
import com.lorrolin.studyroom.R;
import com.google.android.material.tabs.TabLayout;

public class PlansActivity extends BaseActivity {

    private Context context;
    private TabLayout tabs;

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);
        setRightDirection();
        context = this;
        // The adapter gets the support fragment manager, so each page is a fragment managed by
        // this activity.
        PlansPagerAdapter plansPagerAdapter = new PlansPagerAdapter(context, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);

        viewPager.setAdapter(plansPagerAdapter);
        tabs = findViewById(R.id.tabs);
        // Called after setAdapter, so the tabs are filled from the adapter that is already
        // attached.
        tabs.setupWithViewPager(viewPager);

    }
}
