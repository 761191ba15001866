/*
 * Shows a tab strip above a view pager whose pages come from MatchHomePagerAdapter. The adapter
 * uses the child fragment manager, so the pages live inside this fragment, and setupWithViewPager
 * creates one tab per adapter page.
 */
package com.lorrolin.studyroom.Fragment.match;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.R;
import com.google.android.material.tabs.TabLayout;

public class TabbedMatchHomeFragment extends BaseFragment {

    /**
     * Public and assigned only in onCreateView, so it is null until the view is created.
     */
    public TabLayout tabs;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_tabbed_match_home, container, false);

        final MatchHomePagerAdapter sectionsPagerAdapter = new MatchHomePagerAdapter(context, getChildFragmentManager());
        final ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);

        tabs = view.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        return view;
    }
}
