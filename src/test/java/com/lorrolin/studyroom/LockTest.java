/*
 * Robolectric tests, run with a paused main looper, that cover background sounds, the net blocker
 * and the app locker by driving the real activities, dialogs and services and then checking shared
 * preferences, ObjectBox records and started services. setUp resets static fields and showcase
 * preferences before each test. Because the looper is paused, posted work runs only when a test
 * idles it, directly or through the shown and layout helpers. shown returns the newest showing
 * dialog of a type, and layout measures a list so that its row view holders exist before rows are
 * clicked.
 */
package com.lorrolin.studyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Dialog.AddBgSoundDialog;
import com.lorrolin.studyroom.Dialog.AppLockerConditionalDialog;
import com.lorrolin.studyroom.Dialog.BgSoundDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.NetBlockerDialog;
import com.lorrolin.studyroom.Fragment.BaseMainFragment;
import com.lorrolin.studyroom.Helper.BgSoundHelper;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.MediaHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.Model.BgSound;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Service.AppLockerService;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.applocker.AllAppFragment;
import com.lorrolin.studyroom.applocker.AppLockerActivity;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Background sounds, the net blocker and the app locker. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LockTest {

    /**
     * The Robolectric application, used for preferences, system services and started-service
     * checks.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.server();
        // These static fields keep their values between tests, so they are reset here to give each
        // test the same starting state.
        Constants.lifeTimeActivationChecked = false;
        Constants.lifeTimeActivated = false;
        AppLockerService.previousApp = "";
        // Every MediaPlayer data source reports a 60000 ms duration with a 0 ms preparation delay,
        // so playback can start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Stores -1 as the showcase status for these three ids; commit writes synchronously, so
        // the values are in place before any activity starts.
        for (String showcase : Arrays.asList("sleep_scv", BaseMainFragment.AI_SHOWCASE_I, BaseMainFragment.LIMIT_SHOWCASE_I))
            app.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE).edit().putInt("status_" + showcase, -1).commit();
    }

    // ---- background sounds ----

    @Test
    public void bgSoundsListFromServerPlayStopAndDemoActivation() throws Exception {
        BaseMainFragment home = home(TestSupport.startMain());
        TestSupport.tap(home.gramophoneImageView);
        BgSoundDialog dialog = shown(BgSoundDialog.class);
        RecyclerView list = dialog.findViewById(R.id.category_recyclerView);
        // The adapter is set after the server list arrives, so the test waits for it before
        // counting rows.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(2 + 3, list.getAdapter().getItemCount()); // two auto rows and the server's three sounds
        // Adapter rows are offset by the two auto rows, so sound index 0 ("Rain") sits at adapter
        // position 2.
        BgSound rain = BgSoundHelper.getAllSounds().get(0);
        assertEquals("Rain", rain.getTitle());

        // tapping a sound downloads it from the server and plays it
        layout(list);
        // layout must run first, because findViewHolderForAdapterPosition returns null for rows
        // that have not been laid out.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The first idle runs the work posted by the click; after the file is cached, two more
        // seconds let playback reach STARTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> MediaHelper.isMediaCached(app, rain.getLink()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The playing MediaPlayer is read from MediaHelper's private static field.
        MediaPlayer player = player();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(rain.getLink()), shadowOf(player).getDataSource());

        // choose it; applying offers the free demo first, then takes the choice
        layout(list);
        ((CheckBox) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkBox)).performClick();
        // The first apply shows the demo offer; confirming it records one PlantChange with
        // scoreType -114, and only the second apply takes the choice.
        dialog.findViewById(R.id.apply_button).performClick();
        shown(CustomAlertDialog.class).findViewById(R.id.ok_button).performClick();
        assertEquals(1, ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.scoreType, -114L).build().count());
        dialog.findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState()); // the preview stops with the dialog
        assertEquals(rain.getLink(), SharedPrefsHelper.getString("BG_SOUND_URL"));
        assertTrue(SharedPrefsHelper.getBoolean("GRAMOPHONE_ON", false));

        TestSupport.tap(home.gramophoneImageView); // a tap turns it off again
        assertFalse(SharedPrefsHelper.getBoolean("GRAMOPHONE_ON", true));
    }

    @Test
    public void bgSoundOwnFileNeedsAnMp3LinkAndAnExpiredDemoNeedsCoins() {
        // A -114 record dated 40 days back; the long literal keeps 40 × 86400000 = 3,456,000,000
        // ms from overflowing int.
        PlantChange oldDemo = new PlantChange("demo", 0, 0, 0, -114);
        oldDemo.setDateMs(System.currentTimeMillis() - 40L * 86400000L);
        ObjectBox.get().boxFor(PlantChange.class).put(oldDemo);
        BaseMainFragment home = home(TestSupport.startMain());
        TestSupport.tap(home.gramophoneImageView);
        BgSoundDialog dialog = shown(BgSoundDialog.class);
        RecyclerView list = dialog.findViewById(R.id.category_recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null);

        TestSupport.tap(dialog.findViewById(R.id.add_textView));
        AddBgSoundDialog add = shown(AddBgSoundDialog.class);
        add.titleEditText.setText("My music");
        ((android.widget.Spinner) add.findViewById(R.id.activity_type_spinner)).setSelection(3); // Workout
        // A link without the mp3 extension is rejected with a toast, and the dialog stays open.
        add.linkEditText.setText("http://example.org/song.wav");
        add.findViewById(R.id.ok_button).performClick();
        assertEquals("Not a valid mp3 Link", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        add.linkEditText.setText("http://example.org/song.mp3");
        add.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved sound adds one row: two auto rows plus three server sounds plus one own sound
        // gives six.
        assertEquals(2 + 4, list.getAdapter().getItemCount());
        // the user's own sound survives a new list from the server
        BgSoundHelper.updateServerListOfBgSounds(Collections.emptyList());
        assertEquals("My music", BgSoundHelper.getAllSounds().get(0).getTitle());
        assertEquals("3", BgSoundHelper.getAllSounds().get(0).getActivityType());

        // the demo was used 40 days ago: 30 coins are asked, and without them nothing is activated
        layout(list);
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox)).performClick();
        // Checking row 0 (an auto row) stores "AUTO" at once, before apply.
        assertEquals("AUTO", SharedPrefsHelper.getString("BG_SOUND_URL"));
        dialog.findViewById(R.id.apply_button).performClick();
        shown(CustomAlertDialog.class).findViewById(R.id.ok_button).performClick();
        // Without enough coins, no -115 record is written, the dialog stays open and the
        // gramophone stays off.
        assertEquals(0, ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.scoreType, -115L).build().count());
        assertTrue(dialog.isShowing());
        assertFalse(SharedPrefsHelper.getBoolean("GRAMOPHONE_ON", false));
    }

    // ---- net blocker ----

    @Test
    public void netBlockerIsTurnedOffOnThisFlavor() {
        // The preference is set to true first, so the dialog is shown to clear it.
        DefaultSharedPrefsHelper.setBlockNetChecked(app, true);
        MainActivity main = TestSupport.startMain();
        TestSupport.tap(main.findViewById(R.id.net_blocker_fab));
        NetBlockerDialog dialog = shown(NetBlockerDialog.class);
        CheckBox block = dialog.findViewById(R.id.block_checkBox);
        assertFalse(block.isChecked());
        assertFalse(block.isEnabled());
        assertFalse(dialog.findViewById(R.id.ok_button).isEnabled());
        assertEquals(app.getString(R.string.net_blocker_not_in_this_version), ((android.widget.TextView) dialog.findViewById(R.id.desc_textView)).getText().toString());
        assertTrue(dialog.findViewById(R.id.desc_textView).isShown());
        assertFalse(DefaultSharedPrefsHelper.isBlockNetIsChecked(app));

        // the service itself stops on a disconnect request
        MyVpnService vpn = Robolectric.buildService(MyVpnService.class, new Intent().putExtra(MyVpnService.KEY_DISCONNECT_VPN, true)).create().startCommand(0, 1).get();
        assertSame(vpn, MyVpnService.getInstance());
        assertFalse(MyVpnService.isVpnConnected());
        assertTrue(shadowOf(vpn).isStoppedBySelf());
    }

    // ---- app locker ----

    @Test
    public void appLockerDemoAppListAndConditionalLock() {
        // Grants are applied to the application before the activity starts, then again through the
        // activity's context.
        grantLockerPermissions();
        TestSupport.usedApps("com.fun.game", "com.chat.app");
        MainActivity main = TestSupport.startMain();
        grantLockerPermissions(main);
        View lock = main.findViewById(R.id.lock_floatingActionButton);
        TestSupport.tap(lock);
        shown(CustomAlertDialog.class).findViewById(R.id.ok_button).performClick(); // the free demo
        assertTrue(com.lorrolin.studyroom.Helper.PurchaseHelper.isAppLockerDemoEnabled());
        TestSupport.tap(lock); // no app is chosen yet: the settings screen opens
        AppLockerActivity locker = TestSupport.next(main, AppLockerActivity.class);
        // One second of idle time lets the app list load before the fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AllAppFragment apps = (AllAppFragment) locker.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = apps.requireView().findViewById(R.id.my_recycler_view);
        // The two rows are the two packages registered as used.
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.card_view).performClick(); // black-list the first app
        assertEquals(1, PackageInfoHelper.getCheckedApps().size());

        // With the demo on and one app checked, the lock tap enables the locker and shows the
        // config button.
        TestSupport.tap(lock);
        assertTrue(SharedPrefsHelper.getBoolean("app_locker_enabled", false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.config_floatingActionButton).getVisibility());

        // the conditional daily lock: configure, confirm, and the service starts
        apps.requireView().findViewById(R.id.apply_button).performClick();
        AppLockerConditionalDialog config = shown(AppLockerConditionalDialog.class);
        config.findViewById(R.id.ok_button).performClick();
        apps.requireView().findViewById(R.id.apply_button).performClick();
        shown(CustomAlertDialog.class).findViewById(R.id.ok_button).performClick();
        // The saved condition must be started (a positive start moment) and in black-list mode,
        // with AppLockerService started and the button now offering cancel.
        AppLockerConditions saved = AppLockerConditions.getLastSavedAlCondition();
        assertNotNull(saved);
        assertTrue(saved.startMomentMs > 0);
        assertTrue(saved.isBlackList());
        assertEquals(AppLockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.text_cancel), ((Button) apps.requireView().findViewById(R.id.apply_button)).getText().toString());
    }

    @Test
    public void lockerServiceCoversALockedForegroundAppUntilTheConditionIsMet() {
        grantLockerPermissions();
        TestSupport.usedApps("com.chat.app", "com.fun.game"); // the game is in the foreground
        // Loads the used packages into the app database, so the game can be marked locked.
        PackageInfoHelper.updateDBByUsage(app);
        PackageInfoHelper.applyLockByPackageName("com.fun.game", true, true);
        SharedPrefsHelper.putBoolean("app_locker_enabled", true);
        SharedPrefsHelper.setAppLockerState(1);
        // A running condition with 60 activity minutes, which is not yet met, so the foreground
        // game should be covered.
        AppLockerConditions cond = runningCondition(60);
        cond.setBlackList(true);
        cond.startAlConditionAndSave();
        assertTrue(AppLockerService.isConditionalAppLockerEnabled());

        AppLockerService service = Robolectric.buildService(AppLockerService.class).create().startCommand(0, 1).get();
        // The lock dialog is recognized by its confirm_textView and shows up after a delay.
        TestSupport.waitFor(() -> lockDialog() != null);
        assertTrue(lockDialog().isShowing());
        assertTrue(AppLockerService.isTimerRunning());
        // The first service is destroyed before the second case starts.
        service.onDestroy();

        // with the day's activity done, nothing is covered
        AppLockerConditions met = runningCondition(0);
        met.setBlackList(true);
        met.startAlConditionAndSave();
        // Clears the record of shown dialogs so that lockDialog only sees dialogs from the second
        // service, and resets previousApp to the same value the first service started with.
        ShadowDialog.reset();
        AppLockerService.previousApp = "";
        service = Robolectric.buildService(AppLockerService.class).create().startCommand(0, 1).get();
        // Idles repeatedly for 2.5 s of real time, so work posted from other threads during that
        // window still runs before the null check.
        long until = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle();
        assertNull(lockDialog());
        service.onDestroy();

        // after boot the receiver starts the locker service again
        new StartupIntentReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AppLockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void timerLocksAppsDuringAPomodoro() {
        grantLockerPermissions();
        TestSupport.usedApps("com.chat.app", "com.fun.game");
        PackageInfoHelper.updateDBByUsage(app);
        PackageInfoHelper.applyLockByPackageName("com.fun.game", true, true);
        SharedPrefsHelper.putBoolean("app_locker_enabled", true);
        SharedPrefsHelper.setAppLockerState(0);
        TimerService.previousApp = "";
        // The timer service starts with extra "kind" 500 while the locker state is 0, and three
        // idle seconds let its lock dialog appear.
        TimerService timer = Robolectric.buildService(TimerService.class, new Intent().putExtra("kind", 500)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        assertTrue(shown.isShowing());
        // confirm_textView is the same view that lockDialog uses to recognize a lock dialog.
        assertNotNull(shown.findViewById(R.id.confirm_textView));
        timer.stopSelf();
    }

    @Test
    public void conditionRulesAndBlackWhiteListDecision() {
        // A condition that is built but not started counts as not started until
        // startAlConditionAndSave is called.
        AppLockerConditions cond = runningCondition(60);
        assertTrue(cond.isConditionExpiredOrCanceledOrNotStarted()); // saved but not started
        cond.startAlConditionAndSave();
        assertFalse(cond.isConditionExpiredOrCanceledOrNotStarted());
        assertTrue(cond.isNowBetweenStartAndFinishDailyLockMoment());
        assertTrue(cond.isAllowedToCancelWithoutPenalty()); // within 30 minutes of the start
        cond.orderedBy = 9;
        assertFalse(cond.isAllowedToCancelWithoutPenalty()); // a parent's order always costs
        // An empty weekDays array makes today a free day.
        cond.weekDays = new int[]{};
        assertTrue(cond.isTodayAFreeDay());
        cond.cancelAlConditionAndSave();
        assertTrue(cond.isConditionExpiredOrCanceled());
        // The last argument, which runningCondition sets three days ahead, lies one second in the
        // past here, so the condition counts as expired right after starting.
        AppLockerConditions expired = new AppLockerConditions(10, 2, 60, 0, 1, System.currentTimeMillis() - 1000);
        expired.startAlConditionAndSave();
        assertTrue(expired.isConditionExpiredOrCanceledOrNotStarted());

        // The third argument of isAppLocked selects black-list mode when true and white-list mode
        // when false.
        List<String> checked = Collections.singletonList("com.fun.game");
        assertTrue(PackageInfoHelper.isAppLocked("com.fun.game", checked, true)); // black list: checked apps lock
        assertFalse(PackageInfoHelper.isAppLocked("com.chat.app", checked, true));
        assertFalse(PackageInfoHelper.isAppLocked("com.fun.game", checked, false)); // white list: checked apps stay open
        assertTrue(PackageInfoHelper.isAppLocked("com.chat.app", checked, false));
        assertFalse(PackageInfoHelper.isAppLocked("com.android.launcher3", checked, false)); // the launcher never locks
    }

    // ---- helpers ----

    private static AppLockerConditions runningCondition(int activityMinutes) {
        // Starts at the current hour, moved from 23 back to 22 so that start + 2 stays at most 24;
        // at 23:40 the start is 22, at 14:10 it is 14. The last argument is now + 259,200,000 ms
        // (three days).
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int start = hour == 23 ? 22 : hour;
        return new AppLockerConditions(start, 2, activityMinutes, 0, 1, System.currentTimeMillis() + 3 * 86400000L);
    }

    /**
     * Applies the grants through the application context.
     */
    private void grantLockerPermissions() {
        grantLockerPermissions(app);
    }

    /**
     * Allows usage stats access for the context's uid and package, allows overlays and makes
     * AppLockerActivity.MyAdmin the active device admin. For a context that is not an Activity, it
     * also sets a single running process named after the package.
     */
    private static void grantLockerPermissions(Context app) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, AppLockerActivity.MyAdmin.class));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // For an Activity context, the process list keeps the value set by the earlier application
        // call.
        if (app instanceof android.app.Activity)
            return;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * The home screen fragment hosted in fragment_container.
     */
    private static BaseMainFragment home(MainActivity main) {
        return (BaseMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Idles first so pending show calls run, then scans from the newest dialog backwards so the
     * latest showing dialog of the type wins; it fails with an AssertionError naming the type when
     * none is showing.
     */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing())
                return (T) dialogs.get(i);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Returns the first showing dialog that contains confirm_textView, or null when there is none.
     */
    private static Dialog lockDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.confirm_textView) != null)
                return dialog;
        return null;
    }

    /**
     * Measures and lays out the view at exactly 1080 × 1920, then idles, so a RecyclerView binds
     * view holders for its visible rows.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The field is static, so it is read with a null receiver; renaming it in MediaHelper makes
     * this throw NoSuchFieldException.
     */
    private static MediaPlayer player() throws Exception {
        Field field = MediaHelper.class.getDeclaredField("mp");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private static void assertSame(Object expected, Object actual) {
        org.junit.Assert.assertSame(expected, actual);
    }
}
