/*
 * Shows one advisee's pages as tabs. It reads the advisee and adviser id from the launching
 * intent, hands them to AdviseePagePagerAdapter, and links the tab strip to the view pager so each
 * tab carries that adapter's page title.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Model.Adviser.Advisee;
import com.lorrolin.studyroom.R;
import com.google.android.material.tabs.TabLayout;

public class AdviseeTabedActivity extends BaseActivity {
    private Context context;
    public TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_advisee);
        setRightDirection();
        setStatusBarColor();
        context = this;

        Advisee advisee = ((Advisee) getIntent().getSerializableExtra("advisee"));
        // Falls back to -1 when the intent carries no adviser id, and that value is passed
        // unchanged to both fragments.
        int adviserId = getIntent().getIntExtra("adviserId", -1);
        AdviseePagePagerAdapter adviseePagePagerAdapter = new AdviseePagePagerAdapter(context,
                getSupportFragmentManager(), adviserId, advisee);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adviseePagePagerAdapter);
        tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }
}
