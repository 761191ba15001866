/*
 * Supplies the pages of the adviser room. Position 0 is the room fragment, and any other position
 * is the chat list for this adviser. The page count is 1 or 2 depending on historiesTabVisible,
 * and setHistoriesTabVisible changes it and notifies the pager. The room and chat-list fragments
 * are created on first request and then reused from fields.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrolin.studyroom.Fragment.adviser.AdviseChatListFragment;
import com.lorrolin.studyroom.Fragment.adviser.AdvisePmFragment;
import com.lorrolin.studyroom.Fragment.adviser.AdviseeStatsFragment;
import com.lorrolin.studyroom.Fragment.adviser.AdviserRoomFragment;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.R;

/**
 * Provides the appropriate {@link Fragment} for a view pager.
 */
public class AdviserRoomPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private boolean historiesTabVisible;
    private final Adviser adviser;

    /**
     * Cached so that repeated getItem calls return the same instances.
     */
    private AdviserRoomFragment adviserRoomFragment;
    private AdvisePmFragment adviseePmFragment;
    private AdviseeStatsFragment adviseeStatsFragment;
    private AdviseChatListFragment adviseChatListFragment;

    // tab titles
    private static final int[] TAB_TITLES = new int[]{
            R.string.text_tab_adviser_room_main_tab,
            R.string.text_tab_adviser_room_history
    };

    public AdviserRoomPagerAdapter(Context context, FragmentManager fm, Adviser adviser, boolean historiesTabVisible) {
        super(fm);
        mContext = context;
        this.adviser = adviser;
        this.historiesTabVisible = historiesTabVisible;
        notifyDataSetChanged();
    }

    public void setHistoriesTabVisible(boolean historiesTabVisible) {
        this.historiesTabVisible = historiesTabVisible;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Both fragments are created on the first call, whichever position is asked for.
        if (adviserRoomFragment == null)
            adviserRoomFragment = AdviserRoomFragment.newInstance(adviser);

        if (adviseChatListFragment == null)
            adviseChatListFragment = AdviseChatListFragment.newInstance(true, adviser.getId());

        switch (position) {
            case 0:
                return adviserRoomFragment;
            default:
                return adviseChatListFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes TAB_TITLES directly, which is valid because getCount never exceeds
        // 2.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // When false, only the main tab exists, so the chat list is unreachable.
        return historiesTabVisible ? 2 : 1;
    }
}
