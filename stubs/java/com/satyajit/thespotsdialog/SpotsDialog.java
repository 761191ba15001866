// Stand-in for the spots progress dialog library (not served by the registry): a plain progress
// AlertDialog, a spinning indicator beside the message.
package com.satyajit.thespotsdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builder keeps the context, message and cancelable flag (cancelable unless set otherwise), and
 * each build() call makes a new dialog whose row is padded by 24 dp on every side.
 */
public class SpotsDialog extends AlertDialog {

    private SpotsDialog(Context context, String message, boolean cancelable) {
        super(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView messageTextView = new TextView(context);
        messageTextView.setText(message);
        messageTextView.setPaddingRelative(padding, 0, 0, 0);
        layout.addView(messageTextView);
        setView(layout);
        setCancelable(cancelable);
    }

    public static class Builder {

        private Context context;
        private String message;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog build() {
            return new SpotsDialog(context, message, cancelable);
        }
    }
}
