/*
 * Hosts the lobby screen: a tabbed pager of fragments for a logged-in user, or a jump to the login
 * screen otherwise. When the screen is opened from a link carrying a "code" query parameter, it
 * sends that code to the group service to join a group, then opens the joined group's screen or
 * reports the failure in a snackbar. The last code joined is kept in a static field, so reopening
 * the same link does not repeat the join until the back button clears it. The join-limit error
 * leads to a confirmation dialog and then a request to raise that limit.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.adapter.SalonPagerAdapter;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.lorrolin.studyroom.WebService.UserServices;
import com.google.android.material.tabs.TabLayout;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class SalonActivity extends BaseActivity {
    private Context context;
    public TabLayout tabs;
    private int count;
    /**
     * Static, so it outlives this instance and stays set while the process lives; empty means no
     * link has been joined yet.
     */
    private static String groupLinkCode = "";
    private AlertDialog waitingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // While a pomodoro runs, a user who is not the tester is sent to the main screen and this
        // screen closes, so it cannot be used during a session.
        if (TimerService.getInstance().isPomodoroRunning()) {
            if (!Constants.isTesterUserLogedIn()) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon);
        setRightDirection();
        context = this;

        // Without a login the pager and link handling are skipped and the login screen is started;
        // this activity is not finished, so it stays below in the stack.
        if (Constants.isUserLogedIn()) {
            initViewPagerAdapter();

            Uri uri = getIntent().getData();
            if (uri != null) {
                final String code = uri.getQueryParameter("code");
                if (code != null) {
                    // A code equal to the last successful join is ignored, so a relaunch with the
                    // same link does not call the service again.
                    if (code.equals(groupLinkCode)) {
                        return;
                    }
                    final AlertDialog waitingDialog = WaitingDialog.showDialog(context);
                    new GroupServices(context).joinGroup(0, code, new BaseService.ObjectListenerErrCode() {
                        @Override
                        public void onObjectReady(Object object) {
                            Intent intent = new Intent(context, GroupActivity.class);
                            intent.putExtra("group", (Group) object);
                            startActivity(intent);
                            WaitingDialog.dismiss(waitingDialog);
                            // Stored only after a successful join; a failed code can be tried
                            // again.
                            groupLinkCode = code;
                        }

                        @Override
                        public void onFailed(String msg, int errCode) {
                            // Error code -1230 gets a snackbar with an "increase" action, shown
                            // for 5000 ms, that opens the limit dialog; every other error shows
                            // only the message.
                            if (errCode == -1230) {
                                SnackbarHelper.showSnackbarCustomAction((Activity) context, msg, context.getString(R.string.text_increase), 5000, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showIncreaseGroupCountDlg();
                                    }
                                });
                                WaitingDialog.dismiss(waitingDialog);
                            } else {
                                SnackbarHelper.showSnackbar((Activity) context, msg);
                                WaitingDialog.dismiss(waitingDialog);
                            }
                        }
                    });
                }
            }
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }

    }

    /**
     * The value 1000 is passed both into the description text and to the request on confirmation,
     * so the two always agree; the negative button adds no action of its own.
     */
    private void showIncreaseGroupCountDlg() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context
                ,context.getString(R.string.text_title_max_groups_count)
                ,String.format(context.getString(R.string.text_desc_double_groups_count),1000),
                context.getString(R.string.text_formal_yes)
                ,context.getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleGrpCounts(1000);
            }
        });
        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        customAlertDialog.show();
    }

    /**
     * The waiting dialog is kept in a field so either callback can dismiss it; it is dismissed on
     * success and on failure alike.
     */
    private void doubleGrpCounts(int limitCount) {
        waitingDialog = com.lorrolin.studyroom.Dialog.WaitingDialog.showDialog(context);
        new UserServices(context).doubleGroupAndCompetitionCount(true,false,limitCount,new SuccessListener() {
            @Override
            public void onSuccess() {
                waitingDialog.dismiss();
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_successfully_done));
            }

            @Override
            public void onFailed(String errMsg) {
                waitingDialog.dismiss();
                SnackbarHelper.showSnackbar((Activity) context, errMsg);
            }
        });
    }

    private void initViewPagerAdapter( ) {
        // Create an adapter that knows which fragment should be shown on each page
        SalonPagerAdapter adapter = new SalonPagerAdapter(this, getSupportFragmentManager());

        // Find the view pager that will allow the user to swipe between fragments
        final ViewPager viewPager = findViewById(R.id.view_pager);

        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);

        // Give the TabLayout the ViewPager
       tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        // Runs on every creation of this screen while logged in, after the tabs are bound to the
        // pager.
        SyncHelper.managePeriodicallySyncing(context);

        showScv();
    }


    private void showScv() {
        // singleUse("lib") lets the library show this hint only once for that id, highlighting the
        // tab strip after a 500 ms delay.
        new MaterialShowcaseView.Builder((Activity) context)
                .setTarget(tabs)
                .withRectangleShape()
                .setDismissText(getString(R.string.text_dissmiss_got_it))
                .setDismissOnTouch(true)
                .setContentText(getString(R.string.text_scv_desc_library)).setDelay(500)
                .singleUse("lib")
                .show();
    }

    /**
     * Relies on tabs having been set up by initViewPagerAdapter, which runs only for a logged-in
     * user; the count is written to the tab at index 1. For example, 0 shows the plain lobby
     * label, while 3 shows the label formatted with 3.
     */
    public void setUnreadPrivateMessagesCountOnTab(int count) {
        this.count = count;
       if (count == 0) {
           tabs.getTabAt(1).setText(R.string.text_tab_lobby);
       } else {
           tabs.getTabAt(1).setText(String.format(getString(R.string.text_tab_lobby_x_count),count));
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the remembered code means the same link will trigger a join again the next time
        // this screen opens.
        groupLinkCode = "";
    }
}
