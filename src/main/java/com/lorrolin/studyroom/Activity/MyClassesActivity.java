/*
 * Shows the signed-in user's classes in a two-column grid and opens a class when it is tapped.
 * loadMyGroupsRcv fetches groups of type 1, replaces the locally cached type 1 groups with the
 * result, and fills the adapter. When the launching intent carries a "code" query parameter,
 * onCreate joins that class and opens GroupActivity for it. The static classLinkCode remembers the
 * last code joined this way so the same intent does not join twice. If no user is logged in, the
 * login screen is started instead. The floating button opens the QR scanner, and the text button
 * opens class creation.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.MyClassRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.Model.Group_;
import com.lorrolin.studyroom.Model.RepliedGroupMessage;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class MyClassesActivity extends BaseActivity {
    /**
     * Static, so it outlives a single activity instance within the process. It is set after a
     * successful link join and cleared in onBackPressed.
     */
    private static String classLinkCode = "";
    private Context context;
    private GroupServices groupServices;
    private TextView createClassButton;
    private RecyclerView myGroupsRecyclerView;
    private FloatingActionButton joinClassFab;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_classes);
        setRightDirection();
        context = this;
        groupServices = new GroupServices(context);

        myGroupsRecyclerView = findViewById(R.id.my_groups_recyclerView);
        createClassButton = findViewById(R.id.create_class_textView);
        joinClassFab = findViewById(R.id.add_class_Fab);

        myGroupsRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        if (Constants.isUserLogedIn()) {
            loadMyGroupsRcv();
            final Uri data = getIntent().getData();
            if (data != null) {
                final String code = data.getQueryParameter("code");
                // Skips a code that was already joined. For example, after ?code=abc succeeds,
                // recreating this activity with the same intent finds "abc" equal to classLinkCode
                // and does not call joinGroup again.
                if (code != null && !code.equals(classLinkCode)) {
                final AlertDialog waitingDialog = WaitingDialog.showDialog(context);
                // Uses the same group type value 1 as loadMyGroupsRcv.
                new GroupServices(context).joinGroup(1, code, new BaseService.ObjectListenerErrCode() {
                    @Override
                    public void onObjectReady(Object object) {
                        Group group = (Group) object;
                        Intent intent = new Intent(context, GroupActivity.class);
                        intent.putExtra("group", group);
                        startActivity(intent);
                        WaitingDialog.dismiss(waitingDialog);

                        // Recorded only on success, so a failed join is attempted again the next
                        // time this intent is handled.
                        classLinkCode = code;
                    }

                    @Override
                    public void onFailed(String msg, int errCode) {
                        SnackbarHelper.showSnackbar((Activity) context, msg);
                        WaitingDialog.dismiss(waitingDialog);

                    }
                });
                }

            }
        } else {
            // The activity stays open behind the login screen. The button listeners below are
            // still attached, but no groups are loaded.
            startActivity(new Intent(context, LoginActivity.class));
        }
        joinClassFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, QrScannerActivity.class));
            }
        });
        createClassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CreateClassActivity.class));
            }
        });
    }

    private void loadMyGroupsRcv() {
        groupServices.getMyGroups(1, new GroupServices.GroupListener() {
            @Override
            public void onObjectsReady(List<Group> groupList, List<RepliedGroupMessage> repliedMessages) {
                // Deletes only cached groups of type 1 before storing the fresh list. Groups the
                // server no longer returns do not linger, and other group types are untouched.
                ObjectBox.get().boxFor(Group.class).query().equal(Group_.groupType, 1L).build().remove();
                ObjectBox.get().boxFor(Group.class).put(groupList);
                MyClassRecyclerViewAdapter adapter = new MyClassRecyclerViewAdapter(groupList);
                adapter.setRepliedMessages(repliedMessages);
                myGroupsRecyclerView.setAdapter(adapter);
                adapter.setOnClickListener(new MyClassRecyclerViewAdapter.ItemClickListener() {
                    @Override
                    public void onItemClicked(Group group) {
                        Intent intent = new Intent(context, GroupActivity.class);
                        intent.putExtra("group", group);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                SnackbarHelper.showSnackbar((Activity) context, msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after leaving, so opening the same class link later performs the join again.
        classLinkCode = "";

    }
}
