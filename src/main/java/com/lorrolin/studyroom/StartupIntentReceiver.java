/*
 * On its broadcast, starts AppLockerService. A RuntimeException from startService, such as the
 * platform's IllegalStateException for background starts, is logged instead of crashing the
 * receiver.
 */
package com.lorrolin.studyroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorrolin.studyroom.Service.AppLockerService;

public class StartupIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, AppLockerService.class));
        } catch (RuntimeException ex) {
            Log.e("StartupIntentReceiver", "Could not start AppLockerService", ex);
        }
    }
}
