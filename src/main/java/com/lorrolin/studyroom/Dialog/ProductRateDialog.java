/*
 * Collects a star rating and a written comment. Both widgets are public so the code handling the
 * confirm click can read them directly from the dialog. Cancel closes the dialog by default, and
 * show is ignored while the owning Activity is finishing.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.lorrolin.studyroom.R;

public class ProductRateDialog extends Dialog {
    private final Button cancelButton;
    private final Button okButton;
    /**
     * Read by callers after confirmation, together with ratingBar.
     */
    public final EditText userCommentEditText;
    public final AppCompatRatingBar ratingBar;
    private final TextView writeCommentTextView;
    private Context context;

    public ProductRateDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;
        setContentView(R.layout.dialog_product_rate);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ratingBar = findViewById(R.id.ratingBar);
        userCommentEditText = findViewById(R.id.user_comment_editText);
        writeCommentTextView = findViewById(R.id.write_comment_textView);

        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The confirm listener runs without dismissing, so the caller decides when to close after
     * reading ratingBar and userCommentEditText.
     */
    public void setOnPositiveButtonClickListenr(View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * The caller's listener runs before the dialog is dismissed.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener listener) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // An Activity that is finishing can no longer host a new dialog window, so showing is
        // silently skipped.
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        super.show();
    }

}
