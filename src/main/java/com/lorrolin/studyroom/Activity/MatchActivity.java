/*
 * Hosts one fragment at a time in fragment_container. onCreate opens MatchFragment for the Match
 * passed as the "match" extra when the NAVIGATE_TO_MATCH_FRAG flag is true, and the tabbed home
 * fragment otherwise. Back presses return to the home fragment unless it is already showing.
 */
package com.lorrolin.studyroom.Activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrolin.studyroom.Fragment.match.MatchFragment;
import com.lorrolin.studyroom.Fragment.match.TabbedMatchHomeFragment;
import com.lorrolin.studyroom.Model.Match.Match;
import com.lorrolin.studyroom.R;

public class MatchActivity extends BaseActivity {
    public static final String NAVIGATE_TO_MATCH_FRAG = "navigate_to_match_frag";
    private Context context;
    private String currentFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        setRightDirection();

        boolean navigateToMatchFrag = getIntent().getBooleanExtra(NAVIGATE_TO_MATCH_FRAG, false);

        context = this;
        fragmentManager = getSupportFragmentManager();
        if (navigateToMatchFrag) {
            replaceFragment(MatchFragment.newInstance(
                    (Match) getIntent().getSerializableExtra("match")
            ));
        } else {
            replaceFragment(new TabbedMatchHomeFragment());
            showScv();
        }

    }

    /**
     * Records the simple class name of the fragment just committed. onBackPressed compares against
     * this name, so every screen change has to go through this method to keep back navigation
     * right.
     */
    public void replaceFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        currentFragment = fragment.getClass().getSimpleName();

    }

    private void showScv() {
    }


    @Override
    public void onBackPressed() {
        // The name test is case-insensitive. Any fragment whose simple name differs, including a
        // subclass of the home fragment, takes the else branch.
        if (currentFragment.equalsIgnoreCase("TabbedMatchHomeFragment"))
            super.onBackPressed();
        else
            replaceFragment(new TabbedMatchHomeFragment());

    }
}
