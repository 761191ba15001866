/*
 * Builds the profile tab of the main screen, where the user signs in or edits their account, picks
 * the auto, day or night theme, and opens the settings, contact, invite, purchase, ad reservation
 * and website screens. onCreateView finds the views, restores the theme switch from
 * SharedPrefsHelper, wires every click listener and starts the first-run guided tour. onResume
 * then calls initViews, which redraws the name, email or number and avatar from
 * Constants.getUser(), and it also refreshes the decorative images. Signing out through the
 * confirmation dialog clears the account and calls initViews again, so the screen changes without
 * a reload.
 */
package com.lorrolin.studyroom.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.davidmiguel.multistateswitch.State;
import com.davidmiguel.multistateswitch.StateListener;
import com.lorrolin.studyroom.Activity.AdPlaceReserveActivity;
import com.lorrolin.studyroom.Activity.ContactUsActivity;
import com.lorrolin.studyroom.Activity.DiamondActivity;
import com.lorrolin.studyroom.Activity.LoginActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.SettingsActivity;
import com.lorrolin.studyroom.Activity.adviser.RegisterAdviserActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.UninstallDialog;
import com.lorrolin.studyroom.Helper.FutureImageHelper;
import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SuitablePaymentActivityHelper;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import de.hdodenhof.circleimageview.CircleImageView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class ProfileFragment extends BaseFragment {
    public static final String TAG = "ProfileFragment";
    public static final int PICK_IMAGE_REQUSET_CODE = 321;
    public static final int RC_SIGN_IN = 654;
    /**
     * Key for the guided tour; MaterialShowcaseSequence stores under it whether the tour has
     * already run, and MaterialShowcaseView.resetAll clears that record so the tour plays again.
     */
    private static final String MAIN_SHOWCASE_2 = "profile_scv_tour_2";
    private GoogleSignInClient mGoogleSignInClient;
    private Bitmap userPhotoBitmap;

    /**
     * Host activity taken in onCreateView; the click listeners and dialogs use it as their
     * Context, so it must be set before any of them can run.
     */
    FragmentActivity context;
    TextView signInTextView, signOutTextView, settingTextView, reserveAdsTextView, aboutTextView,
            purchaseCoinTextView, inviteTextView, emailNumberTextView, contactUsTextView, resetScvGuideTextView, uninstallTextView;
    CircleImageView profileCircularImageView;
    private MultiStateSwitch multiStateSwitch;
    private AppCompatImageView futureBgImageView;
    private AppCompatImageView futureCharImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        context = getActivity();
        settingTextView = v.findViewById(R.id.setting_textView);
        profileCircularImageView = v.findViewById(R.id.profile_image);
        futureBgImageView = v.findViewById(R.id.future_bg);
        futureCharImageView = v.findViewById(R.id.future_char);
        signInTextView = v.findViewById(R.id.sign_in_textView);
        signOutTextView = v.findViewById(R.id.sign_out_textView);

        contactUsTextView = v.findViewById(R.id.contact_us_textView);
        inviteTextView = v.findViewById(R.id.invite_textView);
        purchaseCoinTextView = v.findViewById(R.id.purchase_coins_textView);
        reserveAdsTextView = v.findViewById(R.id.reserve_ads_textView);
        resetScvGuideTextView = v.findViewById(R.id.reset_scv_guide_textView);
        aboutTextView = v.findViewById(R.id.about_textView);
        uninstallTextView = v.findViewById(R.id.uninstall_textView);

        multiStateSwitch = v.findViewById(R.id.multiStateSwitch);
        emailNumberTextView = v.findViewById(R.id.email_number_textView);

        // The states are added in the order auto, day, night, so their indices are 0, 1 and 2;
        // that index is what gets saved to preferences and passed to MainApp.setNightMode.
        multiStateSwitch.addStateFromString(getString(R.string.text_auto));
        multiStateSwitch.addStateFromString(getString(R.string.text_day));
        multiStateSwitch.addStateFromString(getString(R.string.text_night));
        // Restores the saved index before the listener is attached, so this startup selection does
        // not reach the save and apply code below.
        multiStateSwitch.selectState(SharedPrefsHelper.getNightModeState(), false);
        multiStateSwitch.addStateListener(new StateListener() {
            @Override
            public void onStateSelected(int i, State state) {
                //Save the current state
                SharedPrefsHelper.setNightModeState(i);
                multiStateSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       MainApp.setNightMode(i);
                    }
                }, 100);
            }
        });
        reserveAdsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users get a snackbar and a delayed move to login, handled by the base
                // fragment, instead of the reservation screen.
                if (!Constants.isUserLogedIn()) {
                    showSnackBarMsgAndStartDelayedLoginActivity2(v);
                } else {
                    Intent adIntent = new Intent(context, AdPlaceReserveActivity.class);
                    startActivity(adIntent);
                }
            }
        });
        uninstallTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uninstalling is blocked only while a saved app-locker condition exists and is
                // still running; if none was ever saved (null) or it has expired, been canceled or
                // not yet started, the uninstall dialog opens.
                AppLockerConditions alcond = AppLockerConditions.getLastSavedAlCondition();
                if(null != alcond && !alcond.isConditionExpiredOrCanceledOrNotStarted())
                    SnackbarHelper.showSnackbar(context, getString(R.string.text_active_alcond_avoids_uninstall));
                else
                    new UninstallDialog(context).show();

            }
        });
        // Runs here, after every target view has been found, because the tour items point at
        // profileCircularImageView, inviteTextView and settingTextView.
        displayShowCaseViewTour();
        // The sign-out entry is made visible only here, for a signed-in tester; initViews can hide
        // it again but never shows it.
        if(Constants.isTesterUserLogedIn()){
            signOutTextView.setVisibility(View.VISIBLE);
        }
        aboutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri address = Uri.parse(getString(R.string.link_study_room_site));

                Intent gotositeIntent = new Intent(Intent.ACTION_VIEW, address);
                startActivity(gotositeIntent);
            }
        });
        resetScvGuideTextView.setOnClickListener(clickedView -> showResetScvGuideAlertDialog());
        purchaseCoinTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuitablePaymentActivityHelper.openPurchaseActivity(context);
            }
        });
        inviteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent diamondIntent = new Intent(context, DiamondActivity.class);
                startActivity(diamondIntent);
            }
        });
        contactUsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactIntent = new Intent(context, ContactUsActivity.class);
                startActivity(contactIntent);
            }
        });
        profileCircularImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOrEditProfileInfo();
            }
        });
        // Returning true consumes the long press, so on release the ordinary click listener
        // below does not also run and open the exit dialog.
        signOutTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(context, RegisterAdviserActivity.class));
                return true;
            }
        });
        signInTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOrEditProfileInfo();
            }
        });
        signOutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitAlertDialog();
            }
        });

        settingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingIntent = new Intent(context, SettingsActivity.class);
                startActivity(settingIntent);
            }
        });
        return v;
    }

    /**
     * Needs a network connection; without one it shows a snackbar and opens nothing. Both branches
     * open LoginActivity: a signed-out user gets its default screen, and a signed-in user gets the
     * extra that names "UserInfoFragment", so the same screen serves both login and profile
     * editing.
     */
    private void loginOrEditProfileInfo() {
        if (!NetworkConnectivity.isConnected(context)) {
            SnackbarHelper.showSnackbar(context, getString(R.string.no_network_connection));
            return;
        }

        // A running VPN from MyVpnService is stopped before the login flow starts.
        if (MyVpnService.isVpnConnected()) {
            MyVpnService.getInstance().stopService();
        }
        if (!Constants.isUserLogedIn()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivity(loginIntent);
        } else {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.putExtra(LoginActivity.FRAGMENT_NAME_KEY, "UserInfoFragment");
            startActivity(loginIntent);
        }

    }

    /**
     * Signing out happens only on the positive button; the dialog can be dismissed without any
     * change.
     */
    private void showExitAlertDialog() {
        CustomAlertDialog customAlertDialog =
                new CustomAlertDialog(context,
                        getString(R.string.text_dlg_title_exit_usr_account),
                        getString(R.string.text_dlg_desc_exit_usr_account),
                        getString(R.string.text_formal_yes),
                        getString(R.string.text_formal_no));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });
        customAlertDialog.show();
    }

    private void showResetScvGuideAlertDialog() {
        CustomAlertDialog customAlertDialog =
                new CustomAlertDialog(context,
                        getString(R.string.text_dlg_title_show_scv_tour_again),
                        getString(R.string.text_dlg_desc_show_scv_tour_again),
                        getString(R.string.text_formal_yes),
                        getString(R.string.text_formal_no));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored "already shown" flags of every showcase tour and sets the
                // first adviser launch flag back to true, so those guides appear again.
                MaterialShowcaseView.resetAll(context);
                SharedPrefsHelper.putBoolean(SharedPrefsHelper.FIRST_ADVISER_LAUNCH_KEY, true);
                ((MainActivity) getActivity()).setBottomNavigationSelectedItemId(R.id.navigation_home);
            }
        });
        customAlertDialog.show();
    }

    //Default tour
    private void displayShowCaseViewTour() {
        Log.d(TAG, "displayShowCaseTour: " + System.currentTimeMillis());
        ShowcaseConfig config = new ShowcaseConfig();
        // Each tour step waits 200 ms, and the highlight is padded by 18 around the target view.
        config.setDelay(200);
        config.setShapePadding(18);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), MAIN_SHOWCASE_2);

        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), profileCircularImageView,
                getString(R.string.text_scv_title_enter_to_usr_account),
                getString(R.string.text_scv_desc_enter_to_usr_account),
                getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(
                ScvSequence.newItemRect(getActivity(), inviteTextView,
                        getString(R.string.text_scv_title_invite_friends),
                        getString(R.string.text_scv_desc_invite_friends),
                        getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(
                ScvSequence.newItemRect(getActivity(), settingTextView,
                        getString(R.string.text_scv_title_settings),
                        getString(R.string.text_scv_desc_settings),
                        getString(R.string.text_dissmiss_got_it)));

        // The tour starts only if its stored record under MAIN_SHOWCASE_2 says it has not run, so
        // on later visits it stays hidden until reset.
        if (!sequence.hasFired())
            sequence.start();
    }

    /**
     * Redraws the account area from Constants; called from onResume and after sign-out, so the
     * screen stays in step with the login state whenever the user returns from LoginActivity.
     */
    private void initViews() {
        if (!Constants.isUserLogedIn()) {
            signOutTextView.setVisibility(View.GONE);
            signInTextView.setVisibility(View.VISIBLE);
            signInTextView.setEnabled(true);
        } else {
            // A signed-in user's name is shown but cannot be clicked; editing goes through the
            // avatar instead.
            signInTextView.setEnabled(false);
        }

        User user = Constants.getUser();
        if (null != user) {
            // Avatar precedence: an uploaded photo (a non-empty getPhoto, loaded from
            // getPhotoUrl), then a non-empty Google photo, and only then a stock icon chosen by
            // gender.
            if(null != user.getPhoto() && !user.getPhoto().isEmpty()) {
                Log.d(TAG, "initViewsInSignedInStatus: pic: " + user.getPhotoUrl());
                // Glide shows the generic person icon as its fallback when the model it is given
                // is null.
                Glide.with(this).load(user.getPhotoUrl()).fallback(R.drawable.ic_baseline_person_24).into(profileCircularImageView);
            }else if(null != user.getGooglePhoto() && !user.getGooglePhoto().isEmpty()){
                Glide.with(this).load(user.getGooglePhoto()).fallback(R.drawable.ic_baseline_person_24).into(profileCircularImageView);
            }
            else{
                // Gender 0 maps to the generic person icon and 2 to the man icon; 1 and any other
                // value, for example 5, map to the woman icon.
                switch (user.getGender()){
                    case 0:
                        profileCircularImageView.setImageResource(R.drawable.ic_baseline_person_24);
                        break;
                    case 1:
                        profileCircularImageView.setImageResource(R.drawable.ic_woman_anonymous);
                        break;
                    case 2:
                        profileCircularImageView.setImageResource(R.drawable.ic_man_anonymous);
                        break;
                    default:
                        profileCircularImageView.setImageResource(R.drawable.ic_woman_anonymous);
                        break;
                }
            }
            signInTextView.setText(user.getName());
            emailNumberTextView.setVisibility(View.VISIBLE);
           // setSelected(true) lets the text view scroll a long email or number that would not fit
           // on the line, if its layout enables marquee.
           emailNumberTextView.setText(user.getEmailOrNumber());
            emailNumberTextView.setSelected(true);
        } else {
            // With no stored user the area goes back to its signed-out look: a sign-in prompt, no
            // contact line and the generic icon.
            signInTextView.setText(R.string.text_signin_to_usr_account);
            emailNumberTextView.setVisibility(View.GONE);
            profileCircularImageView.setImageResource(R.drawable.ic_baseline_person_24);
        }
    }

    /**
     * Clears the stored account first so that initViews sees the signed-out state and hides the
     * sign-out entry.
     */
    private void signOut() {
        Constants.signOutUser();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreateView also picks up changes made in LoginActivity
        // or elsewhere while this fragment was paused.
        initViews();
        setFutureImage();
    }
    /**
     * Sets both images 50 ms later on the character view's queue, each from FutureImageHelper, and
     * logs any exception thrown while posting the task.
     */
    private void setFutureImage() {
        try {
            //wait a bit:
            futureCharImageView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            futureBgImageView.setImageResource(FutureImageHelper.getWideBgFutureImageDrawable());
                            futureCharImageView.setImageResource(FutureImageHelper.getCharFutureImageDrawable());
                        }
                    }, 50
            );

        } catch (Exception ignore) {
            Log.e(TAG, "setFutureImage: ", ignore);
        }
    }
}
