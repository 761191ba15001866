/*
 * Shows a form that creates a new family, or edits the one passed in the "group" extra, with only
 * a name, a description, an activity type and an optional photo. A new family gets fixed settings:
 * private, both display flags off, messaging on, and group type 2. An edit sends the existing
 * group's settings back unchanged. Empty fields are flagged inline on their TextInputLayouts
 * rather than in snackbars. On success the saved group opens in FamilyActivity and this screen
 * finishes; on failure a snackbar shows the error.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.GrpClassFamily.FamilyActivity;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.ImageHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class CreateFamilyActivity extends BaseActivity {

    EditText nameEditText, descriptionEditText;
    /**
     * These layouts wrap the name and description fields, show their inline errors, and clear them
     * once a field passes.
     */
    TextInputLayout nameTIL, descTIL;
    AppCompatSpinner activityTypeSpinner;
    /**
     * Stays null unless a photo is picked. A photo is not required here, so create and edit can
     * both send null.
     */
    private Bitmap groupPhotoBitmap;
    private CircleImageView photoCircleImageView;
    Button doneButton;

    private GroupServices groupServices;

    private Context context;

    public static final int PICK_IMAGE_REQUSET_CODE = 321;

    AlertDialog waitingDialog;
    /**
     * Kept as a field rather than a local, because editGroup reads the group's settings from it as
     * well as its id.
     */
    private Group editingGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_family);
        setRightDirection();
        setStatusBarColor();


        context = this;

        nameEditText = findViewById(R.id.name_editText);
        descriptionEditText = findViewById(R.id.description_editText);
        nameTIL = findViewById(R.id.name_textInputLayout);
        descTIL = findViewById(R.id.description_textInputLayout);
        activityTypeSpinner = findViewById(R.id.activity_type_spinner);
        photoCircleImageView = findViewById(R.id.photo_circleImageView);
        doneButton = findViewById(R.id.confirm_button);

        groupServices = new GroupServices(context);


        Intent intent = getIntent();
        // A null extra means a new family is created. Otherwise the name, description, activity
        // type and photo are prefilled.
        editingGroup = (Group) intent.getSerializableExtra("group");
        if (editingGroup != null) {
            nameEditText.setText(editingGroup.getTitle());
            descriptionEditText.setText(editingGroup.getDescription());
            activityTypeSpinner.setSelection(editingGroup.getActivityType());
            if (editingGroup.getImage() != null) {
                Glide.with(this).load(editingGroup.getImageCompleteUrl()).fallback(R.drawable.ic_baseline_groups_24).into(photoCircleImageView);
            }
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
                // Only the name and description are checked. A missing photo does not block the
                // submit.
                if (nameEditText.getText().toString().isEmpty()) {
                    nameTIL.setErrorEnabled(true);
                    nameTIL.setError(getString(R.string.text_snackbar_empty_name));
                    return;
                }
                // Clears the name error as soon as the name is valid, so an old message does not
                // stay when the description check then fails.
                nameTIL.setErrorEnabled(false);

                if (descriptionEditText.getText().toString().isEmpty()) {
                    descTIL.setErrorEnabled(true);
                    descTIL.setError(getString(R.string.text_snackbar_empty_description));
                    return;
                }
                descTIL.setErrorEnabled(false);

                if (editingGroup == null) {
                    createGroup();
                } else {
                    editGroup(editingGroup.getId());
                }
            }
        });


    }

    private void createGroup() {
        waitingDialog = WaitingDialog.showDialog(context);
        // By the argument order shared with CreateClassActivity, a new family is private, has the
        // manually-added and in-group-only flags off, has messaging on, and uses group type 2.
        groupServices.createGroupPhoto(nameEditText.getText().toString(),
                descriptionEditText.getText().toString(),
                true,
                false,
                false,
                activityTypeSpinner.getSelectedItemPosition(),
                groupPhotoBitmap,
                true,
                2, new BaseService.ObjectListenerErrCode() {
                    // When the callback succeeds, it opens FamilyActivity with the new group.
                    @Override
                    public void onObjectReady(Object object) {
                        // Both create callbacks post their work with runOnUiThread, so the screen
                        // change, snackbar and dialog dismissal run on the main thread whichever
                        // thread delivers the result.
                        runOnUiThread(() -> {
                        Intent intent = new Intent(context, FamilyActivity.class);
                        intent.putExtra("group", (Group) object);
                        startActivity(intent);
                        finish();
                        WaitingDialog.dismiss(waitingDialog);
                        });
                    }

                    @Override
                    public void onFailed(String error, int errorCode) {
                        runOnUiThread(() -> {
                        SnackbarHelper.showSnackbar((Activity) context, error);
                        WaitingDialog.dismiss(waitingDialog);
                        });
                    }
                });
    }

    private void editGroup(long groupId) {
        waitingDialog = WaitingDialog.showDialog(context);
        // Only the name, description, activity type and photo come from the form. Privacy, both
        // flags, messaging and group type are copied from editingGroup, so an edit never changes
        // them.
        groupServices.editGroupPhoto(nameEditText.getText().toString(),
                descriptionEditText.getText().toString(),
                editingGroup.isPrivate(),
                groupId,
                editingGroup.getIsShowManuallyAdded(),
                editingGroup.getIsJustInGroupActivity(),
                activityTypeSpinner.getSelectedItemPosition(),
                groupPhotoBitmap,
                editingGroup.isSendMsgActive(),
                editingGroup.getGroupType(),
                new BaseService.ObjectListener() {
                    @Override
                    public void onObjectReady(Object object) {
                        // These edit callbacks touch the UI directly, without the runOnUiThread
                        // used in createGroup.
                        Intent intent = new Intent(context, FamilyActivity.class);
                        intent.putExtra("group", (Group) object);
                        WaitingDialog.dismiss(waitingDialog);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String error) {
                        // On failure the form and any picked photo stay, so the user can retry.
                        SnackbarHelper.showSnackbar((Activity) context, error);
                        WaitingDialog.dismiss(waitingDialog);
                    }
                });

    }

    private void pickImage() {
        try {
            // Works the same as in CreateClassActivity: the image is cropped, compressed to under
            // 200 KB, and returned to onActivityResult.
            ImagePicker.with(this)
                    .crop()                    //Crop image
                    .compress(200)            //Final image size will be less than 200kb
                    .start(PICK_IMAGE_REQUSET_CODE);
        } catch (RuntimeException e) {
            // If the picker cannot start, a toast is shown and the current photo is left
            // unchanged.
            Log.e("BaseActivity", "pickImage: ", e);
            Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request, leaves the previous bitmap and
        // preview in place.
        if (requestCode == PICK_IMAGE_REQUSET_CODE && resultCode == RESULT_OK) {
            try {
                // On an IOException the method returns before the preview changes, and
                // groupPhotoBitmap keeps its earlier value.
                groupPhotoBitmap = ImageHelper.getBitmapFromUri(context, data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
                return;
            }
            photoCircleImageView.setImageBitmap(groupPhotoBitmap);
        }
    }
}
