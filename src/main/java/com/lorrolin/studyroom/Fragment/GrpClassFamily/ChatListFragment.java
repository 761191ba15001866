/*
 * Shows the signed-in user's chats in a list and lets them toggle muting of private messages and
 * blocking of new private chats. The list is fetched through MessageServices on resume, on a retry
 * tap, when the tab at position 1 of SalonActivity is selected, and on every in-app broadcast with
 * action "pm". Each fetch replaces the adapter and sends the number of chats that have unread
 * messages to the activity's tab. Both toggles call UserServices and change the shared User from
 * Constants only on success, then store it in ObjectBox and relabel their button. onCreateView
 * sets context, recyclerView, messageServices and user, so it must run before any fetch or toggle.
 */
package com.lorrolin.studyroom.Fragment.GrpClassFamily;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Activity.SalonActivity;
import com.lorrolin.studyroom.Adapter.ChatListRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MessageServices;
import com.lorrolin.studyroom.WebService.UserServices;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * A fragment representing a list of chats.
 */
public class ChatListFragment extends BaseFragment {

    public static final String TAG = "ChatListFragment";
    ImageView retryImageView;
    private ChatListRecyclerViewAdapter chatListRecyclerViewAdapter;
    private RecyclerView recyclerView;
    private Context context;
    private User user;
    private Button muteButton;
    private Button disablePvButton;
    private MessageServices messageServices;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so broadcasts refresh the list
     * only while the view exists.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMyChats();
        }
    };

    public ChatListFragment() {
    }

    /**
     * The argument bundle stays empty; nothing is read back from it.
     */
    public static ChatListFragment newInstance() {
        ChatListFragment fragment = new ChatListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here reloads the list each time the fragment comes back to the foreground, not
        // only when the view is created.
        getMyChats();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; context was set there, so it is available
        // for the unregister call.
        unregisterReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        // This context is later cast to SalonActivity and to Activity, so the fragment must be
        // hosted by SalonActivity or the cast below throws ClassCastException.
        context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.members_recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        muteButton = view.findViewById(R.id.mute_button);
        disablePvButton = view.findViewById(R.id.disable_new_chat_button);
        retryImageView = view.findViewById(R.id.retry_imageView);
        messageServices = new MessageServices(context);
        // The user can be null; the two label setters return early in that case and leave the
        // default button text.
        user = Constants.getUser();
        setMuteButtonText();
        setDisableChatButtonText();
        registerReceiver();
        retryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyChats();
            }
        });
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMuteState();
            }
        });
        disablePvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A warning dialog is shown only when new chats are about to be disabled, and the
                // toggle then waits for its positive button; re-enabling toggles at once.
                if (!user.isDisableChat()) {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getString(R.string.text_warning),
                            getString(R.string.text_dlg_desc_disable_chat_warning), null, null);
                    customAlertDialog.show();
                    customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleDisableChat();
                        }
                    });
                } else
                    toggleDisableChat();


            }
        });
        SalonActivity salonActivity = (SalonActivity) context;
        salonActivity.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    getMyChats();
                }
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


    /**
     * Sends 0 when messages are currently muted and 1 otherwise, with -1 as the second argument,
     * while a waiting dialog is shown. Example: with isMutePm true it sends 0, and on success the
     * flag becomes false and the button shows text_unmute. On failure the dialog closes and the
     * flag and label stay as they were.
     */
    private void toggleMuteState() {
        AlertDialog dlg = WaitingDialog.showDialog(context);
        UserServices userServices = new UserServices(context);
        userServices.muteNotif(user.isMutePm() ? 0 : 1, -1, new SuccessListener() {
            @Override
            public void onSuccess() {
                user.setMutePm(!user.isMutePm());
                ObjectBox.get().boxFor(User.class).put(user);
                setMuteButtonText();
                WaitingDialog.dismiss(dlg);
            }

            @Override
            public void onFailed(String message) {
                WaitingDialog.dismiss(dlg);
            }
        });

    }

    /**
     * Sends the negated flag to the server; like the mute toggle, the local User is flipped and
     * saved only after the server reports success.
     */
    private void toggleDisableChat() {
        AlertDialog dlg = WaitingDialog.showDialog(context);
        UserServices userServices = new UserServices(context);
        userServices.disableChat(!user.isDisableChat(), new SuccessListener() {
            @Override
            public void onSuccess() {
                user.setDisableChat(!user.isDisableChat());
                ObjectBox.get().boxFor(User.class).put(user);
                setDisableChatButtonText();
                WaitingDialog.dismiss(dlg);
            }

            @Override
            public void onFailed(String message) {
                WaitingDialog.dismiss(dlg);
            }
        });

    }

    private void setMuteButtonText() {
        if (user == null)
            return;
        muteButton.setText(getString(user.isMutePm() ? R.string.text_mute : R.string.text_unmute));
    }

    private void setDisableChatButtonText() {
        if (user == null)
            return;


        // The label names the action a tap will perform: enable when chats are disabled, disable
        // otherwise.
        disablePvButton.setText(getString(user.isDisableChat() ? R.string.text_enable_new_pv_chat : R.string.text_disable_new_pv_chat));
    }

    /**
     * Passes 0 to handleRequestloadingAnimation before the request, 1 on success and 2 on failure.
     * Returns without a request while context or recyclerView is still null, which is the case
     * before onCreateView.
     */
    private void getMyChats() {
        handleRequestloadingAnimation(retryImageView, 0);
        if (context != null) {
            if (recyclerView == null) {
                return;
            }
            messageServices.getMyChats(new BaseService.ListOfObjectListener() {
                @Override
                public void onObjectsReady(List srcList) {
                    handleRequestloadingAnimation(retryImageView, 1);
                    // Counts chats, not messages: unread counts of 3, 0 and 1 give a tab count of
                    // 2.
                    int unreadChatCount = 0;
                    for (Chat chat : (List<Chat>) srcList)
                        unreadChatCount += chat.getUnreadCount() > 0 ? 1 : 0;
                    // getActivity returns null once the fragment is detached, so a late callback
                    // would throw here; the exception is logged and the list is still updated.
                    try {
                        SalonActivity salonActivity = (SalonActivity) getActivity();
                        salonActivity.setUnreadPrivateMessagesCountOnTab(unreadChatCount);
                    } catch (Exception e) {
                        Log.e(TAG, "onObjectsReady: ", e);
                    }

                    // A new adapter is built on every fetch, so the click listener has to be
                    // attached again each time.
                    chatListRecyclerViewAdapter = new ChatListRecyclerViewAdapter(srcList);
                    recyclerView.setAdapter(chatListRecyclerViewAdapter);
                    setAdapterItemClickListener();
                }

                @Override
                public void onFailed(String message) {
                    handleRequestloadingAnimation(retryImageView, 2);
                    // The failure message from the service is shown in a snackbar on the hosting
                    // activity.
                    SnackbarHelper.showSnackbar((Activity) context, message);

                }
            });
        }

    }

    private void setAdapterItemClickListener() {
        chatListRecyclerViewAdapter.setOnClickListener(new ChatListRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClicked(Chat contact) {
                // A contact id of -1 is treated as not openable and only shows an error snackbar;
                // other chats are passed to PMActivity under the "contactInfo" extra.
                if (contact.getContactId() != -1) {
                    Intent intent = new Intent(getActivity(), PMActivity.class);
                    intent.putExtra("contactInfo", contact);
                    startActivity(intent);
                } else
                    SnackbarHelper.showSnackbar(getActivity(), "err");

            }
        });
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app, and the filter limits
     * them to the "pm" action.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("pm"));
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }
}
