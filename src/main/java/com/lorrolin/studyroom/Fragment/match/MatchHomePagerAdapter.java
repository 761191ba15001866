/*
 * Feeds a tab pager with a match list page and a question-design page, each titled from
 * TAB_TITLES. The second tab exists only when LocaleHelper.isLanguageFa() is true; otherwise the
 * count is 1.
 */
package com.lorrolin.studyroom.Fragment.match;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.R;

public class MatchHomePagerAdapter extends FragmentPagerAdapter {
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.text_matches, R.string.text_question_design};
    private final Context mContext;

    public MatchHomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {

        // Each call builds a new fragment. Position 0 is the match list, and any other position is
        // a QuestionDesignFragment with two empty strings.
        switch (position) {
            case 0:
                return new MatchListFragment();
            default:
                return QuestionDesignFragment.newInstance("", "");
        }

    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // The position indexes TAB_TITLES, so getCount must never exceed its two entries.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        if (LocaleHelper.isLanguageFa())
            return 2;
        else
            return 1;
    }
}
