/*
 * Supplies a two-page tab pager for one advisee: page 0 shows the advisee's stats fragment and
 * page 1 the private-message fragment, both built from the adviser id and advisee given to the
 * constructor. Both fragments are created together on the first getItem call and then reused, and
 * tab titles are string resources looked up by position.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrolin.studyroom.Fragment.adviser.AdvisePmFragment;
import com.lorrolin.studyroom.Fragment.adviser.AdviseeStatsFragment;
import com.lorrolin.studyroom.Model.Adviser.Advisee;
import com.lorrolin.studyroom.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class AdviseePagePagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by page position in getPageTitle, so its length has to match the count returned by
     * getCount.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_title_advisee_stats, R.string.tab_title_advisee_pm};
    private final Context mContext;
    private AdviseeStatsFragment adviseeStatsFragment;
    private AdvisePmFragment adviseePmFragment;
    private final Advisee advisee;
    private final int adviserId;

    public AdviseePagePagerAdapter(Context context, FragmentManager fm, int adviserId, Advisee advisee) {
        super(fm);
        mContext = context;
        this.advisee = advisee;
        this.adviserId = adviserId;
    }

    @Override
    public Fragment getItem(int position) {
        // Both fragments are built on the first call whatever the position, and later calls hand
        // back those same instances; position 0 gets the stats fragment and any other position
        // gets the message fragment.
        if (adviseeStatsFragment == null) {
            adviseeStatsFragment = AdviseeStatsFragment.newInstance(adviserId, advisee);
        }
        if (adviseePmFragment == null) {
            adviseePmFragment = AdvisePmFragment.newInstance(adviserId, advisee, true);
        }

        // getItem is called to instantiate the fragment for the given page.
        return position == 0 ? adviseeStatsFragment : adviseePmFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Fixed at two pages; TAB_TITLES has exactly two entries, so a larger count would index
        // past the end of that array in getPageTitle.
        return 2;
    }
}
