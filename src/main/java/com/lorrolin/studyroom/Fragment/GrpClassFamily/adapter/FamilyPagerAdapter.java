/*
 * Supplies a two-page tab pager for one group: page 0 shows its members and page 1 its messages,
 * both built from the group passed to the constructor. Tab titles come from string resources read
 * through the stored context, indexed by page position.
 */
package com.lorrolin.studyroom.Fragment.GrpClassFamily.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrolin.studyroom.Fragment.GrpClassFamily.FamilyMembersFragment;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.GroupMessagesFragment;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;

public class FamilyPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    private final Context mContext;
    Group group;
    public FamilyMembersFragment familyMembersFragment;

    public FamilyPagerAdapter(Context context, FragmentManager fm, Group group) {
        super(fm);
        mContext = context;
        this.group = group;
    }

    @Override
    public Fragment getItem(int position) {
        // The members fragment is created on the first getItem call, whichever page asks first,
        // and kept in a public field so code holding the adapter can reach that same instance.
        if (familyMembersFragment == null)
            familyMembersFragment = FamilyMembersFragment.newInstance(group);
        // getItem is called to instantiate the fragment for the given page.
        if (position == 0)
            return familyMembersFragment;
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
