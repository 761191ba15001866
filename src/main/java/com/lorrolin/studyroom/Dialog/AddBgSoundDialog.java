/*
 * Shows a form for adding a user background sound and stores it through BgSoundHelper when OK
 * passes validation. Only Cancel is wired in the constructor, so OK does nothing until
 * setOnPositiveButtonClickListenr is called. The caller's listener runs after the sound is saved
 * and the dialog is dismissed. The snackbar path casts the context to Activity.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.lorrolin.studyroom.Helper.BgSoundHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.BgSound;
import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

public class AddBgSoundDialog extends Dialog {
    private final TextInputLayout targetTextInputLayout;
    private Context context;
    private TextView titleTextView;
    public final EditText titleEditText;
    public final EditText descEditText;
    public final EditText linkEditText;
    private AppCompatSpinner activityTypeSpinner;
    private final Button cancelButton;
    private final Button okButton;

    public AddBgSoundDialog(final Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_add_bg_sound);
        // A transparent window background means only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTextView = findViewById(R.id.title_textView);
        titleEditText = findViewById(R.id.title_editText);
        descEditText = findViewById(R.id.desc_editText);
        linkEditText = findViewById(R.id.link_editText);
        targetTextInputLayout = findViewById(R.id.wt_til);
        activityTypeSpinner = findViewById(R.id.activity_type_spinner);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        // This is the default Cancel action. setOnNegativeButtonClickListenr replaces it, and
        // after that Cancel does only what the caller's listener does.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Accepts only a non-empty link ending in lowercase .mp3, so "song.mp3" passes and "song.MP3"
     * fails. Each failure shows a toast and returns false.
     */
    private boolean isLinkValid() {
        String linkStr = linkEditText.getText().toString();
        if (linkStr.isEmpty()) {
            Toast.makeText(context, "Invalid Link", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!linkStr.endsWith(".mp3")) {
            Toast.makeText(context, "Not a valid mp3 Link", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is trimmed before this check but the link is not. If either is empty,
                // a snackbar asks for both and nothing is saved.
                if (getTitleText().length() != 0 && linkEditText.getText().length() != 0) {
                    // title and link are not empty
                    if (!isLinkValid()) {
                        return;
                    }
                } else {
                    SnackbarHelper.showSnackbar((Activity) context, "Enter sound and title");
                    return;
                }

                BgSound bgSound = new BgSound();
                bgSound.setTitle(getTitleText());
                bgSound.setEnDesc(descEditText.getText().toString());
                // The same description text fills both the English and the general description.
                bgSound.setDesc(descEditText.getText().toString());
                bgSound.setLink(linkEditText.getText().toString());
                bgSound.setUserAdded(true);
                // Stores the spinner position as text, so the third entry becomes "2".
                bgSound.setActivityType(String.valueOf(activityTypeSpinner.getSelectedItemPosition()));

                BgSoundHelper.addNewBgSound(bgSound);

                // Dismiss runs before the caller's listener, so the listener sees the sound
                // already saved.
                dismiss();
                listener.onClick(view);
            }
        });

    }


    public String getTitleText() {
        return titleEditText.getText().toString().trim();
    }

    public void setOnNegativeButtonClickListenr(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
