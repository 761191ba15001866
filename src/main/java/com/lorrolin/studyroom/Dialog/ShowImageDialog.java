/*
 * Builds an alert-styled dialog from its constructor arguments: a title, two description lines, an
 * optional bitmap and up to two buttons. Both buttons start out doing nothing but dismissing the
 * dialog. The two setter methods replace those handlers with ones that run the caller's listener
 * and then dismiss. They therefore take effect only if called before the user taps. show is
 * skipped when the hosting activity is finishing.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrolin.studyroom.R;

public class ShowImageDialog extends Dialog {
    private final Button okButton;
    private final Button cancelButton;
    private TextView titleTextView, descriptionTextView, description2TextView;
    private ImageView imageView;
    private final Context context;

    public ShowImageDialog(Context context, String title, String description, String description2, Bitmap bitmap, String positiveBtnText, String negativeBtnText) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;
        setContentView(R.layout.dialog_show_image);
        // The window background is made transparent, so only what the inflated layout draws is
        // visible around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        titleTextView = findViewById(R.id.title_textView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        description2TextView = findViewById(R.id.description2TextView);
        imageView = findViewById(R.id.imageView);
        descriptionTextView.setText(description);
        description2TextView.setText(description2);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        titleTextView.setText(title);
        // The image view is made visible and filled only when a bitmap is given; with null it
        // keeps whatever visibility the layout declares.
        if (bitmap != null){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        }
        // A null positive text keeps the label the layout provides, while the negative label is
        // always set and the button is removed from the layout when that text is null or empty.
        if (positiveBtnText != null) {
            okButton.setText(positiveBtnText);
        }
        cancelButton.setText(negativeBtnText);

        if (negativeBtnText == null || negativeBtnText.isEmpty()) {
            cancelButton.setVisibility(View.GONE);
        }

        // Default handlers that just dismiss; the setter methods below overwrite them.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowImageDialog.this.dismiss();//dismiss dialog
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowImageDialog.this.dismiss();//dismiss dialog
            }
        });
    }

    /**
     * A method to handle positive button click
     *
     * @param listener the OnClickListener
     */
    public void setOnPositiveButtonClickListenr(View.OnClickListener listener) {
        // Replaces the default handler: the caller's listener runs first and the dismiss follows,
        // so the listener still sees the dialog showing.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                ShowImageDialog.this.dismiss();//dismiss dialog
            }
        });
    }

    /**
     * A method to handle negative button click
     *
     * @param listener the OnClickListener
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener listener) {
        // Same pattern as the positive setter, applied to the negative button: listener first,
        // then dismiss.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                ShowImageDialog.this.dismiss();//dismiss dialog
            }
        });
    }

    @Override
    public void show() {
        // Only an Activity context is checked; when that activity is finishing the method returns
        // without showing, so callers cannot assume the dialog is visible after calling show.
        if (context instanceof Activity) {
            boolean isFinishing = ((Activity) context).isFinishing();
            if (isFinishing)
                return;
        }
        super.show();
    }
}
