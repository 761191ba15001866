/*
 * Shows two lists of groups and lets the user search, sort, create and join them: the groups the
 * user has joined and the public groups. onCreateView binds the views and wires every listener,
 * then loads the public list. onResume and any "gm_replied_to_me" local broadcast reload the
 * joined list, which also replaces the locally stored groups of type 0. The joined list is kept in
 * myGroups, and a tap on a public group uses it to choose between opening the group and offering
 * to join. Both join paths open GroupActivity on success, and on error code -1230 they offer an
 * action that leads to doubleGrpCounts.
 */
package com.lorrolin.studyroom.Fragment.GrpClassFamily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.CreateGroupActivity;
import com.lorrolin.studyroom.Activity.GroupActivity;
import com.lorrolin.studyroom.Adapter.GroupRecyclerViewAdapter;
import com.lorrolin.studyroom.Adapter.MyGroupRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.JoinGroupDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.Model.Group_;
import com.lorrolin.studyroom.Model.RepliedGroupMessage;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.lorrolin.studyroom.WebService.UserServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class GroupsFragment extends BaseFragment {
    Context context;
    private String mParam1;
    private String mParam2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ImageButton joinGroupWithCodeButton;
    private Spinner sortSpinner;
    private MyGroupRecyclerViewAdapter myGroupRecyclerViewAdapter;
    /**
     * Holds the last successful result of getMyGroups and stays null until the first one arrives;
     * while it is null, taps on public groups do nothing.
     */
    private List<Group> myGroups;
    private GroupRecyclerViewAdapter publicGroupRecyclerViewAdapter;
    private RecyclerView myGroupsRecyclerView;
    private RecyclerView publicGroupsRecyclerView;
    private FloatingActionButton fab;
    private GroupServices groupServices;
    /**
     * Used only by doubleGrpCounts, so its callbacks can dismiss the dialog; the join-by-code flow
     * uses its own local dialog instead.
     */
    private AlertDialog waitingDialog;
    private SearchView searchView;
    ImageView retryMyGroupsImageView, retryPublicGroupsImageView;

    public GroupsFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings travel in the arguments bundle, so they survive the fragment being
     * recreated, and onCreate reads them back.
     */
    public static GroupsFragment newInstance(String param1, String param2) {
        GroupsFragment fragment = new GroupsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMyGroups();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_salon, container, false);
        // Every request, dialog, intent and snackbar below uses this field, so it must be set
        // before groupServices and the receiver.
        context = getActivity();
        groupServices = new GroupServices(context);
        myGroupsRecyclerView = mView.findViewById(R.id.my_groups_recyclerView);
        publicGroupsRecyclerView = mView.findViewById(R.id.public_groups_recyclerView);
        joinGroupWithCodeButton = mView.findViewById(R.id.join_group_with_code_button);
        searchView = mView.findViewById(R.id.searchView);
        sortSpinner = mView.findViewById(R.id.order_spinner);
        fab = mView.findViewById(R.id.fab);
        retryMyGroupsImageView = mView.findViewById(R.id.retry_my_groups_imageView);
        retryPublicGroupsImageView = mView.findViewById(R.id.retry_public_groups_imageView);
        myGroupsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        publicGroupsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Needs context, so it must come after it is set above. The receiver stays registered
        // until onDestroyView.
        registerReceiver();

        retryMyGroupsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyGroups();
            }
        });

        // Retry reuses the text currently in the search box, so a failed filtered search is
        // repeated with the same filter.
        retryPublicGroupsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPublicGroups(searchView.getQuery().toString());
            }
        });

        // Sorting is read from the spinner inside getPublicGroups; a change of sort reloads with
        // an empty search string even if the search box still shows text.
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getPublicGroups("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                getPublicGroups(text);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Only clearing the box reloads; typing does not trigger a request until the user
                // submits.
                if (text.length() == 0)
                    getPublicGroups("");
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                getPublicGroups("");
                return false;
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateGroupActivity.class);
                startActivity(intent);
            }
        });

        joinGroupWithCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JoinGroupDialog joinGroupDialog = new JoinGroupDialog(context, getString(R.string.text_dialog_title_enter_group_code));
                // The code dialog stays open if the join fails, so the user can correct the code;
                // it is dismissed only on success.
                joinGroupDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog waitingDialog = WaitingDialog.showDialog(context);
                        // A separate waiting dialog is shown for each attempt, and it is dismissed
                        // on success and on both failure branches.
                        groupServices.joinGroup(0, joinGroupDialog.titleEditText.getText().toString(), new BaseService.ObjectListenerErrCode() {
                            @Override
                            public void onObjectReady(Object o) {
                                Intent intent = new Intent(context, GroupActivity.class);
                                intent.putExtra("group", (Group) o);
                                startActivity(intent);
                                joinGroupDialog.dismiss();
                                WaitingDialog.dismiss(waitingDialog);
                            }

                            @Override
                            public void onFailed(String errorMessage, int errCode) {
                                // Error code -1230 is the only case that gets a snackbar with an
                                // action, shown for 5000 ms; its button opens
                                // showIncreaseGroupCountDlg. Every other error shows a plain
                                // snackbar.
                                if (errCode == -1230) {
                                    SnackbarHelper.showSnackbarCustomAction(((Activity) context), errorMessage, context.getString(R.string.text_increase), 5000, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showIncreaseGroupCountDlg();
                                        }
                                    });
                                    WaitingDialog.dismiss(waitingDialog);
                                } else {
                                    SnackbarHelper.showSnackbar(((Activity) context), errorMessage);
                                    WaitingDialog.dismiss(waitingDialog);
                                }
                            }
                        });
                    }
                });
                joinGroupDialog.show();
            }
        });

        // Loads the public list once at view creation; the joined list is loaded later in
        // onResume.
        getPublicGroups("");
        return mView;
    }

    /*
    This method want all user's joined groups.
    auto save received groups to db...
     */
    private void getMyGroups() {
        // handleRequestloadingAnimation is called with 0 before the request, 1 on success and 2 on
        // failure, with the retry icon of the matching list.
        handleRequestloadingAnimation(retryMyGroupsImageView, 0);
        groupServices.getMyGroups(0, new GroupServices.GroupListener() {
            @Override
            public void onObjectsReady(List<Group> groups, List<RepliedGroupMessage> repliedMessages) {
                handleRequestloadingAnimation(retryMyGroupsImageView, 1);
                // delete all groups for this user. maybe some user's groups are invalidated...
                ObjectBox.get().boxFor(Group.class).query().equal(Group_.groupType, 0L).build().remove();
                ObjectBox.get().boxFor(Group.class).put(groups);
                // The same list object backs both the adapter and the membership checks made by
                // the public list.
                myGroups = groups;
                // A new adapter is built on every refresh rather than updating the old one, so the
                // replied messages from this response always match the groups shown.
                myGroupRecyclerViewAdapter = new MyGroupRecyclerViewAdapter(groups);
                myGroupRecyclerViewAdapter.setRepliedMessages(repliedMessages);
                myGroupRecyclerViewAdapter.setOnClickListener(new MyGroupRecyclerViewAdapter.ItemClickListener() {
                    @Override
                    public void onItemClicked(Group group) {
                        Intent intent = new Intent(context, GroupActivity.class);
                        intent.putExtra("group", group);
                        context.startActivity(intent);
                    }
                });
                myGroupsRecyclerView.setAdapter(myGroupRecyclerViewAdapter);
            }

            @Override
            public void onFailed(String errorMessage) {
                handleRequestloadingAnimation(retryMyGroupsImageView, 2);
                SnackbarHelper.showSnackbar(((Activity) context), errorMessage);
                // Besides the snackbar, each failure is also passed to NetworkConnectivity with
                // code 0 and no extra data.
                NetworkConnectivity.handleServerResponding(context, 0, null);
            }
        });
    }

    private void getPublicGroups(String searchStr) {
        handleRequestloadingAnimation(retryPublicGroupsImageView, 0);
        String sortQuery = "lastPomo";
        // Spinner position picks the sort key sent to the server. For example, position 2 sends
        // "new", while any position outside 0 to 3 keeps the default "lastPomo".
        switch (sortSpinner.getSelectedItemPosition()) {
            case 0:
                sortQuery = "lastPomo";
                break;
            case 1:
                sortQuery = "member";
                break;
            case 2:
                sortQuery = "new";
                break;
            case 3:
                sortQuery = "verified";
                break;
        }

        // The search string goes through unchanged, and an empty string asks for the unfiltered
        // list.
        groupServices.getPublicGroups(0, searchStr, sortQuery, 0, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List list) {
                handleRequestloadingAnimation(retryPublicGroupsImageView, 1);
                publicGroupRecyclerViewAdapter = new GroupRecyclerViewAdapter(list);
                publicGroupsRecyclerView.setAdapter(publicGroupRecyclerViewAdapter);

                publicGroupRecyclerViewAdapter.setOnClickListener(new GroupRecyclerViewAdapter.ItemClickListener() {
                    @Override
                    public void onItemClicked(Group group) {
                        // first check if user is in this group... if yes go to group activity. otherwise show join conf. dialog...
                        if (myGroups == null)
                            return;
                        // Membership is decided by Group equality against the joined list. When it
                        // matches, the instance from myGroups, as loaded by getMyGroups, is passed
                        // to GroupActivity instead of the tapped public item.
                        if (myGroups.contains(group)) {
                            Group selectedGroup = myGroups.get(myGroups.indexOf(group));
                            Intent intent = new Intent(context, GroupActivity.class);
                            intent.putExtra("group", selectedGroup);
                            context.startActivity(intent);
                        } else {
                            showDialogForJoinToGroup(group);
                        }
                    }

                    @Override
                    public void onItemLongClicked(Group group) {
                        // Hiding asks for confirmation first; the request runs only from the
                        // positive button.
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, "Hide?", " U sure?", null, null);
                        customAlertDialog.show();
                        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The group is hidden by its id, and the public list is not
                                // reloaded afterwards, so the row stays visible until the next
                                // fetch. Both outcomes report through the inherited activity
                                // field.
                                groupServices.hideGroupInPublic(group.getId(), new SuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        SnackbarHelper.showSnackbar(activity, message);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(String errorMessage) {
                // On failure the old adapter, if any, remains in place, and only the retry state
                // changes.
                SnackbarHelper.showSnackbar(((Activity) context), errorMessage);
                handleRequestloadingAnimation(retryPublicGroupsImageView, 2);
            }
        });
    }

    private void showDialogForJoinToGroup(final Group group) {
        // The group title is formatted into the question, so the user sees which group they are
        // about to join.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getString(R.string.text_dialog_title_join_to_group), String.format(getString(R.string.text_dlg_desc_wanna_join_to_group), group.getTitle()), getString(R.string.text_yes), getString(R.string.text_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group's unique string is sent as the join code, which is the same request
                // the join-by-code dialog makes.
                joinToGroup(group.getUniqueStr());
            }
        });
        customAlertDialog.show();
    }

    private void joinToGroup(String joinCode) {
        // Unlike the join-by-code flow, no waiting dialog is shown here. Error code -1230 is
        // routed to the same increase action, and other errors show a plain snackbar.
        groupServices.joinGroup(0, joinCode, new BaseService.ObjectListenerErrCode() {
            @Override
            public void onObjectReady(Object o) {
                Intent intent = new Intent(context, GroupActivity.class);
                intent.putExtra("group", (Group) o);
                context.startActivity(intent);
            }

            @Override
            public void onFailed(String errorMessage, int errCode) {
                if (errCode == -1230) {
                    SnackbarHelper.showSnackbarCustomAction(((Activity) context), errorMessage, context.getString(R.string.text_increase), 5000, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showIncreaseGroupCountDlg();
                        }
                    });
                } else
                    SnackbarHelper.showSnackbar(((Activity) context), errorMessage);
            }
        });
    }

    private void showIncreaseGroupCountDlg() {
        // The value 1000 is formatted into the description and also passed as the level to
        // doubleGrpCounts, so the text and the request use the same number.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.text_title_max_groups_count), String.format(context.getString(R.string.text_desc_double_groups_count), 1000), context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doubleGrpCounts(1000);
            }
        });
        // The negative button has no action of its own.
        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        customAlertDialog.show();
    }

    private void doubleGrpCounts(int level) {
        // The dialog is kept in the field so that the success and failure callbacks can dismiss
        // it; a second call before the first finishes replaces the reference.
        waitingDialog = WaitingDialog.showDialog(context);
        // The two boolean flags and the level are forwarded as given. The result is only reported
        // to the user; neither list is reloaded.
        new UserServices(context).doubleGroupAndCompetitionCount(true, false, level, new SuccessListener() {
            @Override
            public void onSuccess() {
                waitingDialog.dismiss();
                SnackbarHelper.showSnackbar(((Activity) context), context.getString(R.string.text_successfully_done));
            }

            @Override
            public void onFailed(String errorMessage) {
                waitingDialog.dismiss();
                SnackbarHelper.showSnackbar(((Activity) context), errorMessage);
            }
        });
    }

    /**
     * Any "gm_replied_to_me" local broadcast triggers a full reload of the joined list, which
     * rebuilds the adapter with fresh replied messages. The callback's context parameter shadows
     * the field but is not used.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMyGroups();
        }
    };

    /**
     * Paired with unregisterReceiver in onDestroyView.
     */
    private void registerReceiver() {
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // through the same manager reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("gm_replied_to_me"));
    }

    private void unregisterReceiver() {
        // Uses the context field, which onCreateView sets before onDestroyView can run, so the
        // same manager instance that registered the receiver removes it.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);

    }
}
