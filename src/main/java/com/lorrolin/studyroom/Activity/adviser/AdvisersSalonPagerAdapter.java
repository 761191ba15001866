/*
 * Supplies the salon pages: the advisers list at position 0, and the user's chat history at any
 * other position. The count is 1 or 2 depending on historiesTabVisible, and setHistoriesTabVisible
 * notifies the pager. getItem builds a new fragment on each call, and FragmentPagerAdapter calls
 * it only when its manager holds no fragment for that position.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrolin.studyroom.Fragment.adviser.AdviseChatListFragment;
import com.lorrolin.studyroom.Fragment.adviser.AdvisersListFragment;
import com.lorrolin.studyroom.R;

/**
 * Provides the appropriate {@link Fragment} for a view pager.
 */
public class AdvisersSalonPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private boolean historiesTabVisible;

    // tab titles
    private static final int[] TAB_TITLES = new int[]{
            R.string.text_tab_advisers_list,
            R.string.text_tab_history
    };

    public AdvisersSalonPagerAdapter(Context context, FragmentManager fm, boolean historiesTabVisible) {
        super(fm);
        mContext = context;
        this.historiesTabVisible = historiesTabVisible;
    }

    public void setHistoriesTabVisible(boolean historiesTabVisible) {
        this.historiesTabVisible = historiesTabVisible;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Both arguments are empty strings.
                return AdvisersListFragment.newInstance("", "");
            default:
                // Unlike the adviser room, the chat list is built with false and -1 rather than an
                // adviser id.
                return AdviseChatListFragment.newInstance(false, -1);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Safe indexing relies on getCount returning at most 2.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return historiesTabVisible ? 2 : 1;
    }
}
