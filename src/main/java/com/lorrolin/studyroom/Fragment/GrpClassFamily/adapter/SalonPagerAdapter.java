/*
 * Supplies a two-page tab pager: page 0 lists groups and page 1 lists chats, with tab titles read
 * from string resources through the stored context.
 */
package com.lorrolin.studyroom.Fragment.GrpClassFamily.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrolin.studyroom.Fragment.GrpClassFamily.ChatListFragment;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.GroupsFragment;
import com.lorrolin.studyroom.R;

public class SalonPagerAdapter extends FragmentPagerAdapter {


    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.text_tab_study_salon, R.string.text_tab_lobby};
    private final Context mContext;

    public SalonPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Any position other than 0 falls through to a new chat list fragment; the pager only asks for
     * positions below getCount, so in practice that is position 1.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        if (position == 0)
            return GroupsFragment.newInstance("", "");
        return ChatListFragment.newInstance();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    /**
     * Must stay equal to the length of TAB_TITLES, because getPageTitle indexes that array
     * directly by position.
     */
    @Override
    public int getCount() {
        return 2;
    }
}
