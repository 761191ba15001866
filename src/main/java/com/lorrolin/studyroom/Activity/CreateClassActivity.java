/*
 * Shows a form that creates a new group, or edits the group passed in the "group" extra, from a
 * name, a description, four check boxes, an activity type and a photo. Each edit of the name
 * searches public groups that match the text and lists them below the form. A photo chosen in the
 * image picker comes back through onActivityResult and is held in groupPhotoBitmap until the done
 * button is pressed. After the form is checked, createGroup or editGroup sends the values through
 * GroupServices while a waiting dialog is shown. On success the saved group opens in GroupActivity
 * and this screen finishes; on failure the error appears in a snackbar and the form stays.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Adapter.GroupRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.ImageHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.github.dhaval2404.imagepicker.ImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreateClassActivity extends BaseActivity {

    EditText nameEditText, descriptionEditText;
    CheckBox isPrivateCheckBox, showManuallyAddedCheckBox, justInGroupActivitiesCheckBox, sendMsgCheckBox;
    AppCompatSpinner activityTypeSpinner;
    /**
     * Null until an image is picked. It is required when creating, but when editing it may stay
     * null and is passed to editGroupPhoto as it is.
     */
    private Bitmap groupPhotoBitmap;
    private CircleImageView photoCircleImageView;
    Button doneButton;

    private RecyclerView publicGroupsRecyclerView;
    private GroupRecyclerViewAdapter publicGroupRecyclerViewAdapter;

    private GroupServices groupServices;

    private Context context;

    /**
     * onActivityResult matches this code to recognize the image picker's result.
     */
    public static final int PICK_IMAGE_REQUSET_CODE = 321;

    /**
     * Held in a field so the service callbacks can dismiss the same dialog that createGroup or
     * editGroup showed.
     */
    AlertDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);
        setRightDirection();
        setStatusBarColor();


        context = this;

        nameEditText = findViewById(R.id.name_editText);
        descriptionEditText = findViewById(R.id.description_editText);
        isPrivateCheckBox = findViewById(R.id.is_private_checkBox);
        showManuallyAddedCheckBox = findViewById(R.id.manually_added_checkBox);
        justInGroupActivitiesCheckBox = findViewById(R.id.just_group_activity_checkBox);
        activityTypeSpinner = findViewById(R.id.activity_type_spinner);
        photoCircleImageView = findViewById(R.id.photo_circleImageView);
        doneButton = findViewById(R.id.confirm_button);
        publicGroupsRecyclerView = findViewById(R.id.public_groups_recyclerView);
        sendMsgCheckBox = findViewById(R.id.send_msg_checkBox);

        groupServices = new GroupServices(context);


        Intent intent = getIntent();
        // A null extra means create mode. This local is captured by the done button listener,
        // where it decides between createGroup and editGroup.
        Group editingGroup = (Group) intent.getSerializableExtra("group");
        if (editingGroup != null) {
            nameEditText.setText(editingGroup.getTitle());
            descriptionEditText.setText(editingGroup.getDescription());
            isPrivateCheckBox.setChecked(editingGroup.isPrivate());
            showManuallyAddedCheckBox.setChecked(editingGroup.getIsShowManuallyAdded());
            justInGroupActivitiesCheckBox.setChecked(editingGroup.getIsJustInGroupActivity());
            // The activity type is used directly as the spinner position, and createGroup and
            // editGroup send back getSelectedItemPosition(), so the spinner entries must stay in
            // activity type order.
            activityTypeSpinner.setSelection(editingGroup.getActivityType());
            if (editingGroup.getImage() != null) {
                // Runs only when the group has an image; the fallback icon covers a null URL.
                Glide.with(this).load(editingGroup.getImageCompleteUrl()).fallback(R.drawable.ic_baseline_groups_24).into(photoCircleImageView);
            }
            sendMsgCheckBox.setChecked(editingGroup.isSendMsgActive());
        }

        photoCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches pass the same text on to getPublicGroups, which handles short and
                // empty input itself.
                String stringS = s.toString();
                if (stringS.length() == 0) {
                    getPublicGroups("");
                } else {
                    getPublicGroups(stringS);
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: name, then description, then photo. The first one
                // that fails shows its snackbar and stops the submit.
                if (nameEditText.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_empty_name));
                    return;
                }

                if (descriptionEditText.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_empty_description));
                    return;
                }
                // A photo is required only for a new group. An edit without a new photo goes ahead
                // with a null bitmap.
                if (groupPhotoBitmap == null && editingGroup == null) {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_empty_pic));
                    return;
                }

                if (editingGroup == null) {
                    createGroup();
                } else {
                    editGroup(editingGroup.getId());
                }
            }
        });


    }

    private void createGroup() {
        // The dialog is shown before the request, and each callback dismisses it.
        waitingDialog = WaitingDialog.showDialog(context);
        // Arguments follow the form order. The trailing 1 fills the slot that CreateFamilyActivity
        // fills with 2 or with editingGroup.getGroupType(), so it sets the kind of group created
        // here.
        groupServices.createGroupPhoto(nameEditText.getText().toString(),
                descriptionEditText.getText().toString(),
                isPrivateCheckBox.isChecked(),
                showManuallyAddedCheckBox.isChecked(),
                justInGroupActivitiesCheckBox.isChecked(),
                activityTypeSpinner.getSelectedItemPosition(),
                groupPhotoBitmap,
                sendMsgCheckBox.isChecked(),
                1, new BaseService.ObjectListenerErrCode() {
                    @Override
                    public void onObjectReady(Object object) {
                        // The returned object is cast to Group and handed to GroupActivity.
                        // finish() removes this form from the back stack.
                        Intent intent = new Intent(context, GroupActivity.class);
                        intent.putExtra("group", (Group) object);
                        startActivity(intent);
                        finish();
                        WaitingDialog.dismiss(waitingDialog);
                    }

                    @Override
                    public void onFailed(String error, int errorCode) {
                        SnackbarHelper.showSnackbar((Activity) context, error);
                        WaitingDialog.dismiss(waitingDialog);
                    }
                });
    }

    private void getPublicGroups(String value) {
        // Fewer than two characters clears the list with an empty adapter and makes no network
        // call. For example, "a" gives an empty list and "ab" sends a request.
        if (value.length() < 2) {
            publicGroupRecyclerViewAdapter = new GroupRecyclerViewAdapter(new ArrayList<>(), true);
            publicGroupsRecyclerView.setAdapter(publicGroupRecyclerViewAdapter);
        } else {
            // The request runs asynchronously, so a response can arrive after the user has typed
            // more.
            groupServices.getPublicGroups(1, value, "lastPomo", 0, new BaseService.ListOfObjectListener() {
                @Override
                public void onObjectsReady(List myObjects) {
                    // Drops stale responses. If the request for "ab" returns after the text has
                    // become "abc", or has shrunk back to "a", the result is ignored so the list
                    // always matches the current text.
                    if (!value.equals(nameEditText.getText().toString())) {
                        return;
                    }
                    // Each response builds a new adapter that replaces the whole list. The click
                    // handlers are empty, so tapping or long-pressing a result does nothing.
                    publicGroupRecyclerViewAdapter = new GroupRecyclerViewAdapter(myObjects, true);
                    publicGroupsRecyclerView.setAdapter(publicGroupRecyclerViewAdapter);
                    publicGroupRecyclerViewAdapter.setOnClickListener(new GroupRecyclerViewAdapter.ItemClickListener() {
                        @Override
                        public void onItemClicked(Group group) {

                        }

                        @Override
                        public void onItemLongClicked(Group group) {

                        }
                    });
                }

                @Override
                public void onFailed(String errorMsg) {
                    // Each search of two or more characters that fails shows its own snackbar.
                    SnackbarHelper.showSnackbar((Activity) context, errorMsg);
                }
            });
        }
    }

    private void editGroup(long groupId) {
        waitingDialog = WaitingDialog.showDialog(context);
        // Sends the groupId with the current form values. groupPhotoBitmap is null unless a new
        // photo was picked on this screen.
        groupServices.editGroupPhoto(nameEditText.getText().toString(),
                descriptionEditText.getText().toString(),
                isPrivateCheckBox.isChecked(),
                groupId,
                showManuallyAddedCheckBox.isChecked(),
                justInGroupActivitiesCheckBox.isChecked(),
                activityTypeSpinner.getSelectedItemPosition(),
                groupPhotoBitmap,
                sendMsgCheckBox.isChecked(),
                1,
                new BaseService.ObjectListener() {
                    @Override
                    public void onObjectReady(Object object) {
                        Intent intent = new Intent(context, GroupActivity.class);
                        intent.putExtra("group", (Group) object);
                        // Here the dialog is dismissed before the next screen starts, while
                        // createGroup dismisses it after finish().
                        WaitingDialog.dismiss(waitingDialog);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String error) {
                        SnackbarHelper.showSnackbar((Activity) context, error);
                        WaitingDialog.dismiss(waitingDialog);
                    }
                });

    }

    private void pickImage() {
        try {
            // Crops the image and compresses it to under 200 KB. The result arrives in
            // onActivityResult under PICK_IMAGE_REQUSET_CODE.
            ImagePicker.with(this)
                    .crop()                    //Crop image
                    .compress(200)            //Final image size will be less than 200kb
                    .start(PICK_IMAGE_REQUSET_CODE);
        } catch (RuntimeException e) {
            // If the picker cannot start, a toast is shown and groupPhotoBitmap keeps its previous
            // value.
            Log.e("BaseActivity", "pickImage: ", e);
            Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and a cancelled pick, are ignored. The previous bitmap
        // and preview stay.
        if (requestCode == PICK_IMAGE_REQUSET_CODE && resultCode == RESULT_OK) {
            try {
                // If decoding throws, the assignment never happens, so the earlier bitmap stays
                // and the preview is not changed.
                groupPhotoBitmap = ImageHelper.getBitmapFromUri(context, data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
                return;
            }
            // The preview is updated only after the bitmap has been decoded.
            photoCircleImageView.setImageBitmap(groupPhotoBitmap);
        }
    }
}
