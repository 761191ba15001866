/*
 * Shows a star rating with an optional comment box and prompts for a comment when the rating is
 * low. Both public widgets are read by whoever handles the buttons, and the negative button always
 * closes the dialog after its listener runs.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.lorrolin.studyroom.R;

public class AdviserRateDialog extends Dialog {

    public final EditText userCommentEditText;
    public final AppCompatRatingBar ratingBar;
    private final Button cancelButton, okButton;
    private Context context;
    private final TextView writeCommentTextView;

    public AdviserRateDialog(Context context, int fixMaterialPaddingStyle) {
        // Uses the platform light alert-dialog theme.
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;

        setContentView(R.layout.dialog_adviser_rate);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ratingBar = findViewById(R.id.ratingBar);
        userCommentEditText = findViewById(R.id.user_comment_editText);
        writeCommentTextView = findViewById(R.id.write_comment_textView);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The prompt appears only for a rating under 4 with no comment typed: 3.5 stars
                // with an empty box shows it, while 4 stars hides it. It is re-evaluated only when
                // the rating changes, not as the comment is typed.
                writeCommentTextView.setVisibility(v < 4 && userCommentEditText.getText().toString().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after OK; closing it is left to the given listener.
                onClickListener.onClick(view);
            }
        });
    }

    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the dialog always closes.
                onClickListener.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Skips showing when the owning activity is finishing, so no window is attached to an
        // activity that is being torn down.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        super.show();
    }
}
