/*
 * Entry screen for the advisers section. On first launch, as marked by a shared preference, it
 * opens the intro screen and closes. Otherwise it builds the tabs through
 * AdvisersSalonPagerAdapter and reopens package details if a stored purchase attempt exists. It
 * then asks the server for an adviser linked to the current user. If one is found, the room button
 * shows the adviser's name and unseen count and opens AdviserRoomActivity. If not, the button is
 * hidden. setUnreadPrivateMessagesCountOnTab toggles and labels the history tab.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.google.android.material.tabs.TabLayout;

public class AdvisersSalonActivity extends BaseActivity {
    public TabLayout tabs;
    private Adviser adviser;
    /**
     * totalChats starts at 1, so the history tab is visible until a real count arrives.
     */
    private int totalChats = 1, count;
    private AdvisersSalonPagerAdapter pagerAdapter;
    private Context context;
    private TextView adviserRoomButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisers);
        setRightDirection();
        setStatusBarColor();

        context = this;

        adviserRoomButton = findViewById(R.id.adviser_room_button);

        // The default of true treats a missing key as a first launch. The return skips all setup
        // below, because the activity is finishing.
        if (SharedPrefsHelper.getBoolean(SharedPrefsHelper.FIRST_ADVISER_LAUNCH_KEY, true)) {
            Intent i = new Intent(this, AdviserAppIntro.class);
            startActivity(i);
            finish();
            return;
        }

        // Create an adapter that knows which fragment should be shown on each page
        pagerAdapter = new AdvisersSalonPagerAdapter(context, getSupportFragmentManager(), totalChats > 0);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        checkIfExistAnyAttemptToPurchaseAdviserPackage();

        AdviserServices adviserServices = new AdviserServices(context);
        adviserServices.getAdviserByUserId(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object obj) {
                adviser = (Adviser) obj;

                int countUnseenAdviseePM = Constants.getUnseens().getAdviseePm();
                // For example, 5 unseen messages give " (5+)", and 0 gives an empty suffix.
                String countItemPostfix = countUnseenAdviseePM > 0 ? " (" + countUnseenAdviseePM + "+)" : "";

                // Puts the adviser's name on a second line between angle quotes, followed by the
                // unseen suffix.
                adviserRoomButton.setText(context.getString(R.string.btn_text_enter_adviser_room)
                                                + "\n\u00ab" + adviser.getName() + "\u00bb" + countItemPostfix);

                setAdviserRoomEvent(true);
            }

            @Override
            public void onFailed(String message) {
                // The register text is set, but the button stays hidden because
                // setAdviserRoomEvent(false) also sets GONE.
                adviserRoomButton.setVisibility(View.GONE);
                adviserRoomButton.setText(R.string.text_adviser_register);
                setAdviserRoomEvent(false);
            }
        });
    }

    /**
     * The listener captures the flag. true opens the room with the adviser field as read at click
     * time; false opens adviser registration.
     */
    private void setAdviserRoomEvent(boolean conditionTrue) {
        adviserRoomButton.setVisibility(conditionTrue ? View.VISIBLE : View.GONE);
        adviserRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (conditionTrue) {
                    intent = new Intent(context, AdviserRoomActivity.class);
                    intent.putExtra("adviser", adviser);
                } else {
                    intent = new Intent(context, RegisterAdviserActivity.class);
                }

                startActivity(intent);
            }
        });
    }

    private void checkIfExistAnyAttemptToPurchaseAdviserPackage() {
        // A non-null stored purchase means an earlier attempt exists, so the detail screen is
        // opened without extras.
        if (SharedPrefsHelper.getLastZpPurchaseAdviserPackage() != null) {
            Intent intent = new Intent(context, AdviserPackageDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The adapter is updated before tab 1 is relabelled, so that the tab exists. A total of 0
     * hides it; otherwise the unread count, if not 0, is shown in the title.
     */
    public void setUnreadPrivateMessagesCountOnTab(int totalCount, int count) {
        this.totalChats = totalCount;
        this.count = count;
        if (totalCount == 0) {
            pagerAdapter.setHistoriesTabVisible(false);
        } else {
            pagerAdapter.setHistoriesTabVisible(true);
            if (count == 0)
                tabs.getTabAt(1).setText(R.string.text_tab_history);
            else
                tabs.getTabAt(1).setText(String.format(getString(R.string.text_tab_advisers_x_count), count));
        }
    }
}
