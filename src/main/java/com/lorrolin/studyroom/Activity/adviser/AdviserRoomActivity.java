/*
 * Shows the adviser's own room as tabs backed by AdviserRoomPagerAdapter, using the adviser passed
 * in the "adviser" extra. Callers report chat totals through setUnreadPrivateMessagesCountOnTab,
 * which shows or hides the second tab and labels it with the unread count.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.R;
import com.google.android.material.tabs.TabLayout;

public class AdviserRoomActivity extends BaseActivity {
    public TabLayout tabs;
    /**
     * totalChats starts at 1, so the second tab is visible when the pager is first built and stays
     * so until a count arrives.
     */
    private int totalChats = 1, count;
    private AdviserRoomPagerAdapter pagerAdapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviser_room);
        setRightDirection();
        setStatusBarColor();

        Adviser adviser = (Adviser) getIntent().getSerializableExtra("adviser");
        context = this;

        // Create an adapter that knows which fragment should be shown on each page
        pagerAdapter = new AdviserRoomPagerAdapter(context, getSupportFragmentManager(), adviser, totalChats > 0);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * The adapter is updated first so that tab 1 exists before it is relabelled. A total of 0
     * hides the tab. Otherwise an unread count of 3, for example, is formatted into the count
     * title, and 0 restores the plain history title.
     */
    public void setUnreadPrivateMessagesCountOnTab(int totalCount, int count) {
        this.totalChats = totalCount;
        this.count = count;
        if (totalCount == 0) {
            pagerAdapter.setHistoriesTabVisible(false);
        } else {
            pagerAdapter.setHistoriesTabVisible(true);
            if (count == 0)
                tabs.getTabAt(1).setText(R.string.text_tab_history);
            else
                tabs.getTabAt(1).setText(String.format(getString(R.string.text_tab_advisers_x_count), count));
        }
    }
}
