/*
 * Supplies the two tabs of the plans screen: the weekly PlanFragment at position 0 and
 * PlanDailyFragment at any other position, with titles read from TAB_TITLES through the stored
 * context.
 */
package com.lorrolin.studyroom.Fragment.plan;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrolin.studyroom.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class PlansPagerAdapter extends FragmentPagerAdapter {

    /**
     * This order must match getItem, so index 0 holds the weekly title and index 1 the daily
     * title; getPageTitle indexes the array directly, so the position must be 0 or 1.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.text_weekly_plan, R.string.text_daily_plan};
    private final Context mContext;

    public PlansPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; the FragmentPagerAdapter base calls this only when
        // it has no fragment for that position.
        if (position == 0)
            return new PlanFragment();
        else
            return new PlanDailyFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
