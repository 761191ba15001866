/*
 * Builds the two tabs for one group's screen: page 0 holds a members fragment and page 1 a
 * messages fragment, each made from the group given to the constructor. The members fragment is
 * made once and kept, while a new messages fragment is made each time getItem is asked for page 1.
 */
package com.lorrolin.studyroom.Fragment.GrpClassFamily.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrolin.studyroom.Fragment.GrpClassFamily.GroupMembersFragment;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.GroupMessagesFragment;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    private final Context mContext;
    Group group;
    public GroupMembersFragment groupMembersFragment;

    public SectionsPagerAdapter(Context context, FragmentManager fm, Group group) {
        super(fm);
        mContext = context;
        this.group = group;
    }

    @Override
    public Fragment getItem(int position) {
        // Created lazily on the first getItem call for either page and exposed through a public
        // field, so callers holding the adapter get the same members fragment the pager shows.
        if (groupMembersFragment == null)
            groupMembersFragment = GroupMembersFragment.newInstance(group);
        // getItem is called to instantiate the fragment for the given page.
        if (position == 0)
            return groupMembersFragment;
        return GroupMessagesFragment.newInstance(group);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
