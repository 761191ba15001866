/*
 * Alert with a mentor illustration that can be animated. The title and the negative button are
 * hidden when they are absent, and the dialog cannot be cancelled by back or by an outside touch,
 * so only its buttons close it. The positive and negative setters run the caller's listener and
 * then dismiss. startAnimation loads and starts an animated vector that onStop stops, and show
 * does nothing for a finishing Activity.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.lorrolin.studyroom.R;

public class MentorAlertDialog extends Dialog {
    /**
     * Held so onStop can stop the animation; null until startAnimation is called with true.
     */
    private AnimatedVectorDrawableCompat animatedVectorDrawableCompat;
    private Context context;
    private TextView titleTextView;
    private View dividerView;
    private TextView descriptionTextView;
    private final Button cancelButton;
    private final Button okButton;
    private final ImageView mentorImageView;

    public MentorAlertDialog(Context context, String title, String description, String positiveButton, String negativeButton) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_mentor_alert);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Turns off dismissal by the back key and by touches outside the dialog.
        this.setCancelable(false);
        titleTextView = (TextView) findViewById(R.id.title_textView);
        dividerView = findViewById(R.id.view);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);
        mentorImageView = (ImageView) findViewById(R.id.mentor_imageView);
        mentorImageView.setVisibility(View.VISIBLE);

        titleTextView.setText(title);
        okButton.setText(positiveButton);
        cancelButton.setText(negativeButton);
        // With a null title the divider becomes INVISIBLE rather than GONE, so it keeps its layout
        // space while the title's space is removed.
        if (title == null) {
            titleTextView.setVisibility(View.GONE);
            dividerView.setVisibility(View.INVISIBLE);
        }
        // A null or empty negative label hides Cancel, leaving OK as the only way out.
        if (negativeButton == null || negativeButton.isEmpty()) {
            cancelButton.setVisibility(View.GONE);
        }
        // Only Cancel gets a default handler; OK does nothing until
        // setOnPositiveButtonClickListenr is called.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMentorVisibility(boolean showMentor) {
        mentorImageView.setVisibility(showMentor ? View.VISIBLE : View.GONE);
    }

    public void startAnimation(boolean animateMentor) {
        // With false, the image keeps whatever drawable it already has.
        if (!animateMentor)
            return;
        // Each call creates a new drawable and overwrites the field, so onStop stops only the
        // latest one.
        animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_stick_mentor);
        mentorImageView.setImageDrawable(animatedVectorDrawableCompat);
        animatedVectorDrawableCompat.start();
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
    }

    public void setOnNegativeButtonClickListenr(final View.OnClickListener listener) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null means startAnimation never ran with true, so there is nothing to stop.
        if (animatedVectorDrawableCompat == null)
            return;
        animatedVectorDrawableCompat.stop();
    }

    @Override
    public void show() {
        // Same finishing-Activity guard as the other dialogs: an activity that is going away gets
        // no new window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
