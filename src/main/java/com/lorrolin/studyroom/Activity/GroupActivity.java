/*
 * Shows one study group or class, chosen by the serialized Group passed in the intent, with its
 * name, code, member count, description, avatar and a tabbed pager built from that group. The
 * activity-type spinner and the in-group switch both make the adapter's members fragment reload,
 * so those views act as filters read elsewhere. Owner status, computed from the group's owner id
 * and the current user, decides whether the avatar opens the edit screen, whether class codes and
 * sharing are visible, and whether a blue-tick request link appears. Leave, report and blue-tick
 * actions go through a confirmation dialog and then GroupServices, whose success and failure
 * callbacks finish the activity or show a message. Sharing builds an invite link, renders it as a
 * QR bitmap, caches it as a PNG and sends it with the invite text through ACTION_SEND.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.adapter.SectionsPagerAdapter;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.image.ImageType;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class GroupActivity extends BaseActivity {

    public static final String TAG = "GroupActivity";
    Group group;
    TextView groupNameTextView, groupCodeTextView, memberCountTextView, descriptionTextView;
    CircleImageView circleImageView;
    ImageButton shareImageButton, exitImageButton, reportImageButton, editImageButton;
    public TabLayout tabs;
    Context context;
    public AppCompatSpinner activityType;
    public SwitchCompat justInGroupActivitiesSwitchCompat;
    private TextView getBlueTickTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Everything below reads this group, so it must be set before the layout is chosen: normal
        // groups get the group layout and other groups the class layout.
        group = (Group) getIntent().getSerializableExtra("group");
        if (group.isNormalGroup())
            setContentView(R.layout.activity_group);
        else
            setContentView(R.layout.activity_group_class_type);
        context = this;

        setRightDirection();

        groupNameTextView = findViewById(R.id.group_name_textView);
        groupCodeTextView = findViewById(R.id.group_code_textView);
        memberCountTextView = findViewById(R.id.members_count_textView);
        descriptionTextView = findViewById(R.id.description_textView);
        circleImageView = findViewById(R.id.circleImageView);
        shareImageButton = findViewById(R.id.share_imageButton);
        exitImageButton = findViewById(R.id.exit_imageButton);
        reportImageButton = findViewById(R.id.report_imageButton);
        editImageButton = findViewById(R.id.edit_imageButton);
        activityType = findViewById(R.id.activity_type_spinner);
        justInGroupActivitiesSwitchCompat = findViewById(R.id.in_group_activities_switchCompat);
        getBlueTickTextView = findViewById(R.id.get_blue_tick_textView);

        // Ownership is checked here through isItMyUserId; the editing check further down compares
        // the raw user Id instead.
        final boolean itMyGroup = Constants.getUser().isItMyUserId(group.getOwnerId());
        // For a class, only the owner sees the share button and the class code; normal groups show
        // both to every member.
        if (!group.isNormalGroup() && !itMyGroup) {
            shareImageButton.setVisibility(View.GONE);
            groupCodeTextView.setVisibility(View.GONE);
        }


        // The adapter is kept final so the spinner and switch listeners below can reach its
        // groupMembersFragment.
        final SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), group);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);

        tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);


        groupNameTextView.setText(group.getTitle());
        groupNameTextView.setSelected(true);
        // The same text view shows either the group-code or the class-code format, filled with the
        // group's unique string.
        groupCodeTextView.setText(String.format(getString(group.isNormalGroup() ? R.string.text_group_code_x : R.string.text_class_code_x),
                group.getUniqueStr()));
        memberCountTextView.setText(String.format(getString(R.string.text_member_count),
                PersianUtil.convertToPersianDigitsIfFaLocale(group.getMembersCount())));
        descriptionTextView.setText(group.getDescription());

        // TextView.getLineCount returns 0 until a layout exists, so the size is picked 20 ms
        // later. For example, 5 lines falls in the >= 4 branch and gets 8sp, 7 lines gets 7sp, 1
        // or 2 lines gets 12sp, and exactly 3 lines keeps the layout's size.
        descriptionTextView.postDelayed(new Runnable() {
            @Override
            public void run() {

                int lineCount = descriptionTextView.getLineCount();
                if (lineCount >= 6)
                    descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
                else if (lineCount >= 4)
                    descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                else if (lineCount <= 2)
                    descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            }
        }, 20);


        // Passing false selects the stored index without animating; any index other than 0 then
        // plays the vibrate animation on the spinner.
        activityType.setSelection(group.getActivityType(), false);
        if (group.getActivityType() != 0) {
            Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.vibrate_anim);
            activityType.startAnimation(startAnimation);
        }

        // The showcase hint and the second vibrate animation only run when the group counts
        // in-group activity alone.
        final boolean isJustInGroupActivity = group.getIsJustInGroupActivity();
        justInGroupActivitiesSwitchCompat.setChecked(isJustInGroupActivity);
        if (isJustInGroupActivity) {
            showScvForInGroupActivity();
            Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.vibrate_anim2);
            justInGroupActivitiesSwitchCompat.startAnimation(startAnimation);
        }


        // The avatar is only requested when the group has an image; otherwise the layout's own
        // drawable stays.
        if (group.getImage() != null) {
            Glide.with(this)
                    .load(group.getImageCompleteUrl())
                    .fallback(R.drawable.ic_baseline_groups_24)
                    .into(circleImageView);
        }

        // An owner id of 0 is treated as no owner, so nobody gets editing rights; otherwise only
        // the user whose Id equals the owner id does.
        if (group.getOwnerId() != 0)
            hasUserEditingPermission(group.getOwnerId() == Constants.getUser().Id);
        else
            hasUserEditingPermission(false);

        // A verified group shows the badge at the start of its name; an unverified one offers the
        // blue-tick link only to its owner and only when LocaleHelper reports the Iran country.
        if (group.isVerified())
            groupNameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_verified_24, 0, 0, 0);
        else if (LocaleHelper.isCountryIr() && itMyGroup) {
            getBlueTickTextView.setVisibility(View.VISIBLE);
            getBlueTickTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBlueTickRequestDlg();
                }
            });
        }


        // This listener is attached after the stored selection was applied, and every new
        // selection reloads the members list with true.
        activityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any exception from the reload, including a null members fragment, is logged and
                // not rethrown.
                try {
                    sectionsPagerAdapter.groupMembersFragment.reloadData(true);
                } catch (Exception e) {
                    Log.e(TAG, "onItemSelected: ", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Toggling the switch triggers the same members reload as changing the spinner.
        justInGroupActivitiesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    sectionsPagerAdapter.groupMembersFragment.reloadData(true);
                } catch (Exception e) {
                    Log.e(TAG, "onItemSelected: ", e);
                }
            }
        });

        // This click only fires while the avatar is enabled by hasUserEditingPermission; it opens
        // the matching create screen with the group and finishes this activity.
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, group.isNormalGroup() ? CreateGroupActivity.class : CreateClassActivity.class);
                intent.putExtra("group", group);
                startActivity(intent);
                finish();
            }
        });

        reportImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportGroupDialog(group.getId());
            }
        });

        // Tapping the code text and tapping the share button lead to the same share flow.
        groupCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareClicked();
            }
        });

        shareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareClicked();
            }
        });


        exitImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForLeavingGroup();
            }

        });
    }

    /**
     * Asks to confirm a blue-tick request, with the description chosen by group type.
     */
    private void showBlueTickRequestDlg() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                context.getString(R.string.text_get_blue_tick),
                group.isNormalGroup() ?
                        context.getString(R.string.text_desc_get_blue_tick_for_group)
                        : getString(R.string.text_desc_get_blue_tick_for_class),
                context.getString(R.string.text_yes),
                context.getString(R.string.text_cancel));

        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The affordability check runs with 10000 and shows its own snackbar; when it
                // fails the dialog is dismissed and no request is sent.
                if (PurchaseHelper.isPurchaseAffordableShowSbMsg((Activity) context, 10000)) {
                    GroupServices groupServices = new GroupServices(context);
                    // On success the support chat opens with the support flag set; on failure the
                    // server's message is shown.
                    groupServices.requestBlueTick(group.getId(), new SuccessListener() {
                        @Override
                        public void onSuccess() {
                            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_successfully_done));
                            Chat supportChat = Constants.getSupportChatInstance();
                            Intent intent = new Intent(context, PMActivity.class);
                            intent.putExtra("contactInfo", supportChat);
                            intent.putExtra("support", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailed(String errormsg) {
                            SnackbarHelper.showSnackbar((Activity) context, errormsg);
                        }
                    });

                } else {
                    customAlertDialog.dismiss();
                }
            }
        });


        customAlertDialog.show();

    }

    /**
     * Normal groups share with the group link and text; any other group uses the class variant.
     */
    private void shareClicked() {
        if (group.isNormalGroup())
            shareInviteText(group);
        else
            shareInviteTextForClass(group);
    }

    /**
     * Points a one-time showcase at the in-group switch, keyed by "jiga" plus the group id so each
     * group shows it once.
     */
    private void showScvForInGroupActivity() {

        final MaterialShowcaseView.Builder scvBuilder = new MaterialShowcaseView.Builder((Activity) context)
                .setTarget(justInGroupActivitiesSwitchCompat)
                .setDismissText(context.getString(R.string.text_dissmiss_got_it))
                .setDismissOnTouch(false)
                .setContentText(getString(R.string.scv_desc_just_in_group_activities_are_counted))
                .setDelay(100)
                .singleUse("jiga" + group.getId()); // show single time
        scvBuilder.show();

        // Dismiss-on-touch starts off and is switched on after 2000 ms on the same builder, so an
        // early tap does not close the hint.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scvBuilder.setDismissOnTouch(true);
                }
            }, 2000);
        } catch (Exception ignored) {
        }
    }


    /**
     * Enabling the avatar gates its edit click listener, and the edit button is shown or removed
     * to match.
     */
    public void hasUserEditingPermission(boolean isable) {
        circleImageView.setEnabled(isable);
        editImageButton.setVisibility(isable ? View.VISIBLE : View.GONE);
    }

    private void showDialogForLeavingGroup() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                getString(R.string.text_dialog_title_leave_group),
                getString(R.string.text_dialog_description_leave_group),
                getString(R.string.text_yes),
                getString(R.string.text_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveGroup();
            }
        });

        customAlertDialog.show();
    }

    /**
     * The activity finishes only after the server confirms leaving; a failure leaves it open and
     * shows the error in a snackbar.
     */
    private void leaveGroup() {
        GroupServices groupServices = new GroupServices(context);
        groupServices.leaveGroup(group.getId(), new SuccessListener() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailed(String errormsg) {
                SnackbarHelper.showSnackbar((Activity) context, errormsg);
            }
        });
    }


    /**
     * Writes the bitmap to images/shared_image.png in the cache directory, overwriting the
     * previous share, and returns a content URI from FileProvider using the authority in
     * app_file_provider. If an IOException occurs, it is logged and the method returns null.
     */
    private Uri saveImage(Bitmap image) {
        File imagesFolder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            imagesFolder.mkdirs();
            File file = new File(imagesFolder, "shared_image.png");

            FileOutputStream stream = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            uri = FileProvider.getUriForFile(this, getString(R.string.app_file_provider), file);

        } catch (IOException e) {
            Log.d("GroupActivity", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return uri;
    }

    /**
     * The read-permission flag lets the app that receives the intent open the content URI; the
     * invite text travels alongside it as EXTRA_TEXT.
     */
    private void shareImageUri(Uri uri, String inviteText) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
        startActivity(shareIntent);

    }

    /**
     * The QR code encodes the group invite link at error-correction level Q and is then cached
     * through saveImage.
     */
    private void shareInviteText(Group group) {

        String shareUri = "https://link.app.example/grp/?code=" + group.getUniqueStr();

        Bitmap qrBmp = QRCode.from(shareUri).to(ImageType.JPG).withErrorCorrection(ErrorCorrectionLevel.Q).bitmap();
        Uri uri = saveImage(qrBmp);

        // Format arguments are, in order, title, app name, code, and the link with a trailing
        // space.
        String text = String.format(getString(R.string.text_invite_group),
                group.getTitle(), getApplicationName(), group.getUniqueStr(), shareUri + " ");
        shareImageUri(uri, text);

    }

    /**
     * Same as the group version but with the class link; the link goes only into the QR image, and
     * the text gets title, app name and code.
     */
    private void shareInviteTextForClass(Group group) {

        String shareUri = "https://link.app.example/class/?code=" + group.getUniqueStr();

        Bitmap qrBmp = QRCode.from(shareUri).to(ImageType.JPG).withErrorCorrection(ErrorCorrectionLevel.Q).bitmap();
        Uri uri = saveImage(qrBmp);

        String text = String.format(getString(R.string.text_invite_class),
                group.getTitle(), getApplicationName(), group.getUniqueStr());
        shareImageUri(uri, text);

    }

    /**
     * A labelRes of 0 means the manifest label is not a resource, so the raw nonLocalizedLabel is
     * returned instead of a localized string.
     */
    public String getApplicationName() {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * The id is captured as final for the positive-button listener, which files the report only
     * after confirmation.
     */
    private void showReportGroupDialog(final long id) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                getString(R.string.text_dialog_title_report_group),
                getString(R.string.text_dialog_description_report_group),
                getString(R.string.text_formal_yes),
                getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportGroup(id);
            }
        });
        customAlertDialog.show();
    }

    /**
     * A successful report shows a snackbar; a failure shows the server's message as a short toast.
     */
    private void reportGroup(long id) {
        GroupServices groupServices = new GroupServices(context);
        groupServices.reportGroup(id, new SuccessListener() {
            @Override
            public void onSuccess() {
                SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_reported_successfully));
            }

            @Override
            public void onFailed(String errormsg) {
                Toast.makeText(context, errormsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
