/*
 * Collects an adviser profile (name, bio, contact number, email, card number, active and private
 * flags, photo) and sends it through AdviserServices, then opens the adviser room with the adviser
 * the service returns. onCreate chooses edit mode when the launching intent carries an "adviser"
 * extra and fills the fields from it; otherwise it chooses create mode and fills number and email
 * from the stored user. The photo comes from the image picker started in pickImage and is decoded
 * in onActivityResult into adviserPhotoBitmap, which both the done button's validation and the
 * submit methods read. Each submit shows a waiting dialog, and its listener dismisses that dialog
 * on both success and failure.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Activity.MoreUserInfoActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.ImageHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.github.dhaval2404.imagepicker.ImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class RegisterAdviserActivity extends BaseActivity {

    /**
     * Request code given to the image picker; onActivityResult treats a result as a picked photo
     * only when it carries this code.
     */
    public static final int PICK_IMAGE_REQUSET_CODE = 321;
    EditText nameEditText, descriptionEditText, numberEditText, emailEditText, cardNumberEditText;
    CheckBox isActiveCheckBox, isPrivateCheckBox;
    Button doneButton;
    AlertDialog waitingDialog;
    /**
     * Decoded picked photo. It stays null until a pick succeeds, and null blocks submitting a new
     * adviser but not an edit.
     */
    private Bitmap adviserPhotoBitmap;
    private CircleImageView photoCircleImageView;
    private Context context;
    /**
     * Non-null only when the intent carried an "adviser" extra; its presence decides prefill, the
     * photo rule and which submit method runs.
     */
    private Adviser editingAdviser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_adviser);
        setRightDirection();
        setStatusBarColor();

        context = this;
        nameEditText = findViewById(R.id.name_editText);
        descriptionEditText = findViewById(R.id.description_editText);
        numberEditText = findViewById(R.id.number_editText);
        emailEditText = findViewById(R.id.email_editText);
        cardNumberEditText = findViewById(R.id.card_number_editText);
        isActiveCheckBox = findViewById(R.id.is_active_checkBox);
        isPrivateCheckBox = findViewById(R.id.is_private_checkBox);
        photoCircleImageView = findViewById(R.id.photo_circleImageView);
        doneButton = findViewById(R.id.confirm_button);


        if (getIntent().getSerializableExtra("adviser") != null) {
            editingAdviser = (Adviser) getIntent().getSerializableExtra("adviser");
        }
        // Set before the edit-mode block so that an edited adviser's own active flag replaces this
        // default.
        isActiveCheckBox.setChecked(true); // default value

        if (editingAdviser != null) {
            // Visibility of the active checkbox is changed only in edit mode.
            isActiveCheckBox.setVisibility(View.VISIBLE);
            nameEditText.setText(editingAdviser.getName());
            descriptionEditText.setText(editingAdviser.getBio());
            numberEditText.setText(editingAdviser.getNumber());
            emailEditText.setText(editingAdviser.getEmail());
            cardNumberEditText.setText(editingAdviser.getCardNumber());
            isActiveCheckBox.setChecked(editingAdviser.isActive());
            isPrivateCheckBox.setChecked(editingAdviser.isPrivate());
            // The photo is loaded only when the adviser has one; the fallback drawable is used if
            // Glide is handed a null model.
            if (editingAdviser.getPhoto() != null) {
                Glide.with(this).load(editingAdviser.getPhotoCompleteAddress()).fallback(R.drawable.ic_baseline_groups_24).into(photoCircleImageView);
            }
        }

        User user = Constants.getUser();
        // Runs after the edit-mode prefill, and the null check keeps an edited adviser's own
        // number and email from being replaced by the user's.
        if (editingAdviser == null && user != null) {
            numberEditText.setText(user.getNumber());
            emailEditText.setText(user.getEmail());
        }

        photoCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name and bio, then contact info, then card number, then
                // photo. The first failing check shows its snackbar and nothing is sent.
                if (nameEditText.getText().toString().isEmpty() || descriptionEditText.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_fill_blank_items_formal));
                } else {
                    // Only lengths are checked: a 10-character number or an 8-character email is
                    // rejected, while any 11-character number with a 9-character email passes.
                    if (numberEditText.length() < 11 || emailEditText.length() < 9) {
                        SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_fill_your_contact_info));
                    } else if (cardNumberEditText.length() < 16) {
                        SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_fill_card_number_correctly));
                    } else if (adviserPhotoBitmap == null && editingAdviser == null) {
                        SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_adviser_empty_pic));
                    } else {
                        if (editingAdviser == null) {
                            createAdviser();
                        } else {
                            editAdviser();
                        }
                    }
                }
            }
        });

    }

    /**
     * Sends the form fields, a fixed -1, both checkbox states and the picked bitmap as a new
     * adviser registration.
     */
    private void createAdviser() {
        waitingDialog = WaitingDialog.showDialog(context);
        AdviserServices adviserServices = new AdviserServices(context);
        adviserServices.registerAsAdviser(
                nameEditText.getText().toString(),
                descriptionEditText.getText().toString(),
                -1,
                isActiveCheckBox.isChecked(),
                isPrivateCheckBox.isChecked(),
                numberEditText.getText().toString(),
                emailEditText.getText().toString(),
                cardNumberEditText.getText().toString(),
                adviserPhotoBitmap,
                new BaseService.ObjectListener() {
                    @Override
                    public void onObjectReady(Object object) {
                        // go to adviser room
                        Intent intent = new Intent(context, AdviserRoomActivity.class);
                        // The cast expects the service to return an Adviser, which the room
                        // activity receives as its "adviser" extra.
                        intent.putExtra("adviser", (Adviser) object);
                        startActivity(intent);
                        finish();
                        // This method is called only in create mode, so the check holds here and
                        // the user-info screen starts after the room, opening on top of it.
                        if (editingAdviser == null) {
                            Intent intent2 = new Intent(context, MoreUserInfoActivity.class);
                            startActivity(intent2);
                        }
                        // The waiting dialog is dismissed only after navigation has started.
                        WaitingDialog.dismiss(waitingDialog);
                    }

                    @Override
                    public void onFailed(String message) {
                        SnackbarHelper.showSnackbar((Activity) context, message);
                        WaitingDialog.dismiss(waitingDialog);
                    }
                });
    }

    /**
     * Sends the same fields through the same service call as createAdviser, with
     * adviserPhotoBitmap possibly null in this mode. On success it opens the adviser room without
     * the extra user-info screen.
     */
    private void editAdviser() {
        waitingDialog = WaitingDialog.showDialog(context);
        AdviserServices adviserServices = new AdviserServices(context);
        adviserServices.registerAsAdviser(
                nameEditText.getText().toString(),
                descriptionEditText.getText().toString(),
                -1,
                isActiveCheckBox.isChecked(),
                isPrivateCheckBox.isChecked(),
                numberEditText.getText().toString(),
                emailEditText.getText().toString(),
                cardNumberEditText.getText().toString(),
                adviserPhotoBitmap,
                new BaseService.ObjectListener() {
                    @Override
                    public void onObjectReady(Object object) {
                        // go to adviser room
                        Intent intent = new Intent(context, AdviserRoomActivity.class);
                        intent.putExtra("adviser", (Adviser) object);
                        startActivity(intent);
                        finish();

                        WaitingDialog.dismiss(waitingDialog);
                    }

                    @Override
                    public void onFailed(String message) {
                        SnackbarHelper.showSnackbar((Activity) context, message);
                        WaitingDialog.dismiss(waitingDialog);
                    }
                });
    }

    /**
     * The picker crops the image and compresses it to about 200 KB before returning with
     * PICK_IMAGE_REQUSET_CODE.
     */
    private void pickImage() {
        ImagePicker.with(this)
                .crop()
                .compress(200)
                .start(PICK_IMAGE_REQUSET_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, so any previously picked bitmap is
        // kept.
        if (requestCode == PICK_IMAGE_REQUSET_CODE && resultCode == RESULT_OK) {

            try {
                // If decoding throws, this assignment never happens, so adviserPhotoBitmap keeps
                // its earlier value and the return skips the preview update.
                adviserPhotoBitmap = ImageHelper.getBitmapFromUri(context, data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
                return;
            }
            // The preview changes only after a successful decode.
            photoCircleImageView.setImageBitmap(adviserPhotoBitmap);
        }
    }
}
