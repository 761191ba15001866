/*
 * Tests syncing between the ObjectBox store and the test server that setUp starts, through
 * SyncHelper's calls. The first test stores one row of each synced kind and signs in. It then
 * checks that a full sync gave each row a global id or a synced flag. It signs out, which the test
 * expects to empty the store, signs in again and expects the rows to be pulled back. The second
 * test checks which rows a push selects and when a periodic sync pulls. The third checks the pull
 * rule on timestamps alone. Server answers arrive on other threads, so results are awaited with
 * waitFor, which runs the main looper.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.AccountTest.post;
import static com.lorrolin.studyroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Model.Indicator;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.PomodoroServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.objectbox.Box;

/** Sync: SyncHelper pushes what is unsynced after sign-in and pulls what other devices pushed. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private Application app;

    /**
     * Each test starts signed out, with the server running and the selected country code fixed to
     * "IR", so no sign-in or country survives from an earlier test.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.server();
        Constants.signOutUser();
        DefaultSharedPrefsHelper.setSelectedCountryNameCode(app, "IR");
    }

    @Test
    public void signInPushesUnsyncedRowsAndAFreshDeviceGetsThemBack() {
        PomoSubject math = new PomoSubject("Math");
        box(PomoSubject.class).put(math);
        Pomodoro pomodoro = new Pomodoro();
        pomodoro.setPomoDurationMinute(25);
        pomodoro.setFinishTime(System.currentTimeMillis());
        pomodoro.setGregDate("2024-05-01");
        // Links the pomodoro to the subject, so the push has to carry this relation; the check
        // after sync compares the two global ids.
        pomodoro.getPomoSubject().setTarget(math);
        box(Pomodoro.class).put(pomodoro);
        Todo todo = todo("Read chapter 3", "");
        Note note = new Note();
        note.setTitle("Ohm");
        note.setText("V = I R");
        box(Note.class).put(note);
        PlantChange coins = new PlantChange("Pomodoro done", 2, 1f, 1f, 0);
        box(PlantChange.class).put(coins);
        Indicator weight = new Indicator("Weight", 60f, 100f, System.currentTimeMillis(), 0, 0, 30);
        box(Indicator.class).put(weight);

        TestSupport.signIn("09120000201");
        SyncHelper.syncCompletely(app); // as the sign-in screens do
        // The test takes SYNCED_FIRST_TIME turning true as the sign that the first full sync
        // ended; the store is only inspected after that.
        waitFor(() -> SharedPrefsHelper.getBoolean(SharedPrefsHelper.SYNCED_FIRST_TIME, false));
        assertFalse(box(Todo.class).get(todo.getId()).getGlobalId().isEmpty());
        assertFalse(box(Note.class).get(note.getId()).getGlobalId().isEmpty());
        assertFalse(box(PlantChange.class).get(coins.getId()).getGlobalId().isEmpty());
        assertTrue(box(Indicator.class).get(weight.getId()).isSynced());
        Pomodoro pushed = box(Pomodoro.class).get(pomodoro.getId());
        assertTrue(pushed.isSynced());
        assertEquals(box(PomoSubject.class).get(math.getId()).getGlobalId(), pushed.getPomoSubject().getTarget().getGlobalId());

        Constants.signOutUser(); // the store is empty, as on a second device
        // Clearing the flag makes this device look as if it had never synced, so the next full
        // sync starts from nothing.
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.SYNCED_FIRST_TIME, false);
        assertEquals(0, box(Todo.class).count());
        TestSupport.signIn("09120000201");
        SyncHelper.syncCompletely(app);
        // Waits on row counts here, because the pulled rows, not the flag, are what this part
        // checks.
        waitFor(() -> box(Pomodoro.class).count() == 1 && box(Todo.class).count() == 1);
        assertEquals("Read chapter 3", box(Todo.class).getAll().get(0).getText());
        assertEquals("V = I R", box(Note.class).getAll().get(0).getText());
        assertEquals("Math", box(Pomodoro.class).getAll().get(0).getPomoSubject().getTarget().getTitle());
        assertEquals(1, box(PlantChange.class).count());
    }

    @Test
    public void onlyUnsyncedRowsArePushedAndAPullFollowsAnotherDevicesPush() {
        TestSupport.signIn("09120000202");
        SyncHelper.syncCompletely(app);
        waitFor(() -> SharedPrefsHelper.getBoolean(SharedPrefsHelper.SYNCED_FIRST_TIME, false));
        todo("already synced", "77");
        Pomodoro running = new Pomodoro();
        running.setGregDate("2024-05-01");
        // A pending pomodoro must also stay local; after the later push, the server still holds
        // zero pomodoros.
        running.setPending(true);
        box(Pomodoro.class).put(running);
        Indicator weight = new Indicator("Weight", 61f, 100f, System.currentTimeMillis(), 0, 0, 30);
        box(Indicator.class).put(weight);
        // A one-element array lets the anonymous listener write the result; -1 means onSuccess
        // never ran.
        int[] pushed = {-1};
        SyncHelper.pushNewObjects(app, new BaseService.PushSuccessListener() {
            public void onSuccess(int count, boolean pull) {
                pushed[0] = count;
            }

            public void noNewObject(boolean pull) {
            }

            public void onFailed() {
            }
        });
        assertEquals(0, pushed[0]); // a lone unsynced indicator waits for other rows
        // A last pull time of -1 asks the server for everything this user holds, so an empty
        // answer proves nothing was sent.
        JsonObject server = post("pomo/getAll", "{\"deviceLastPullDateMs\":-1}").getAsJsonObject("Data");
        assertEquals(0, server.getAsJsonArray("todos").size() + server.getAsJsonArray("pomodoros").size() + server.getAsJsonArray("indicators").size());

        // another device of the same user pushes a note; this device, with nothing new, doesn't ask for it
        post("pomo/saveAll", "{\"notes\":[{\"id\":900,\"globalId\":\"\",\"title\":\"From tablet\",\"text\":\"x\"}]}");
        // With no new local rows, a periodic sync must neither push nor pull: the last pull time
        // stays the same and the note stays on the server.
        long lastPull = SharedPrefsHelper.getDeviceLastPullDateMs();
        SyncHelper.managePeriodicallySyncing(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lastPull, SharedPrefsHelper.getDeviceLastPullDateMs());
        assertEquals(0, box(Note.class).count());

        // its own next push learns of the newer push and pulls
        Todo mine = todo("mine", "");
        SyncHelper.managePeriodicallySyncing(app);
        waitFor(() -> box(Note.class).count() == 1);
        assertEquals("From tablet", box(Note.class).getAll().get(0).getTitle());
        assertTrue(box(Indicator.class).get(weight.getId()).isSynced());
        server = post("pomo/getAll", "{\"deviceLastPullDateMs\":-1}").getAsJsonObject("Data");
        assertEquals(1, server.getAsJsonArray("todos").size());
        assertEquals(0, server.getAsJsonArray("pomodoros").size());
        // After that pull, the rule checked in the third test reports that no further pull is
        // needed.
        assertFalse(SyncHelper.isItNecessaryToRetrieveNewObjectsFromServer());

        MainActivity main = TestSupport.startMain();
        Todo stored = box(Todo.class).get(mine.getId());
        String[] outcome = {null};
        PomodoroServices.ObjectDeleteListener listener = new PomodoroServices.ObjectDeleteListener() {
            public void onObjectDeleted() {
                outcome[0] = "deleted";
            }

            public void onObjectNotExist() {
                outcome[0] = "not found";
            }

            public void onFailed() {
                outcome[0] = "failed";
            }
        };
        new PomodoroServices(main).deleteTodo(stored, listener);
        waitFor(() -> outcome[0] != null);
        assertEquals("deleted", outcome[0]);
        // Reset so that waitFor waits for the second answer instead of passing at once on the
        // first.
        outcome[0] = null;
        new PomodoroServices(main).deleteTodo(stored, listener);
        waitFor(() -> outcome[0] != null);
        assertEquals("not found", outcome[0]);
    }

    @Test
    public void pullIsNeededOnlyWhenSomeoneElsePushedAfterTheLastPull() {
        // Worked numbers: the server's last push was at 2000, while this device last pushed at
        // 1000, so another device pushed at 2000. A last pull at 1500 is earlier than that, so a
        // pull is needed; a pull at 2500 comes after it, so none is needed.
        SharedPrefsHelper.setServerLastPushDateMs(2000);
        SharedPrefsHelper.setThisDeviceLastPushToServerDateMs(1000);
        SharedPrefsHelper.setDeviceLastPullDateMs(1500);
        assertTrue(SyncHelper.isItNecessaryToRetrieveNewObjectsFromServer());
        SharedPrefsHelper.setDeviceLastPullDateMs(2500);
        assertFalse(SyncHelper.isItNecessaryToRetrieveNewObjectsFromServer());
        // When this device made the newest push, no pull is needed, even with a last pull time of
        // 0.
        SharedPrefsHelper.setThisDeviceLastPushToServerDateMs(2000); // this device was the last pusher
        SharedPrefsHelper.setDeviceLastPullDateMs(0);
        assertFalse(SyncHelper.isItNecessaryToRetrieveNewObjectsFromServer());
    }

    /**
     * Gives the store's box for the type from the ObjectBox singleton.
     */
    private static <T> Box<T> box(Class<T> type) {
        return ObjectBox.get().boxFor(type);
    }

    private static Todo todo(String text, String globalId) {
        Todo todo = new Todo();
        todo.setText(text);
        todo.setCreateDateMs(System.currentTimeMillis());
        todo.setGlobalId(globalId);
        box(Todo.class).put(todo);
        return todo;
    }
}
