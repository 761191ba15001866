/*
 * Shows one family group read from the launching intent: it fills the header, builds a tabbed
 * pager of fragments for the group, and uses the owner id to decide whether the current user is
 * the parent or a child. A parent can invite members: the server issues a fresh code, which is
 * shown as text and as a QR image. A child can grant permissions through a PermitDialog, but only
 * after the device permissions that each choice needs are granted. The public groupMembersCount
 * decides whether inviting or leaving may go ahead. The members fragment inside the pager adapter
 * is reloaded on resume, when the activity filter changes and when the invite dialog closes.
 * Helpers at the end write a QR bitmap as a PNG in the cache, share it through a FileProvider, and
 * ask for confirmation before leaving or reporting a group.
 */
package com.lorrolin.studyroom.Activity.GrpClassFamily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Activity.CreateFamilyActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.PermitDialog;
import com.lorrolin.studyroom.Dialog.ShowImageDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.adapter.FamilyPagerAdapter;
import com.lorrolin.studyroom.Helper.DevicePermissionHelper;
import com.lorrolin.studyroom.Helper.FamilyHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Family.UserPermissions;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.FamilyServices;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.image.ImageType;

public class FamilyActivity extends BaseActivity {
    public static final String TAG = "FamilyActivity";
    /**
     * Deserialized from the "group" intent extra in onCreate, so the extra must be present before
     * any view is filled.
     */
    Group group;
    /**
     * Holds this activity; the listeners cast it to Activity for snackbars and purchase flows.
     */
    Context context;
    ImageButton editImageButton;
    CircleImageView circleImageView;
    TextView inviteTextView, givePermissionTextView, groupNameTextView, descriptionTextView;
    ImageButton exitImageButton;
    public AppCompatSpinner activityType;
    /**
     * Zero means the member count is not known yet. Values above one block inviting without
     * premium and block a parent from leaving.
     */
    public int groupMembersCount = 0;
    /**
     * Kept in a field so the invite request callbacks can dismiss the same dialog on success or
     * failure.
     */
    private AlertDialog waitingDlg;
    public TabLayout tabs;
    /**
     * Stays null when onCreate returns early for the purchase dialog, which is why reloadData
     * catches NullPointerException.
     */
    private FamilyPagerAdapter familyPagerAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the member list each time the screen becomes visible again, for example after
        // returning from another activity.
        reloadData();
    }

    /**
     * Reload data
     */
    private void reloadData() {
        try {
            // Fails with a NullPointerException when the adapter has not been created or the pager
            // has not yet built the members fragment; the exception is only logged, so an early
            // resume does nothing.
            familyPagerAdapter.familyMembersFragment.reloadData(true);
        } catch (NullPointerException npe) {
            //Fragment not loaded yet
            Log.e(TAG, "onResume: ", npe);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the extra holds some other Serializable type. A missing extra leaves
        // group null, which fails later at getTitle.
        group = (Group) getIntent().getSerializableExtra("group");
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_group_family_type);
        context = this;
        setRightDirection();
        groupNameTextView = findViewById(R.id.group_name_textView);
        FamilyHelper.submitChildStateToServerIfItsTimeTo(context, false);

        descriptionTextView = findViewById(R.id.description_textView);
        inviteTextView = findViewById(R.id.invite_textView);
        givePermissionTextView = findViewById(R.id.give_permission_textView);
        circleImageView = findViewById(R.id.circleImageView);
        exitImageButton = findViewById(R.id.exit_imageButton);
        editImageButton = findViewById(R.id.edit_imageButton);
        activityType = findViewById(R.id.activity_type_spinner);

        descriptionTextView.setMovementMethod(new ScrollingMovementMethod());
        // When premium is needed, the pager and listeners are never set up, and the screen only
        // shows the purchase offer.
        if (groupMembersCount > 1 && !PurchaseHelper.isFamilyPremiumIsEnabledForNow()) {
            showPurchaseDlg(context);
            return;
        }

        // The adapter gets the group so that its fragments work on the same group this header
        // shows.
        familyPagerAdapter = new FamilyPagerAdapter(FamilyActivity.this, getSupportFragmentManager(), group);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(familyPagerAdapter);
        tabs = findViewById(R.id.tabs);
        // Links the tab strip to the pager so that tab titles come from the adapter and selecting
        // a tab pages to it.
        tabs.setupWithViewPager(viewPager);

        groupNameTextView.setText(group.getTitle());
        // Selecting the text view lets a single-line marquee scroll a long group name.
        groupNameTextView.setSelected(true);
        descriptionTextView.setText(group.getDescription());
        // Passing false sets the initial filter without animation. The listener is attached only
        // afterwards.
        activityType.setSelection(group.getActivityType(), false);
        // With no image, the layout's default picture stays in place; Glide's fallback covers a
        // null URL at load time.
        if (group.getImage() != null) {
            Glide.with(FamilyActivity.this)
                    .load(group.getImageCompleteUrl())
                    .fallback(R.drawable.ic_baseline_groups_24)
                    .into(circleImageView);
        }
        // True when the logged-in user owns the group, which in a family group marks the parent.
        final boolean imParent = Constants.getUser().isItMyUserId(group.getOwnerId());

        // An owner id of 0 means no owner is known. Editing is then turned off and both action
        // links keep their layout visibility.
        if (group.getOwnerId() != 0) {
            hasUserEditingPermission(imParent);
            // The parent sees only the invite link and a child sees only the grant-permission
            // link, so each role gets exactly one of the two actions.
            inviteTextView.setVisibility(imParent ? View.VISIBLE : View.GONE);
            givePermissionTextView.setVisibility(imParent ? View.GONE : View.VISIBLE);
        } else {
            hasUserEditingPermission(false);
        }
        activityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //reload data with new filter
                try {
                    // Any exception is logged rather than thrown, so changing the filter before
                    // the fragment exists does nothing.
                    familyPagerAdapter.familyMembersFragment.reloadData(true);
                } catch (Exception e) {
                    Log.e(TAG, "onItemSelected: ", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This listener fires only when hasUserEditingPermission enabled the image. Tapping it
        // opens the edit screen with the group and closes this one, so the edited data is loaded
        // fresh next time.
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateFamilyActivity.class);
                intent.putExtra("group", group);
                startActivity(intent);
                finish();
            }
        });
        inviteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count of 0 is read as "member list not loaded yet", so the user is asked to
                // wait instead of starting a request.
                if (groupMembersCount == 0) {
                    //Wait to data got downloaded
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_waiting_please_wait));
                    return;
                }
                if (groupMembersCount > 1 && !PurchaseHelper.isFamilyPremiumIsEnabledForNow()) {
                    showPurchaseDlg(context);
                    return;
                }

                waitingDlg = WaitingDialog.showDialog(context);
                FamilyServices familyServices = new FamilyServices(context);
                // Each tap asks the server for a new invite code. The returned Group carries the
                // code and its expiry and is used only for the dialog.
                familyServices.generateNewInviteCode(group.getId(), new BaseService.ObjectListener() {
                    @Override
                    public void onObjectReady(Object object) {
                        WaitingDialog.dismiss(waitingDlg);
                        // This local variable shadows the field; the field keeps the group that
                        // was passed in the intent.
                        Group group = (Group) object;
                        showGroupInviteCodeDlg(group);
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        WaitingDialog.dismiss(waitingDlg);
                        SnackbarHelper.showSnackbar((Activity) context, errorMessage);
                    }
                });
            }
        });
        givePermissionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPermitDlg();
            }
        });

        exitImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A parent can leave only when no other member remains: with 3 members the
                // snackbar is shown and no dialog opens, while with 1 the confirmation follows.
                // Children always get the confirmation.
                if (imParent) {
                    if (groupMembersCount > 1) {
                        SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_cant_exit_until_other_members_leave));
                        return;
                    }
                }
                showDialogForLeavingGroup();
            }
        });
    }

    /**
     * Static so that other screens can show the same offer with their own context; the context
     * must be an Activity because the purchase calls cast it.
     */
    public static void showPurchaseDlg(Context context) {
        // If a demo was enabled before, the full activation text and purchase are offered;
        // otherwise the demo text and demo purchase are offered.
        final boolean showDemoVersion = PurchaseHelper.isFamilyPremiumDemoHasBeenEnabledInThePast();
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.text_premium_activation),
                showDemoVersion ?
                        PersianUtil.convertToPersianDigitsIfFaLocale(context.getString(R.string.text_dlg_desc_parenting_activation, 400)) :
                        context.getString(R.string.text_dlg_desc_parenting_activation_demo),
                null, null);
        customAlertDialog.show();
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showDemoVersion) {
                    PurchaseHelper.purchaseParentingActivation((Activity) context);
                } else {
                    PurchaseHelper.purchaseParentingDemoActivation((Activity) context);
                }
            }
        });
    }

    private void showPermitDlg() {
        // The owner id tells the dialog whose permissions the child is granting.
        final PermitDialog permitDialog = new PermitDialog(context, group.getOwnerId(), getString(R.string.text_family_admin));
        permitDialog.show();
        permitDialog.setOnPositiveButtonClickListenr(new PermitDialog.SelectedPermissionCheck() {
            @Override
            public void onConfirmed(final UserPermissions userPermissions) {
                // Locking apps needs every app-locker permission. Only then are the choices saved,
                // and the child's state is pushed with true, whereas onCreate passes false.
                if (userPermissions.isLock()) {
                    if (DevicePermissionHelper.isAppLockerAllPermissionsIsGranted(context)) {
                        //ok
                        permitDialog.submitPemrissions();
                        //Send new data to parent(app-user)
                        FamilyHelper.submitChildStateToServerIfItsTimeTo(context, true);
                    } else {
                        // Without those permissions nothing is saved. The dialog explains why, and
                        // its button requests each missing permission in turn: device admin, then
                        // usage access, then overlay. The user must confirm the permit dialog
                        // again afterwards.
                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                                getString(R.string.text_permission_to_lock_apps),
                                getString(R.string.text_give_needed_permissions_to_lock_apps),
                                null, null);
                        customAlertDialog.show();
                        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!DevicePermissionHelper.isAdminPermissionGranted(context)) {
                                    getAdminPriveleges();
                                }
                                if (!DevicePermissionHelper.isUsageAccessGranted(context)) {
                                    showUsageDialog();
                                }
                                if (!DevicePermissionHelper.isOverlayPermissionGranted(context)) {
                                    showOverlayPermissionDialog();
                                }
                            }
                        });
                    }
                } else {
                    // Sharing used apps needs only usage access. Without it the usage dialog is
                    // shown and the choices are not saved.
                    if (userPermissions.isUsedApps()) {
                        if (DevicePermissionHelper.isUsageAccessGranted(context)) {
                            //ok
                            permitDialog.submitPemrissions();
                            //Send new data to parent(app-user)
                            FamilyHelper.submitChildStateToServerIfItsTimeTo(context, true);
                        } else {
                            showUsageDialog();
                        }
                    } else {
                        //nothing special. just submit it
                        permitDialog.submitPemrissions();
                    }
                }
            }
        });
    }


    private void showGroupInviteCodeDlg(Group group) {
        // The QR code holds the group's unique string. Level Q error correction keeps it readable
        // even when part of the image is damaged.
        Bitmap bitmap = QRCode.from(group.getUniqueStr()).to(ImageType.JPG).
                withErrorCorrection(ErrorCorrectionLevel.Q).
                bitmap();

        final ShowImageDialog showImageDialog = new ShowImageDialog(context, getString(R.string.text_title_invite_family_code),
                String.format(getString(R.string.text_desc_invite_family_dlg), DateUtil.getHumanReadableRelativeDateFutureSupport2(group.getGrpCodeValidDateMs())),
                String.format(getString(R.string.text_invite_family_code_x), group.getUniqueStr()), bitmap, null, null);
        showImageDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both closing the dialog with its button and cancelling it reload the member
                // list, so anyone who joined with the code shows up.
                reloadData();
                showImageDialog.dismiss();
            }
        });
        showImageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                reloadData();
            }
        });
        showImageDialog.show();
    }


    /**
     * @param editingPermission if parent or if the current accunt has given this permission
     */
    public void hasUserEditingPermission(boolean editingPermission) {
        // A disabled image ignores taps, so only users allowed to edit can reach the edit screen.
        // The edit icon is hidden to match.
        circleImageView.setEnabled(editingPermission);
        editImageButton.setVisibility(editingPermission ? View.VISIBLE : View.GONE);
    }

    private void showDialogForLeavingGroup() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                getString(R.string.text_exit),
                getString(R.string.text_dialog_description_leave_group_family),
                getString(R.string.text_yes),
                getString(R.string.text_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving starts only after the user confirms with the positive button; the
                // negative button just closes the dialog.
                leaveGroup();
            }
        });
        customAlertDialog.show();
    }

    private void leaveGroup() {
        GroupServices groupServices = new GroupServices(context);
        groupServices.leaveGroup(group.getId(), new SuccessListener() {
            @Override
            public void onSuccess() {
                // On success the activity closes because the user is no longer in the group. On
                // failure it stays open and shows the server message.
                finish();
            }

            @Override
            public void onFailed(String errorMessage) {
                SnackbarHelper.showSnackbar((Activity) context, errorMessage);
            }
        });
    }

    /**
     * The shared PNG is always written to the same cache subfolder and file name, so each share
     * replaces the previous image.
     */
    private static final String IMAGES_FOLDER_NAME = "images";
    private static final String IMAGE_FILENAME_FOR_SHARING = "shared_image.png";

    private Uri saveImage(Bitmap image) {
        // The FileProvider must be set up to expose this cache folder under the authority read
        // from resources, or getUriForFile throws.
        File imagePath = new File(getCacheDir(), IMAGES_FOLDER_NAME);
        Uri uri = null;
        try {
            // The return value is ignored; if the folder cannot be made, opening the stream throws
            // an IOException, which is caught below.
            imagePath.mkdirs();
            File file = new File(imagePath, IMAGE_FILENAME_FOR_SHARING);
            FileOutputStream stream = new FileOutputStream(file);
            // PNG compression is lossless, so the quality value 90 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            uri = FileProvider.getUriForFile(
                    this,
                    getString(R.string.app_file_provider),
                    file);
        } catch (IOException e) {
            Log.d(TAG, "IOException while trying to write file for sharing: " + e.getMessage());
        }
        // Returns a content URI to the written file, or null when writing failed.
        return uri;
    }

    private void shareImageUri(Uri uri, String shareCaption) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app that receives the share read the content URI without the file being public.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_TEXT, shareCaption);
        startActivity(intent);
    }

    private void shareInviteText(final Group group) {
        // The link carries the group's unique string as its code query parameter and is both
        // encoded in the QR image and passed to the caption.
        final String urlForGroup = "https://link.app.example/" + "grp/" + "?code=" + group.getUniqueStr();
        Bitmap bitmap = QRCode.from(urlForGroup).to(ImageType.JPG).
                withErrorCorrection(ErrorCorrectionLevel.Q).
                bitmap();

        shareImageUri(saveImage(bitmap),
                String.format(getString(R.string.text_invite_group), group.getTitle(), getApplicationName(), group.getUniqueStr(), urlForGroup));
    }

    private void shareInviteTextForClass(Group group) {
        // Same as shareInviteText but with a class path, and the caption format gets no link
        // argument.
        final String urlForGroup = "https://link.app.example/" + "class" + "/" + "?code=" + group.getUniqueStr();
        Bitmap bitmap = QRCode.from(urlForGroup).to(ImageType.JPG).
                withErrorCorrection(ErrorCorrectionLevel.Q).
                bitmap();

        shareImageUri(saveImage(bitmap),
                String.format(getString(R.string.text_invite_class), group.getTitle(), getApplicationName(), group.getUniqueStr()));
    }

    public String getApplicationName() {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A label resource id of 0 means the app label was given as plain text, so the
        // non-localized label is used; otherwise the resource string is looked up.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    private void showReportGroupDialog(final long groupId) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                getString(R.string.text_dialog_title_report_group),
                getString(R.string.text_dialog_description_report_group),
                getString(R.string.text_formal_yes),
                getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report is sent only after the user confirms, using the id captured when the
                // dialog was opened.
                reportGroup(groupId);
            }
        });
        customAlertDialog.show();
    }

    private void reportGroup(final long groupId) {
        GroupServices groupServices = new GroupServices(context);
        groupServices.reportGroup(groupId, new SuccessListener() {
            @Override
            public void onSuccess() {
                // A successful report is confirmed with a snackbar; a failure shows the server's
                // message as a short toast.
                SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_reported_successfully));
            }

            @Override
            public void onFailed(String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
