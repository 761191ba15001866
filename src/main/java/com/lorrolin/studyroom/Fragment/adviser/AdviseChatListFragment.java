package com.lorrolin.studyroom.Fragment.adviser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.adviser.AdviseeTabedActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviserPmActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviserRoomActivity;
import com.lorrolin.studyroom.Activity.adviser.AdvisersSalonActivity;
import com.lorrolin.studyroom.Adapter.adviser.AdviseChatListRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Adviser.AdviseChat;
import com.lorrolin.studyroom.Model.Adviser.Advisee;
import com.lorrolin.studyroom.MyFirebaseMessagingService;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Lists advice chats for either the adviser or the advisee side. It reloads on resume, on
 * switching to tab 1, and on each local "pm" broadcast.
 */
public class AdviseChatListFragment extends Fragment {

    public static final String TAG = "AdviseChatListFrag";

    private Context context;

    private RecyclerView recyclerView;
    private Button muteButton;
    private AdviseChatListRecyclerViewAdapter chatListRecyclerViewAdapter;
    private AdviserServices adviserServices;
    private int adviserId;
    private boolean imAdviser;
    /**
     * Lets tab selection reload only when tab 1 is entered from another tab.
     */
    public int lastTabSelectedPos = 0;

    public static final String ARG_PARAM1 = "imAdviser";
    public static final String ARG_PARAM2 = "adviserId";


    /**
     * Without arguments, imAdviser stays false and adviserId stays 0, so the advisee list is
     * loaded.
     */
    public static AdviseChatListFragment newInstance(boolean imAdviser, int adviserId) {
        AdviseChatListFragment fragment = new AdviseChatListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, imAdviser);
        args.putInt(ARG_PARAM2, adviserId);
        fragment.setArguments(args);
        return fragment;
    }

    public AdviseChatListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imAdviser = getArguments().getBoolean(ARG_PARAM1);
            adviserId = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMyChats();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        // context is first set here, so getMyChats does nothing until the view exists.
        context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.members_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        muteButton = (Button) view.findViewById(R.id.mute_button);
        Button newChatButton = (Button) view.findViewById(R.id.disable_new_chat_button);
        muteButton.setVisibility(View.GONE);
        newChatButton.setVisibility(View.GONE);

        adviserServices = new AdviserServices(context);
        // Paired with unregisterReceiver in onDestroyView; while registered, push messages are not
        // shown as notifications.
        registerReceiver();

        // The host must be AdvisersSalonActivity or AdviserRoomActivity; any other host throws
        // ClassCastException.
        TabLayout tabLayout;
        if (context instanceof AdvisersSalonActivity) {
            tabLayout = ((AdvisersSalonActivity) context).tabs;
        } else {
            tabLayout = ((AdviserRoomActivity) context).tabs;
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting tab 1 does not reload; only a move onto it from another tab does.
                if (tab.getPosition() == 1 && lastTabSelectedPos != 1) {
                    getMyChats();
                }
                lastTabSelectedPos = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    private void getMyChats() {
        // onResume or a broadcast can arrive before onCreateView has run.
        if (context == null || recyclerView == null)
            return;

        if (imAdviser)
            getAdviserChats();
        else
            getAdviseeChats();
    }

    private void getAdviserChats() {
        adviserServices.getAdviserChats(adviserId, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(java.util.List list) {
                // Badge numbers: three chats with 2, 0 and 5 unread give privateMessagesCount 3
                // and unseensCount 7.
                int unseensCount = 0;
                List<AdviseChat> chats = list;
                for (AdviseChat chat : chats) {
                    unseensCount += chat.getUnreadCount();
                }
                int privateMessagesCount = list.size();

                // A badge failure, such as a null activity after detach, is logged so the list
                // still gets its adapter.
                try {
                    if (AdviseChatListFragment.this.context instanceof AdvisersSalonActivity)
                        ((AdvisersSalonActivity) getActivity()).setUnreadPrivateMessagesCountOnTab(privateMessagesCount, unseensCount);
                    else
                        ((AdviserRoomActivity) getActivity()).setUnreadPrivateMessagesCountOnTab(privateMessagesCount, unseensCount);
                } catch (Exception e) {
                    Log.e(TAG, "onObjectsReady: ", e);
                }

                // A new adapter is built on each load, so the click listener has to be attached
                // again.
                chatListRecyclerViewAdapter = new AdviseChatListRecyclerViewAdapter(list, imAdviser);
                recyclerView.setAdapter(chatListRecyclerViewAdapter);
                setAdapterItemClickListener();
            }

            @Override
            public void onFailed(String message) {
                SnackbarHelper.showSnackbar((Activity) context, message);
            }
        });
    }

    private void getAdviseeChats() {
        adviserServices.getAdviseeChats(new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(java.util.List list) {
                int unseensCount = 0;
                List<AdviseChat> chats = list;
                for (AdviseChat chat : chats) {
                    unseensCount += chat.getUnreadCount();
                }
                int privateMessagesCount = list.size();

                try {
                    if (AdviseChatListFragment.this.context instanceof AdvisersSalonActivity)
                        ((AdvisersSalonActivity) getActivity()).setUnreadPrivateMessagesCountOnTab(privateMessagesCount, unseensCount);
                    else
                        ((AdviserRoomActivity) getActivity()).setUnreadPrivateMessagesCountOnTab(privateMessagesCount, unseensCount);
                } catch (Exception e) {
                    Log.e(TAG, "onObjectsReady: ", e);
                }

                chatListRecyclerViewAdapter = new AdviseChatListRecyclerViewAdapter(list, imAdviser);
                recyclerView.setAdapter(chatListRecyclerViewAdapter);
                setAdapterItemClickListener();
            }

            @Override
            public void onFailed(String message) {
                SnackbarHelper.showSnackbar((Activity) context, message);
            }
        });
    }

    private void setAdapterItemClickListener() {
        chatListRecyclerViewAdapter.setOnClickListener(new AdviseChatListRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClicked(AdviseChat item) {
                // A contactId of -1 gives no chat to open.
                if (item.getContactId() == -1) {
                    SnackbarHelper.showSnackbar(getActivity(), "err");
                    return;
                }
                Advisee advisee = new Advisee();

                if (imAdviser) {
                    advisee.setStudentId(item.getContactId());
                    advisee.setStudentName(item.getName());
                    // Takes this chat's unread count off the global advisee tally before the chat
                    // opens.
                    Constants.getUnseens().addAdviseePm(-item.getUnreadCount());

                    Intent intent = new Intent(getActivity(), AdviseeTabedActivity.class);
                    intent.putExtra("advisee", advisee);
                    intent.putExtra("adviserId", adviserId);

                    startActivity(intent);
                } else {
                    // I am advisee
                    advisee.setStudentId(Constants.getUserId());
                    advisee.setStudentName(Constants.getUser().getName());
                    Constants.getUnseens().setAdviserPmSeen();

                    Intent intent = new Intent(getActivity(), AdviserPmActivity.class);
                    intent.putExtra("advisee", advisee);
                    intent.putExtra("adviserId", item.getStarterId());
                    intent.putExtra("adviserName", item.getName());

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Any local "pm" broadcast triggers a full reload of the list.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMyChats();
        }
    };

    private void registerReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("pm"));
        // Notifications stay off while this list is registered; unregisterReceiver turns them back
        // on.
        MyFirebaseMessagingService.setShowAsNotif(false);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        MyFirebaseMessagingService.setShowAsNotif(true);
    }
}
