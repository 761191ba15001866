/*
 * Serves as one screen for both creating a new group and editing an existing one, choosing the
 * mode by whether the launching intent carries a "group" extra. In edit mode the form is prefilled
 * from that Group. Typing a name searches public groups, and the results replace the recycler's
 * adapter. The done button validates the form and sends it to GroupServices, along with any photo
 * that came back from ImagePicker through onActivityResult into groupPhotoBitmap. On success
 * either request opens GroupActivity with the returned Group and finishes this screen, and a
 * waiting dialog held in waitingDialog covers each request.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.ImageHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.lorrolin.studyroom.WebService.UserServices;
import com.github.dhaval2404.imagepicker.ImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreateGroupActivity extends BaseActivity {

    /**
     * Passed to ImagePicker and matched again in onActivityResult, so only the picker's result is
     * treated as a new group photo.
     */
    public static final int PICK_IMAGE_REQUSET_CODE = 321;
    EditText nameEditText;
    CheckBox isPrivateCheckBox;
    Button doneButton;
    EditText descriptionEditText;
    private GroupServices groupServices;
    private Context context;
    private CircleImageView photoCircleImageView;
    /**
     * Stays null until a photo is picked. Creation refuses to proceed while it is null, but
     * editing submits it even when null.
     */
    private Bitmap groupPhotoBitmap;
    private RecyclerView publicGroupsRecyclerView;
    private GroupRecyclerViewAdapter publicGroupRecyclerViewAdapter;
    /**
     * Holds the dialog opened by the most recent request; every callback below dismisses it
     * through this field rather than a local copy.
     */
    AlertDialog waitingDialog;
    CheckBox showManuallyAddedCheckBox, justInGroupActivitiesCheckBox;
    AppCompatSpinner activityTypeSpinner;
    CheckBox sendMsgCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_group);
        setRightDirection();
        setStatusBarColor();

        // Kept so the anonymous listeners can use the activity as a Context and cast it to
        // Activity for snackbars.
        context = this;

        //bind views
        nameEditText = (EditText) findViewById(R.id.name_editText);
        descriptionEditText = (EditText) findViewById(R.id.description_editText);
        isPrivateCheckBox = (CheckBox) findViewById(R.id.is_private_checkBox);
        showManuallyAddedCheckBox = (CheckBox) findViewById(R.id.manually_added_checkBox);
        justInGroupActivitiesCheckBox = (CheckBox) findViewById(R.id.just_group_activity_checkBox);
        activityTypeSpinner = (AppCompatSpinner) findViewById(R.id.activity_type_spinner);
        photoCircleImageView = (CircleImageView) findViewById(R.id.photo_circleImageView);
        doneButton = (Button) findViewById(R.id.confirm_button);
        publicGroupsRecyclerView = (RecyclerView) findViewById(R.id.public_groups_recyclerView);
        sendMsgCheckBox = (CheckBox) findViewById(R.id.send_msg_checkBox);

        groupServices = new GroupServices(context);

        //get data
        final Group editingGroup = (Group) getIntent().getSerializableExtra("group");
        // The extra is null when the screen is opened for creation. A non-null Group switches on
        // edit mode, which changes both the photo validation and which request the done button
        // sends.
        if (editingGroup != null) {
            nameEditText.setText(editingGroup.getTitle());
            descriptionEditText.setText(editingGroup.getDescription());
            isPrivateCheckBox.setChecked(editingGroup.isPrivate());
            showManuallyAddedCheckBox.setChecked(editingGroup.getIsShowManuallyAdded());
            justInGroupActivitiesCheckBox.setChecked(editingGroup.getIsJustInGroupActivity());
            // The stored activity type is used directly as a spinner index, the same index that
            // createGroup and editGroup send back via getSelectedItemPosition.
            activityTypeSpinner.setSelection(editingGroup.getActivityType());
            // With no stored image the view keeps its layout default. Glide's fallback drawable
            // applies if the built URL is null.
            if (editingGroup.getImage() != null) {
                Glide.with(this)
                        .load(editingGroup.getImageCompleteUrl())
                        .fallback(R.drawable.ic_baseline_groups_24)
                        .into(photoCircleImageView);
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
            public void afterTextChanged(Editable text) {
                // Every edit triggers a search. Both branches pass the current text, and texts
                // shorter than two characters only clear the list inside getPublicGroups.
                String title = text.toString();
                if (title.length() == 0) {
                    getPublicGroups("");
                } else {
                    getPublicGroups(title);
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (name, description, photo), and only the first failure is
                // shown. The photo is required only when creating, because editingGroup is
                // non-null in edit mode.
                if (nameEditText.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_empty_name));
                } else if (descriptionEditText.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_empty_description));
                } else if (groupPhotoBitmap == null && editingGroup == null) {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_empty_pic));
                } else {
                    if (editingGroup == null) {
                        createGroup();
                    } else {
                        editGroup(editingGroup.getId());
                    }
                }
            }
        });
    }

    /**
     * Sends every form value plus the picked bitmap to createGroupPhoto. Finishing after starting
     * GroupActivity keeps Back from returning to the filled form.
     */
    private void createGroup() {
        waitingDialog = WaitingDialog.showDialog(context);
        groupServices.createGroupPhoto(nameEditText.getText().toString(), descriptionEditText.getText().toString(),
                isPrivateCheckBox.isChecked(), showManuallyAddedCheckBox.isChecked(), justInGroupActivitiesCheckBox.isChecked(),
                activityTypeSpinner.getSelectedItemPosition(),
                groupPhotoBitmap, sendMsgCheckBox.isChecked(), 0, new BaseService.ObjectListenerErrCode() {
                    @Override
                    public void onObjectReady(Object object) {
                        Intent intent = new Intent(context, GroupActivity.class);
                        Group group = (Group) object;
                        intent.putExtra("group", group);
                        startActivity(intent);
                        finish();
                        WaitingDialog.dismiss(waitingDialog);
                    }

                    @Override
                    public void onFailed(String errMsg, int errCode) {
                        // A failure with code -1230 shows the message with a text_increase action,
                        // using a duration argument of 5000, that opens showIncreaseGroupCountDlg.
                        // Any other code shows only the message, and both paths dismiss the
                        // waiting dialog.
                        if (errCode == -1230) {
                            SnackbarHelper.showSnackbarCustomAction((Activity) context, errMsg, context.getString(R.string.text_increase), 5000
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showIncreaseGroupCountDlg();
                                        }
                                    });
                            WaitingDialog.dismiss(waitingDialog);
                        } else {
                            SnackbarHelper.showSnackbar((Activity) context, errMsg);
                            WaitingDialog.dismiss(waitingDialog);
                        }

                    }
                });
    }

    /**
     * The value 1000 is formatted into the description and also passed to doubleGrpCounts, so the
     * number shown matches the number requested. The negative listener is empty.
     */
    private void showIncreaseGroupCountDlg() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.text_title_max_groups_count),
                String.format(context.getString(R.string.text_desc_double_groups_count), 1000),
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleGrpCounts(1000);
            }

        });
        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        customAlertDialog.show();
    }

    /**
     * Calls doubleGroupAndCompetitionCount with the flags true and false and the given maximum.
     * Either outcome dismisses the waiting dialog and shows a snackbar, but the group creation is
     * not retried; the user must press done again.
     */
    private void doubleGrpCounts(int maxDobuleCount) {
        waitingDialog = WaitingDialog.showDialog(context);
        new UserServices(context).doubleGroupAndCompetitionCount(true, false, maxDobuleCount, new SuccessListener() {
            @Override
            public void onSuccess() {
                waitingDialog.dismiss();
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_successfully_done));
            }

            @Override
            public void onFailed(String msg) {
                waitingDialog.dismiss();
                SnackbarHelper.showSnackbar((Activity) context, msg);
            }
        });
    }

    private void getPublicGroups(final String query) {
        // Queries under two characters skip the network and install an empty adapter, clearing
        // results left over from a longer query. For example, deleting "abc" down to "a" empties
        // the list at once.
        if (query.length() < 2) {
            publicGroupRecyclerViewAdapter = new GroupRecyclerViewAdapter(new ArrayList<Group>(), true);
            publicGroupsRecyclerView.setAdapter(publicGroupRecyclerViewAdapter);
            return;
        }

        groupServices.getPublicGroups(0, query, "lastPomo", 0, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List objects) {
                // Responses can come back out of order while the user types, so a result whose
                // query no longer matches the field is dropped. For example, a slow reply for "ma"
                // that arrives after the text became "mat" is ignored instead of replacing the
                // newer results.
                if (!query.equals(nameEditText.getText().toString())) {
                    return;
                }
                publicGroupRecyclerViewAdapter = new GroupRecyclerViewAdapter(objects, true);
                publicGroupsRecyclerView.setAdapter(publicGroupRecyclerViewAdapter);
                // Both listener methods are empty, so tapping or long-pressing a suggested group
                // does nothing on this screen.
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
            public void onFailed(String msg) {
                SnackbarHelper.showSnackbar((Activity) context, msg);
            }
        });

    }

    /**
     * Sends the same fields as createGroup plus the group id to editGroupPhoto. groupPhotoBitmap
     * is null here unless a new photo was picked. Failures get no special error-code handling.
     */
    private void editGroup(long id) {
        waitingDialog = WaitingDialog.showDialog(context);
        groupServices.editGroupPhoto(nameEditText.getText().toString(), descriptionEditText.getText().toString(),
                isPrivateCheckBox.isChecked(), id, showManuallyAddedCheckBox.isChecked(),
                justInGroupActivitiesCheckBox.isChecked(), activityTypeSpinner.getSelectedItemPosition(),
                groupPhotoBitmap, sendMsgCheckBox.isChecked(), 0, new BaseService.ObjectListener() {
                    @Override
                    public void onObjectReady(Object object) {
                        Intent intent = new Intent(context, GroupActivity.class);
                        Group group = (Group) object;
                        intent.putExtra("group", group);
                        // The waiting dialog is dismissed before GroupActivity starts and this
                        // activity finishes.
                        WaitingDialog.dismiss(waitingDialog);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        SnackbarHelper.showSnackbar((Activity) context, errMsg);
                        WaitingDialog.dismiss(waitingDialog);
                    }
                });
    }

    /**
     * The picker crops the image and compresses it to under 200 KB, then reports back to
     * onActivityResult with PICK_IMAGE_REQUSET_CODE. A RuntimeException while starting the picker
     * is logged and shown as a toast instead of crashing the screen.
     */
    private void pickImage() {
        try {
            ImagePicker.with(this)
                    .crop()                    //Crop image(Optional)
                    .compress(200)            //Final image size will be less than 200 KB(Optional)
                    .start(PICK_IMAGE_REQUSET_CODE);
        } catch (RuntimeException re) {
            Log.e("BaseActivity", "pickImage: ", re);
            Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is handled; a cancelled pick leaves the
        // previous bitmap and preview as they were.
        if (requestCode == PICK_IMAGE_REQUSET_CODE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                // If decoding throws, the assignment never happens, so groupPhotoBitmap keeps its
                // earlier value and the early return leaves the preview unchanged.
                groupPhotoBitmap = ImageHelper.getBitmapFromUri(context, uri);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
                return;
            }
            photoCircleImageView.setImageBitmap(groupPhotoBitmap);
        }
    }

}
