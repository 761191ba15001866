/*
 * Handles FCM callbacks. A refreshed token is saved to prefs, where Constants.getFcmToken reads
 * it. For each message, "data" is parsed as a PrivateMessage and "notif" as an FcmNotif. A
 * notification is shown only when both parse, the message is not muted and showAsNotif is set.
 * Every message is then rebroadcast locally with msgType as the action.
 */
package com.lorrolin.studyroom;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrolin.studyroom.Helper.NotificationHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.FcmNotif;
import com.lorrolin.studyroom.Model.Message.PrivateMessage;
import com.lorrolin.studyroom.Service.TimerService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MyFcmService";
    /**
     * One static flag shared across the process; setShowAsNotif turns notifications on or off for
     * all later messages.
     */
    public static boolean showAsNotif = true;
    public static final String REMOTE_MESSAGE_INTENT_NAME_PRIVATE_MSG = "pm";
    public static final String REMOTE_MESSAGE_INTENT_NAME_GROUP_MSG = "gm_replied_to_me";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        SharedPrefsHelper.putString(SharedPrefsHelper.FCM_TOKEN_KEY, s);
        Log.d(TAG, "onNewToken: received");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map<String, String> remoteMessage = message.getData();
        String msgType = remoteMessage.get("msgType");
        String dataJson = remoteMessage.get("data");
        Log.d("msg", "onMessageReceived: " + remoteMessage);

        // Each parse has its own try block, so a bad payload still reaches the local broadcast. A
        // failed parse leaves privateMessage null, which suppresses the notification.
        PrivateMessage privateMessage = null;
        try {
            Gson gson = new Gson();
            privateMessage = gson.fromJson(dataJson, PrivateMessage.class);
        } catch (Exception e) {
            Log.e(TAG, "onMessageReceived: ", e);
        }


        try {
            Gson gson = new Gson();
            FcmNotif fcmNotif = gson.fromJson(remoteMessage.get("notif"), FcmNotif.class);
            //if not muted and notifications are enabled, create notif
            if (fcmNotif != null && privateMessage != null
                    && !privateMessage.isMute() && showAsNotif) {
                // Passes whether TimerService reports a running pomodoro. Any exception in this
                // block is logged and the broadcast still goes out.
                NotificationHelper.sendFcmNotificationForeground(MyFirebaseMessagingService.this,
                        fcmNotif,
                        privateMessage,
                        null,
                        TimerService.getInstance().isPomodoroRunning());
            }
        } catch (Exception e) {
            Log.e(TAG, "onMessageReceived: ", e);
        }

        //let local receivers handle the message too
        Intent intent = new Intent(msgType);
        // Receivers get the raw JSON and parse it themselves. An intent reaches only receivers
        // registered for its msgType action, such as "pm" or "gm_replied_to_me".
        intent.putExtra("msgType", msgType);
        intent.putExtra("data", dataJson);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public static void setShowAsNotif(boolean show) {
        showAsNotif = show;
    }
}
