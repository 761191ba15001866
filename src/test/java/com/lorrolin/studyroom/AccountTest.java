/*
 * Drives the app's account flows under Robolectric by clicking through real screens, against the
 * server that setUp prepares through TestSupport.server(). It covers sign-in by SMS code, by
 * password and by Google, the profile, settings, uninstall and review screens, push handling in
 * MyFirebaseMessagingService, and the choice between the main and backup web service address.
 * setUp puts each test in the same start state: signed out, country IR and push notifications
 * shown. Tests that change Constants domains or the IP country restore them in finally blocks. The
 * helpers at the end advance the main looper, find the fragment in R.id.fragment_container and
 * query the server directly through post and sms.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.TestSupport.get;
import static com.lorrolin.studyroom.TestSupport.next;
import static com.lorrolin.studyroom.TestSupport.startMain;
import static com.lorrolin.studyroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hbb20.CountryCodePicker;
import com.lorrolin.studyroom.Activity.AppearanceActivity;
import com.lorrolin.studyroom.Activity.LoginActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.MoreUserInfoActivity;
import com.lorrolin.studyroom.Activity.SettingsActivity;
import com.lorrolin.studyroom.Dialog.CongratsAlertDialog;
import com.lorrolin.studyroom.Dialog.UninstallDialog;
import com.lorrolin.studyroom.Fragment.MainSimpleFragment2;
import com.lorrolin.studyroom.Fragment.ProfileFragment;
import com.lorrolin.studyroom.Fragment.login.LoginFragment;
import com.lorrolin.studyroom.Fragment.login.LoginWithPasswordFragment;
import com.lorrolin.studyroom.Fragment.login.NumberVerification2Fragment;
import com.lorrolin.studyroom.Fragment.login.UserInfoFragment;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.ConstantData.Reference;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.WebService.AuthServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;

import host.StandIns;

/** Sign-in, profile and settings, push messages and the server choice, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The Robolectric application, fetched again for each test and used for system services,
     * string resources and preferences.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.server();
        // Signing out first means no user or token is carried over from an earlier test in the
        // same process.
        Constants.signOutUser();
        // Resets the country to IR, since the settings test changes it to DE.
        DefaultSharedPrefsHelper.setSelectedCountryNameCode(app, "IR");
        // Turns notification display on, which the first push in the push test needs in order to
        // produce exactly one notification.
        MyFirebaseMessagingService.setShowAsNotif(true);
    }

    /** Robolectric doesn't destroy the activities of earlier tests; a night-mode switch would recreate them too. */
    private static void clearStaleDelegates() {
        try {
            // Reads by reflection the private static collection of live delegates that
            // AppCompatDelegate keeps. Emptying it keeps a later setDefaultNightMode from reaching
            // activities that earlier tests left behind.
            java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((java.util.Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once, so the night-mode switch never
            // runs against stale activities.
            throw new AssertionError(e);
        }
    }

    // ---- sign-in ----

    @Test
    public void signInByCodeSavesProfileAndMoreInfoAndSignOutWipesTheStore() {
        MainActivity main = startMain();
        ProfileFragment profile = profileTab(main);
        // The profile tab's sign-in link launches LoginActivity, and next() returns the activity
        // it started.
        profile.getView().findViewById(R.id.sign_in_textView).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        View start = shown(login).getView();
        // The start fragment must be switched to number entry before the number field is filled.
        start.findViewById(R.id.number_sign_in_textView).performClick();
        ((EditText) start.findViewById(R.id.number_editText)).setText("09120000101");
        start.findViewById(R.id.confirm_button).performClick();
        // The code request goes to the server asynchronously, so the test polls until the
        // verification fragment replaces the start one.
        waitFor(() -> shown(login) instanceof NumberVerification2Fragment);
        View code = shown(login).getView();
        ((EditText) code.findViewById(R.id.verif_code_editText)).setText(sms("09120000101"));
        code.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> shown(login) instanceof UserInfoFragment);
        // The user already counts as signed in once the code is accepted, before any profile
        // details are given.
        assertTrue(Constants.isUserLogedIn());

        View info = shown(login).getView();
        info.findViewById(R.id.photo_circleImageView).performClick();
        // The photo tap only starts a content picker for a result. No image is ever returned, so
        // the profile below is sent without a photo.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(login).getNextStartedActivityForResult().intent.getAction());
        ((EditText) info.findViewById(R.id.password_editText)).setText("secret12");
        ((EditText) info.findViewById(R.id.name_editText)).setText("Sara");
        ((Spinner) info.findViewById(R.id.birth_year_spinner)).setSelection(3);
        ((Spinner) info.findViewById(R.id.gender_spinner)).setSelection(1);
        ((Spinner) info.findViewById(R.id.refs_spinner)).setSelection(2);
        // Spinner choices are made by index. Gender index 1 must come back as gender 1 in the
        // saved user.
        info.findViewById(R.id.confirm_button).performClick();
        // The activity finishes only after the server answers, hence the wait rather than a plain
        // idle.
        waitFor(login::isFinishing);
        User saved = Constants.getUser();
        assertEquals("Sara", saved.getName());
        assertEquals(1, saved.getGender());

        // Finishing the login leads on to MoreUserInfoActivity, where education details are
        // entered.
        MoreUserInfoActivity more = next(login, MoreUserInfoActivity.class);
        Spinner state = more.findViewById(R.id.state_spinner);
        // The field list is filled asynchronously, so the test waits until the spinner has an
        // adapter before it selects anything.
        waitFor(() -> ((Spinner) more.findViewById(R.id.field_spinner)).getAdapter() != null);
        more.findViewById(R.id.confirm_button).performClick(); // no education state chosen: nothing is sent
        state.setSelection(2);
        ((Spinner) more.findViewById(R.id.grade_spinner)).setSelection(1);
        ((Spinner) more.findViewById(R.id.field_spinner)).setSelection(1);
        // Still open after the first empty confirm, which shows that nothing was accepted.
        assertFalse(more.isFinishing());
        more.findViewById(R.id.confirm_button).performClick();
        waitFor(more::isFinishing);
        // Reads the saved extra info straight from the server with the signed-in token. State
        // index 2 and field index 1 must come back as eduState 2 and fieldId 1.
        JsonObject other = post("user/getUserOtherInfo", "{}");
        assertEquals(2, other.getAsJsonObject("Data").get("eduState").getAsInt());
        assertEquals(1, other.getAsJsonObject("Data").get("fieldId").getAsInt());

        Todo todo = new Todo();
        todo.setText("kept until sign-out");
        ObjectBox.get().boxFor(Todo.class).put(todo);
        profile.getView().findViewById(R.id.sign_out_textView).performClick();
        // Sign-out is confirmed in a dialog, and pressing its OK button performs it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        idle();
        assertFalse(Constants.isUserLogedIn());
        assertEquals(0, ObjectBox.get().boxFor(Todo.class).count());
        assertEquals(0, ObjectBox.get().boxFor(User.class).count());
    }

    @Test
    public void passwordLoginRejectsWrongPasswordAndForgotPasswordAsksForANewOne() {
        // Signs this number in without going through the login screens, giving a token for the
        // upload below.
        TestSupport.signIn("09120000102");
        boolean[] done = {false};
        // Sets password pw123, a name and a 120x90 photo directly through AuthServices, so the
        // later password login has a known password to check.
        new AuthServices(app).saveUserInfoPhoto("pw123", "Ali", "1990", "", 2, "", -1, photo(), new AuthServices.UserInfoObjectListener() {
            public void onFailed(String errMessage) {
            }

            public void onObjectReady(User user, PlantChange plantChange) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // The uploaded photo must be downloadable from the server under the file name the user
        // record now holds.
        assertFalse(get("Images/UserPhotos/" + Constants.getUser().getPhoto()).isEmpty());
        Constants.signOutUser();

        // A fresh LoginActivity, built directly instead of through MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View start = shown(login).getView();
        start.findViewById(R.id.number_sign_in_textView).performClick();
        ((EditText) start.findViewById(R.id.number_editText)).setText("0912");
        start.findViewById(R.id.confirm_button).performClick(); // too short: nothing is sent
        idle();
        // Still on LoginFragment after idling, so the four-digit number was refused without a
        // server call.
        assertTrue(shown(login) instanceof LoginFragment);
        ((EditText) start.findViewById(R.id.number_editText)).setText("09120000102");
        start.findViewById(R.id.confirm_button).performClick();
        // A number that already has a password is sent to the password fragment instead of to code
        // verification.
        waitFor(() -> shown(login) instanceof LoginWithPasswordFragment);
        View password = shown(login).getView();
        ((EditText) password.findViewById(R.id.password_editText)).setText("nope");
        password.findViewById(R.id.login_button).performClick();
        // A wrong password gives only a toast, which arrives after the server answers.
        waitFor(() -> "Wrong number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Constants.isUserLogedIn());
        ((EditText) password.findViewById(R.id.password_editText)).setText("pw123");
        password.findViewById(R.id.login_button).performClick();
        // A password login also passes through UserInfoFragment, whose password field is hidden
        // here because a password is already set.
        waitFor(() -> shown(login) instanceof UserInfoFragment);
        assertEquals("Ali", Constants.getUser().getName());
        assertEquals(View.GONE, shown(login).getView().findViewById(R.id.password_editText).getVisibility());

        Constants.signOutUser();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View number = shown(again).getView();
        number.findViewById(R.id.number_sign_in_textView).performClick();
        ((EditText) number.findViewById(R.id.number_editText)).setText("09120000102");
        number.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> shown(again) instanceof LoginWithPasswordFragment);
        // Forgot password switches the same number to SMS code verification.
        shown(again).getView().findViewById(R.id.forgot_password_button).performClick();
        waitFor(() -> shown(again) instanceof NumberVerification2Fragment);
        View code = shown(again).getView();
        ((EditText) code.findViewById(R.id.verif_code_editText)).setText("00000");
        code.findViewById(R.id.confirm_button).performClick(); // a wrong code signs nobody in
        // The screen does not change on a wrong code, so the test waits for the latest dialog to
        // close instead.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Constants.isUserLogedIn());
        ((EditText) code.findViewById(R.id.verif_code_editText)).setText(sms("09120000102"));
        code.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> shown(again) instanceof UserInfoFragment);
        // After signing in by code from forgot password, the info fragment shows its password
        // field so a new password can be chosen.
        assertEquals(View.VISIBLE, shown(again).getView().findViewById(R.id.password_editText).getVisibility());
    }

    @Test
    public void googleSignInSignsInTheAccountItsIdTokenNames() {
        MainActivity main = startMain();
        profileTab(main).getView().findViewById(R.id.sign_in_textView).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // the account picker closed without an account
        shadowOf(login).receiveResult(googleSignIn(login), Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        idle();
        // A cancelled pick reports the failure in a toast starting with failed: and leaves the
        // start fragment in place.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("failed: "));
        assertTrue(shown(login) instanceof LoginFragment);

        // the account chosen: Google answers with it and its ID token (a JWT naming the account)
        String claims = "{\"sub\":\"1098765\",\"email\":\"sara@example.com\",\"name\":\"Sara\"}";
        // Builds a token of three dot-separated parts. The middle part is the claims above,
        // base64url-encoded without padding, and the outer parts are fixed strings.
        String idToken = "eyJhbGciOiJSUzI1NiJ9." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".c2lnbmF0dXJl";
        // Passes the token built above together with a time 3600 seconds after now, counted in
        // epoch seconds.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1098765", idToken, "sara@example.com", "Sara", "Sara", null,
                null, System.currentTimeMillis() / 1000 + 3600, "1098765", new HashSet<>());
        shadowOf(login).receiveResult(googleSignIn(login), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitFor(() -> shown(login) instanceof UserInfoFragment);
        // Success leaves a server token in SharedPrefsHelper and one stored User whose email and
        // name match the chosen account.
        assertFalse(SharedPrefsHelper.getToken().isEmpty());
        User stored = ObjectBox.get().boxFor(User.class).getAll().get(0);
        assertEquals("sara@example.com", stored.getEmail());
        assertEquals("Sara", stored.getName());

        Constants.signOutUser();
        boolean[] failed = {false};
        // Calls loginWithGoogle directly with a token that has no dot-separated parts. Both
        // onFailed and the toast must report the refusal.
        new AuthServices(login).loginWithGoogle("client", "not-a-jwt", new AuthServices.AuthenticationListener() {
            public void onUserAuthenticated(User user, List<Reference> refList) {
            }

            public void onFailed() {
                failed[0] = true;
            }
        }); // names no account: refused, and the caller hears of it
        waitFor(() -> failed[0]);
        assertEquals("Google account could not be verified", ShadowToast.getTextOfLatestToast());
        assertFalse(Constants.isUserLogedIn());
    }

    // ---- profile and settings ----

    @Test
    public void settingsReminderHourArmsTheAlarmAndCountryIsChosen() {
        MainActivity main = startMain();
        profileTab(main).getView().findViewById(R.id.setting_textView).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        // The preferences are held by SettingsFragment inside R.id.settings and are looked up by
        // their string-resource keys.
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        Preference reminder = fragment.findPreference(app.getString(R.string.pref_reminder_list_key));
        // callChangeListener runs the preference's listener as a user choice would. Hour 20 must
        // be accepted and must leave an alarm scheduled.
        assertTrue(reminder.callChangeListener("20"));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // The value -1 turns the reminder off, so no alarm remains scheduled.
        reminder.callChangeListener("-1");
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        Preference country = fragment.findPreference(app.getString(R.string.pref_key_country));
        // Clicking the country preference opens a dialog that holds a CountryCodePicker.
        country.getOnPreferenceClickListener().onPreferenceClick(country);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CountryCodePicker) dialog.findViewById(R.id.ccp)).setCountryForNameCode("DE");
        dialog.findViewById(R.id.ok_button).performClick();
        idle();
        // The saved code is accepted in any letter case. A DE choice gives the English locale, as
        // the last country test also shows for de.
        assertTrue("de".equalsIgnoreCase(DefaultSharedPrefsHelper.getSelectedCountryNameCode(app)));
        assertEquals("en", DefaultSharedPrefsHelper.getSelectedCountryLocale(app).getLanguage());
    }

    @Test
    public void appearanceSwitchesTheHomeDesignAndNightModeIsSet() {
        MainActivity main = startMain();
        // The theme button lives in the tools tab's fragment.
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        idle();
        current(main).getView().findViewById(R.id.theme_button).performClick();
        AppearanceActivity appearance = next(main, AppearanceActivity.class);
        appearance.findViewById(R.id.simple_design).performClick();
        appearance.findViewById(R.id.apply_button).performClick();
        // Applying finishes the activity straight away, with no wait for any later work.
        assertTrue(appearance.isFinishing());
        main.setBottomNavigationSelectedItemId(R.id.navigation_home);
        idle();
        // The home tab now shows the simple design's fragment.
        assertTrue(current(main) instanceof MainSimpleFragment2);

        // Night mode is process-wide and static, so it is saved here and restored at the end to
        // keep it from leaking into later tests.
        int before = AppCompatDelegate.getDefaultNightMode();
        ProfileFragment profile = profileTab(main);
        com.davidmiguel.multistateswitch.MultiStateSwitch night = profile.getView().findViewById(R.id.multiStateSwitch);
        // This must run before the switch changes, because a night-mode change recreates every
        // activity whose delegate is registered.
        clearStaleDelegates();
        night.selectState(AppCompatDelegate.MODE_NIGHT_YES);
        // Advances the looper clock by 200 ms, so any work the switch posts with a delay up to
        // that time also runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // The choice is both saved in preferences and applied as the default night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SharedPrefsHelper.getNightModeState());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(before);
    }

    @Test
    public void uninstallSendsTheReasonDeletesTheAccountAndOpensTheUninstaller() {
        // The returned user keeps its token, which is used after the account has been deleted.
        User user = TestSupport.signIn("09120000103");
        MainActivity main = startMain();
        profileTab(main).getView().findViewById(R.id.uninstall_textView).performClick();
        UninstallDialog dialog = (UninstallDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.recyclerView);
        waitFor(() -> reasons.getAdapter() != null);
        // A RecyclerView creates no row views until it is measured and laid out. An exact 800x1600
        // size makes room for the rows, so getChildAt(1) exists.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 800, 1600);
        assertEquals(4, reasons.getAdapter().getItemCount());
        // Ticks the second reason.
        reasons.getChildAt(1).findViewById(R.id.title_checkBox).performClick();
        dialog.findViewById(R.id.delete_account_checkBox).performClick();
        // Ticking delete-account raises a warning dialog on top, which is now the latest dialog.
        // Its OK is pressed before the uninstall dialog is used again.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick(); // the deletion warning
        dialog.findViewById(R.id.ok_button).performClick(); // no comment yet: nothing is sent
        idle();
        // The empty-comment OK changed nothing: the user is still signed in.
        assertTrue(Constants.isUserLogedIn());
        ((EditText) dialog.findViewById(R.id.user_comment_editText)).setText("Too many ads for me");
        dialog.findViewById(R.id.ok_button).performClick();
        // With a comment, the reason is sent, the account is deleted and the user is signed out.
        waitFor(() -> !Constants.isUserLogedIn());
        // Afterwards the system uninstaller is started through ACTION_DELETE.
        assertEquals(Intent.ACTION_DELETE, shadowOf(main).getNextStartedActivity().getAction());
        // Queried with the deleted account's saved token, the server answers ErrorCode -1.
        assertEquals(-1, post("user/getUserOtherInfo", "{\"token\":\"" + user.getToken() + "\"}").get("ErrorCode").getAsInt());
    }

    @Test
    public void reviewOfTheCongratsDialogIsSentWithItsRating() {
        MainActivity main = startMain();
        boolean[] closed = {false};
        // The title, message and button texts are passed in. The positive listener records whether
        // the dialog has finished.
        CongratsAlertDialog dialog = new CongratsAlertDialog(main, "Level up", "Well done", "OK", "Cancel");
        dialog.setOnPositiveButtonClickListenr(v -> closed[0] = true);
        dialog.show();
        dialog.findViewById(R.id.ok_button).performClick(); // no rating yet
        // Without a rating, OK neither closes the dialog nor calls the listener.
        assertFalse(closed[0]);
        ((AppCompatRatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        // Once a rating of 3 is set, the comment field is visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.user_comment_editText).getVisibility());
        ((EditText) dialog.findViewById(R.id.user_comment_editText)).setText("Needs a dark timer");
        dialog.findViewById(R.id.ok_button).performClick();
        // The listener runs only once the review has been handled, hence the wait.
        waitFor(() -> closed[0]);
        assertFalse(dialog.isShowing());
    }

    // ---- push messages ----

    @Test
    public void pushShowsItsNotificationUnlessMutedAndReachesAnOpenChat() {
        // Granted so the service is allowed to post notifications where the SDK level requires
        // this permission.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        List<String> chat = new ArrayList<>();
        // Collects the data extra of each local broadcast with action pm, the way an open chat
        // screen would listen.
        BroadcastReceiver openChat = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                chat.add(intent.getStringExtra("data"));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(openChat, new IntentFilter("pm"));
        // setupService creates the service and runs its onCreate, so the message callbacks below
        // can be called directly.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // An unmuted message with notification text gives one notification and one broadcast whose
        // data holds the message JSON.
        service.onMessageReceived(push("{\"id\":5,\"text\":\"Hi\",\"user\":{\"id\":42},\"mute\":false}"));
        idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, chat.size());
        assertTrue(chat.get(0).contains("\"Hi\""));

        // Cleared so that the next count covers only the muted message.
        notifications.cancelAll();
        // A muted message posts no notification but is still broadcast to the chat.
        service.onMessageReceived(push("{\"id\":6,\"text\":\"Quiet\",\"user\":{\"id\":42},\"mute\":true}"));
        idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(2, chat.size());
        service.onMessageReceived(push("{\"id\":7,\"text\":\"Bare\",\"user\":{\"id\":42},\"mute\":false}", null));
        idle();
        assertEquals(3, chat.size()); // a message without notification text still reaches the chat
        // Unregistered so that broadcasts from later tests cannot reach this list.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(openChat);

        // A refreshed push token is kept and read back through Constants.
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", Constants.getFcmToken());
    }

    /** A data message as the push service hands it to the app: sender, message id, sent time and the data pairs. */
    private static RemoteMessage push(String privateMessage) {
        // The default notif part: a JSON object with a title and a body.
        return push(privateMessage, "{\"title\":\"Sara\",\"body\":\"New message\"}");
    }

    private static RemoteMessage push(String privateMessage, String notif) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "1234567890");
        // The message id is derived from the data's hashCode, so the three messages in the test
        // get their own ids.
        bundle.putString("google.message_id", "0:" + privateMessage.hashCode());
        bundle.putLong("google.sent_time", System.currentTimeMillis());
        // msgType pm is the same string as the action the chat receiver listens for.
        bundle.putString("msgType", "pm");
        bundle.putString("data", privateMessage);
        // With notif null the key is left out entirely, which is the case of a message without
        // notification text.
        if (notif != null) bundle.putString("notif", notif);
        return new RemoteMessage(bundle);
    }

    // ---- server choice ----

    @Test
    public void serverChoiceFallsBackToTheBackupAndOutsideIranKeepsTheMain() throws Exception {
        // MAIN_DOMAIN is a mutable static, saved here so that finally can restore it for later
        // tests.
        String main = Constants.MAIN_DOMAIN;
        try {
            String nowhere = StandIns.freeAddress(); // nothing answers there
            Constants.MAIN_DOMAIN = "http://" + nowhere;
            // Marks the main domain as the one in use, so the check starts from it.
            Constants.setUsedDomainMain(true);
            boolean[] chosen = {false};
            // Probes the main address. Finding nothing there, the check switches to the backup and
            // still reports success.
            NetworkConnectivity.handleServerResponding(app, 0, listener(chosen, null));
            waitFor(() -> chosen[0]);
            // The chosen address is the backup domain plus :1336/, and the same port is appended
            // to the main domain.
            assertEquals(Constants.BKP_DOMAIN + ":1336/", Constants.getWebserviceAddress());
            // The default of true makes a missing flag fail the assertion, so the flag must have
            // been stored as false.
            assertFalse(SharedPrefsHelper.getBoolean("MAIN_SERVER_IS_REACHABLE", true));

            // With the IP lookup now answering DE, the main domain is chosen again even though it
            // does not answer.
            TestSupport.ipCountry("DE");
            boolean[] again = {false};
            NetworkConnectivity.handleServerResponding(app, 0, listener(again, null));
            waitFor(() -> again[0]);
            assertEquals("http://" + nowhere + ":1336/", Constants.getWebserviceAddress()); // chosen without a probe
        } finally {
            TestSupport.ipCountry("IR");
            Constants.MAIN_DOMAIN = main;
            // Repeats setUp's TestSupport.server() call after the domain changes above.
            TestSupport.server();
        }
    }

    @Test
    public void probeRoundsWaitFourSixAndEightSecondsBeforeGivingUp() throws Exception {
        String main = Constants.MAIN_DOMAIN;
        String bkp = Constants.BKP_DOMAIN;
        List<Long> rounds = new ArrayList<>();
        String silentAddress = StandIns.freeAddress();
        // Listens on port 1336 of a free address and accepts connections without ever replying, so
        // each probe runs until its own timeout.
        try (ServerSocket silent = new ServerSocket(1336, 50, java.net.InetAddress.getByName(silentAddress))) {
            Thread accept = new Thread(() -> {
                List<Socket> held = new ArrayList<>();
                try {
                    while (true) {
                        held.add(silent.accept()); // takes the probe and never answers
                        synchronized (rounds) {
                            // One timestamp per accepted probe, guarded because the test thread
                            // reads the list.
                            rounds.add(System.currentTimeMillis());
                        }
                    }
                } catch (Exception closed) {
                    // Closing the server socket at the end of try-with-resources makes accept
                    // throw. That ends the loop, and the held sockets are closed here.
                    held.forEach(s -> { try { s.close(); } catch (Exception ignored) { } });
                }
            });
            accept.start();
            Constants.MAIN_DOMAIN = "http://" + silentAddress;
            // Main and backup both point at the silent socket, so every probe of both hangs.
            Constants.BKP_DOMAIN = "http://" + silentAddress;
            String[] failed = {null};
            long start = System.currentTimeMillis();
            NetworkConnectivity.handleServerResponding(app, 0, listener(null, failed));
            // Failure is reported through the main looper, so the test keeps idling it. The wait
            // is bounded at 30 s against an expected total of about 18 s (4 + 6 + 8).
            while (failed[0] == null) {
                assertTrue(System.currentTimeMillis() - start < 30000);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            long end = System.currentTimeMillis();
            synchronized (rounds) {
                assertEquals(6, rounds.size()); // main and backup, three rounds
                // Two probes arrive per round, so indices 0, 2 and 4 mark the start of each round.
                // The gaps are about 4 s, then 6 s, then 8 s from the last round to the failure,
                // each allowed 1.5 s of slack.
                assertBetween(rounds.get(2) - rounds.get(0), 4000, 5500);
                assertBetween(rounds.get(4) - rounds.get(2), 6000, 7500);
                assertBetween(end - rounds.get(4), 8000, 9500);
            }
        } finally {
            Constants.MAIN_DOMAIN = main;
            Constants.BKP_DOMAIN = bkp;
            TestSupport.server();
        }
    }

    @Test
    public void countryRoutingTrustsAnIranianSimFirstThenTheIpLookup() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Boolean[] ir = {null};
        try {
            TestSupport.ipCountry("DE");
            // A SIM from Iran decides at once, even while the IP lookup says DE.
            shadowOf(telephony).setSimCountryIso("ir");
            LocaleHelper.detectIfCountryIrBasedOnSimAndNetwork(app, b -> ir[0] = b);
            assertEquals(Boolean.TRUE, ir[0]); // at once, no lookup

            // Any other SIM falls back to the IP lookup, which answers asynchronously, hence the
            // wait.
            shadowOf(telephony).setSimCountryIso("de");
            ir[0] = null;
            LocaleHelper.detectIfCountryIrBasedOnSimAndNetwork(app, b -> ir[0] = b);
            waitFor(() -> ir[0] != null);
            assertFalse(ir[0]);

            TestSupport.ipCountry("IR");
            ir[0] = null;
            LocaleHelper.detectIfCountryIrBasedOnSimAndNetwork(app, b -> ir[0] = b);
            waitFor(() -> ir[0] != null);
            assertTrue(ir[0]);
        } finally {
            TestSupport.ipCountry("IR");
        }
        // getSelectedCountryLocale ignores letter case. It gives Persian for Iran and Afghanistan
        // and English for Germany.
        assertEquals("fa", LocaleHelper.getSelectedCountryLocale("ir").getLanguage());
        assertEquals("fa", LocaleHelper.getSelectedCountryLocale("AF").getLanguage());
        assertEquals("en", LocaleHelper.getSelectedCountryLocale("de").getLanguage());
    }

    // ---- helpers ----

    private static SuccessListener listener(boolean[] success, String[] failure) {
        // Either array may be null to ignore that outcome. A failure is stored through
        // String.valueOf, so even a null message becomes the string "null" and still ends the
        // probe test's wait.
        return new SuccessListener() {
            public void onSuccess() {
                if (success != null) success[0] = true;
            }

            public void onFailed(String errorMessage) {
                if (failure != null) failure[0] = String.valueOf(errorMessage);
            }
        };
    }

    private static void assertBetween(long value, long min, long max) {
        // Both bounds are inclusive, and the message shows the actual value next to the range.
        assertTrue(value + " not in " + min + ".." + max, value >= min && value <= max);
    }

    private static void idle() {
        // Runs every task on the main looper that is due now, including committed fragment
        // transactions and posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment current(MainActivity main) {
        // The fragment currently shown in the main activity's container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static ProfileFragment profileTab(MainActivity main) {
        // Selecting the profile tab replaces the container's fragment only after idling, so the
        // cast sees the new fragment.
        main.setBottomNavigationSelectedItemId(R.id.navigation_profile);
        idle();
        return (ProfileFragment) current(main);
    }

    private static Fragment shown(FragmentActivity login) {
        // Idles first, so a pending fragment transaction is committed before the lookup.
        idle();
        return login.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the Google sign-in button and gives the intent of the account picker it starts. */
    private static Intent googleSignIn(LoginActivity login) {
        shown(login).getView().findViewById(R.id.email_signin_button).performClick();
        idle();
        // Returns the intent of the activity started for a result, which receiveResult needs in
        // order to match the answer to this request.
        return shadowOf(login).getNextStartedActivityForResult().intent;
    }

    private static String sms(String number) {
        // Keeps only the digits of the code field from the server's record for this number. For
        // example, a body holding "code":"48213" becomes 48213. A body with no match is returned
        // unchanged.
        return get("ext/sms/" + number).replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
    }

    private static Bitmap photo() {
        // A 120x90 bitmap filled with one opaque colour, enough for the upload to have real image
        // data.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        return bitmap;
    }

    /** A POST to the stand-in server as the app sends it, with the signed-in token unless the body has one. */
    static JsonObject post(String path, String body) {
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // The current token is added only when the body has none, so the uninstall test can
            // query with a token from a deleted account.
            if (!json.has("token")) json.addProperty("token", Constants.getToken());
            HttpURLConnection connection = (HttpURLConnection) new URL(StandIns.address() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().write(json.toString().getBytes(StandardCharsets.UTF_8));
            // The whole answer is read as UTF-8 JSON. An HTTP error status makes getInputStream
            // throw, which surfaces as an AssertionError.
            return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
