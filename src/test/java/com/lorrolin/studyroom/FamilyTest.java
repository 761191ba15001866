/*
 * A single Robolectric test plays a parent and a child on the same device by switching sign-ins,
 * passing the invite code and app-lock orders between them through the server. setUp starts the
 * server, clears the lifetime-activation flags and grants the usage-stats app-op and overlay
 * permission, so the lock screens can be used. The phases must run in order, because each sign-in
 * followed by startMain picks up what the previous user left on the server. The helpers open the
 * family screen, place a lock order on the child's app list, test whether a dialog of a given
 * class is showing, and mark the app as device admin.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.LockTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.CreateFamilyActivity;
import com.lorrolin.studyroom.Activity.GrpClassFamily.ChildAppsLockActivity;
import com.lorrolin.studyroom.Activity.GrpClassFamily.ChildDetailActivity;
import com.lorrolin.studyroom.Activity.GrpClassFamily.FamilyActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.MyFamilyActivity;
import com.lorrolin.studyroom.Dialog.AppLockerConditionalParentDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.PermitDialog;
import com.lorrolin.studyroom.Dialog.ShowImageDialog;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.Service.AppLockerService;
import com.lorrolin.studyroom.applocker.AppInfo;
import com.lorrolin.studyroom.applocker.AppLockerActivity;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

/** Family / parental control, parent and child on one device in turn. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FamilyTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Cleared before each run so activation state from an earlier test does not change the
        // premium flow.
        Constants.lifeTimeActivationChecked = false;
        Constants.lifeTimeActivated = false;
        Context app = RuntimeEnvironment.getApplication();
        // Allows the usage-stats operation for this app's uid, which lets the child's used apps be
        // listed.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void parentInvitesChildJoinsAndParentOrdersAndCancelsALimitation() {
        // Time modulo 100000 has at most five digits and is zero-padded to seven, e.g. 1234 gives
        // 0912 0001234 and 0913 0001234, so the two accounts share a stamp but differ in prefix.
        long stamp = System.currentTimeMillis() % 100000;
        String parentNumber = "0912" + String.format("%07d", stamp);
        String childNumber = "0913" + String.format("%07d", stamp);

        // the parent creates the family and an invite code
        User parent = TestSupport.signIn(parentNumber);
        MyFamilyActivity my = openMyFamily();
        my.findViewById(R.id.parent).performClick();
        my.findViewById(R.id.create_family_button).performClick();
        CreateFamilyActivity create = TestSupport.next(my, CreateFamilyActivity.class);
        // An empty name is refused and the activity stays open.
        create.findViewById(R.id.confirm_button).performClick(); // empty name: refused
        assertFalse(create.isFinishing());
        ((EditText) create.findViewById(R.id.name_editText)).setText("Our home");
        ((EditText) create.findViewById(R.id.description_editText)).setText("Study time at home");
        ((Spinner) create.findViewById(R.id.activity_type_spinner)).setSelection(1);
        create.findViewById(R.id.confirm_button).performClick();
        TestSupport.waitFor(create::isFinishing);
        FamilyActivity family = TestSupport.next(create, FamilyActivity.class);
        // One member, the parent who created the family.
        TestSupport.waitFor(() -> family.groupMembersCount == 1);
        family.findViewById(R.id.invite_textView).performClick();
        TestSupport.waitFor(() -> showing(ShowImageDialog.class));
        String text = ((TextView) shown(ShowImageDialog.class).findViewById(R.id.description2TextView)).getText().toString();
        // Keeps only the digits of the dialog text, which must form a 6-digit code.
        String code = text.replaceAll("\\D", "");
        assertEquals(6, code.length());

        // the child joins by the code (a wrong code first) and lets the parent lock its apps
        User child = TestSupport.signIn(childNumber);
        // Two apps recorded as used on the device; the order step below finds these names in the
        // parent's list.
        TestSupport.usedApps("com.fun.game", "com.chat.app");
        // Device admin is granted on the application context before the family screens check it.
        grantDeviceAdmin(RuntimeEnvironment.getApplication());
        MyFamilyActivity join = openMyFamily();
        join.findViewById(R.id.child).performClick();
        ((EditText) join.findViewById(R.id.editText)).setText("000000");
        join.findViewById(R.id.join_family_button).performClick();
        TestSupport.waitFor(() -> !showing(com.satyajit.thespotsdialog.SpotsDialog.class));
        assertFalse(join.isFinishing());
        ((EditText) join.findViewById(R.id.editText)).setText(code);
        join.findViewById(R.id.join_family_button).performClick();
        TestSupport.waitFor(join::isFinishing);
        FamilyActivity childFamily = TestSupport.next(join, FamilyActivity.class);
        // Granted again with the activity as context before the permission dialog is used.
        grantDeviceAdmin(childFamily);
        childFamily.findViewById(R.id.give_permission_textView).performClick();
        PermitDialog permit = shown(PermitDialog.class);
        ((CheckBox) permit.findViewById(R.id.lock_checkBox)).setChecked(true);
        ((CheckBox) permit.findViewById(R.id.used_apps_checkBox)).setChecked(true);
        permit.findViewById(R.id.ok_button).performClick();
        // Advances the clock by two seconds so delayed work after the permit dialog can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the parent: the child's detail needs family premium (the demo here), then the order
        TestSupport.signIn(parentNumber);
        GroupMember member = new GroupMember();
        // The member is built by hand with the child's id (cast to int) instead of being read from
        // the family list.
        member.setId((int) child.Id);
        member.setName("child");
        // Confirming the demo purchase dialog records exactly one PlantChange with score type
        // -117, which the next line counts.
        FamilyActivity.showPurchaseDlg(family);
        shown(CustomAlertDialog.class).findViewById(R.id.ok_button).performClick();
        assertEquals(1, ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.scoreType, -117L).build().count());
        ChildDetailActivity detail = Robolectric.buildActivity(ChildDetailActivity.class,
                new Intent(family, ChildDetailActivity.class).putExtra("groupMember", member)).setup().get();
        TextView lock = detail.findViewById(R.id.lock_textView);
        // Waits for the lock label and full opacity before clicking.
        TestSupport.waitFor(() -> lock.getText().toString().equals(detail.getString(R.string.text_lock_child_apps)) && lock.getAlpha() == 1f);
        lock.performClick();
        order(TestSupport.next(detail, ChildAppsLockActivity.class), "com.chat.app", "com.fun.game");

        // the child's device applies the order on its next start
        TestSupport.signIn(childNumber);
        // Starting the app as the child fetches the parent's order, which is then saved as the
        // last condition.
        TestSupport.startMain();
        TestSupport.waitFor(() -> AppLockerConditions.getLastSavedAlCondition() != null);
        AppLockerConditions applied = AppLockerConditions.getLastSavedAlCondition();
        // The saved order names the parent as its author and is still running.
        assertEquals(parent.Id, applied.orderedBy);
        assertFalse(applied.isConditionExpiredOrCanceledOrNotStarted());
        assertTrue(AppLockerService.isConditionalAppLockerEnabled());
        assertEquals(1, SharedPrefsHelper.getAppLockerState());

        // the parent sees it applied and cancels it; the child's device cancels it
        TestSupport.signIn(parentNumber);
        // A new detail screen refetches the order, so the label now reads cancel.
        ChildDetailActivity detail2 = Robolectric.buildActivity(ChildDetailActivity.class,
                new Intent(family, ChildDetailActivity.class).putExtra("groupMember", member)).setup().get();
        TextView lock2 = detail2.findViewById(R.id.lock_textView);
        TestSupport.waitFor(() -> lock2.getText().toString().equals(detail2.getString(R.string.text_cancel)));
        lock2.performClick();
        // Confirming the cancel turns the label back to lock.
        shown(CustomAlertDialog.class).findViewById(R.id.ok_button).performClick();
        TestSupport.waitFor(() -> lock2.getText().toString().equals(detail2.getString(R.string.text_lock_child_apps)));

        TestSupport.signIn(childNumber);
        TestSupport.startMain();
        // The child's next start fetches the cancel and turns the conditional locker off.
        TestSupport.waitFor(() -> AppLockerConditions.getLastSavedAlCondition().cancel);
        assertFalse(AppLockerService.isConditionalAppLockerEnabled());

        // a new order names fewer apps: the child's device unlocks the one left out
        TestSupport.signIn(parentNumber);
        // The same detail screen is reused; its label reads lock again after the cancel.
        lock2.performClick();
        order(TestSupport.next(detail2, ChildAppsLockActivity.class), "com.chat.app");
        TestSupport.signIn(childNumber);
        TestSupport.startMain();
        TestSupport.waitFor(AppLockerService::isConditionalAppLockerEnabled);
        // Only the one app named in the new order stays checked.
        assertEquals("[com.chat.app]", PackageInfoHelper.getCheckedApps().stream().map(AppInfo::getPackageName).collect(Collectors.toList()).toString());

        // the parent edits the family: the form starts from its stored activity type
        TestSupport.signIn(parentNumber);
        family.findViewById(R.id.circleImageView).performClick();
        CreateFamilyActivity edit = TestSupport.next(family, CreateFamilyActivity.class);
        // The edit form opens with the spinner at index 1, the type chosen when the family was
        // created.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.activity_type_spinner)).getSelectedItemPosition());
    }

    /** The parent's order on the child's apps screen: the named apps checked, a condition set and confirmed. */
    private static void order(ChildAppsLockActivity order, String... apps) {
        RecyclerView list = order.findViewById(R.id.apps_recyclerView);
        // Lays out every row, because findViewHolderForAdapterPosition returns null for rows that
        // are not laid out and the loop reads each position.
        LockTest.layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows are matched by their applicationName text against the package names given, and
            // a match is checked by clicking its card.
            if (Arrays.asList(apps).contains(((TextView) row.findViewById(R.id.applicationName)).getText().toString()))
                row.findViewById(R.id.card_view).performClick();
        }
        // The first apply opens the condition dialog; after its OK the second apply asks for the
        // final confirmation.
        order.findViewById(R.id.apply_button).performClick();
        shown(AppLockerConditionalParentDialog.class).findViewById(R.id.ok_button).performClick();
        order.findViewById(R.id.apply_button).performClick();
        shown(CustomAlertDialog.class).findViewById(R.id.ok_button).performClick();
        // closes after the server took the order, with the delay on the looper's clock
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return order.isFinishing();
        });
    }

    private static MyFamilyActivity openMyFamily() {
        // Opens the tools tab and idles so the family button exists before it is clicked.
        MainActivity main = TestSupport.startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_family_button).performClick();
        MyFamilyActivity my = TestSupport.next(main, MyFamilyActivity.class);
        // Waits for the radio group, which shows once the screen has checked whether the user
        // already has a family.
        TestSupport.waitFor(() -> my.findViewById(R.id.radioGroup).getVisibility() == View.VISIBLE);
        return my;
    }

    private static boolean showing(Class<? extends android.app.Dialog> type) {
        // Counts only dialogs of the given class that are still showing, not ones shown earlier
        // and closed.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (type.isInstance(dialog) && dialog.isShowing())
                return true;
        return false;
    }

    private static void grantDeviceAdmin(Context context) {
        // Marks the admin receiver as active for the given context's package.
        shadowOf((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(context, AppLockerActivity.MyAdmin.class));
    }
}
