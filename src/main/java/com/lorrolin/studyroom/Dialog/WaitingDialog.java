/*
 * Static helpers that open a non-cancelable spinner dialog and return it. The caller passes it
 * back to dismiss later. Both methods catch and log exceptions rather than throwing, and both
 * treat a null dialog as nothing to do.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.lorrolin.studyroom.R;
import com.satyajit.thespotsdialog.SpotsDialog;

public class WaitingDialog {
    public static final String TAG = "WaitingDialog";

    /**
     * A method to show waiting dialog
     *
     * @param context the context
     */
    public static AlertDialog showDialog(Context context, String title) {
        try {
            // A null context or a finishing Activity yields null. A non-Activity context fails the
            // cast; the catch block logs that and also returns null.
            if (context == null || ((Activity) context).isFinishing())
                return null;
            SpotsDialog.Builder spotsDialogBuilder = new SpotsDialog.Builder();
            AlertDialog waitingDialog = spotsDialogBuilder.setContext(context)
                    .setMessage(title)
                    .setCancelable(false)
                    .build();
            waitingDialog.show();
            return waitingDialog;
        } catch (Exception e) {
            Log.e(TAG, "showDialog: ", e);
            return null;
        }
    }

    /**
     * A method to show waiting dialog
     *
     * @param context the context
     */
    public static AlertDialog showDialog(Context context) {
        // Reads the default "please wait" text from resources before the null check in the
        // overload runs.
        return showDialog(context, context.getString(R.string.text_waiting_please_wait));
    }

    /**
     * To dismiss waiting dialog
     *
     * @param waitingDialog
     */
    public static void dismiss(AlertDialog waitingDialog) {
        // Null is accepted, so a null returned by showDialog can be passed straight back here.
        try {
            if (waitingDialog == null)
                return;
            waitingDialog.dismiss();
        } catch (Exception e) {
            Log.e(TAG, "dismiss: ", e);
        }
    }

}
