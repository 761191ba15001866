/*
 * Drives the app's group, class, private-chat and support screens end to end against the test
 * server, checking results both on screen and through direct API calls. Each test signs in new
 * random numbers, and token() relies on the last signIn leaving that user's token in Constants, so
 * the order of sign-ins decides who acts and whose token the app uses. With the looper paused,
 * work posted to the main thread runs only when the looper is idled, as idle() does. Private
 * adapter lists and callbacks are read and written by reflection to reach state the screens don't
 * expose.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.TestSupport.api;
import static com.lorrolin.studyroom.TestSupport.fragment;
import static com.lorrolin.studyroom.TestSupport.pickImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.Result;
import com.lorrolin.studyroom.Activity.ContactUsActivity;
import com.lorrolin.studyroom.Activity.CreateClassActivity;
import com.lorrolin.studyroom.Activity.CreateGroupActivity;
import com.lorrolin.studyroom.Activity.GroupActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.MyClassesActivity;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Activity.QrScannerActivity;
import com.lorrolin.studyroom.Activity.SalonActivity;
import com.lorrolin.studyroom.Dialog.PotentialAnswersDialog;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.ChatListFragment;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.GroupMembersFragment;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.GroupMessagesFragment;
import com.lorrolin.studyroom.Fragment.GrpClassFamily.GroupsFragment;
import com.lorrolin.studyroom.Helper.EncryptCodeHelper;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.GroupMessage;
import com.lorrolin.studyroom.Model.Message.PrivateMessage;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.lorrolin.studyroom.WebService.MessageServices;
import com.lorrolin.studyroom.databinding.ItemToolBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import host.StandIns;

/** Study groups, classes, private chat, support. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SocialTest {

    /**
     * One shared generator for phone numbers, so each sign-in within a run creates a distinct
     * user.
     */
    private static final Random RANDOM = new Random();

    @Before
    public void setUp() {
        // Runs before each test so the API server the tests call is available.
        TestSupport.server();
    }

    // ---- study groups ----

    @Test
    public void createGroupWithPhotoChatAndLeave() throws Exception {
        // The mate signs in first so its token can be captured; signing me in afterwards makes me
        // the current user the app acts as.
        String mate = token(TestSupport.signIn(number()));
        User me = TestSupport.signIn(number());
        SalonActivity salon = openSalon();
        // The floating button in the groups tab starts group creation.
        fragment(salon, GroupsFragment.class).getView().findViewById(R.id.fab).performClick();
        CreateGroupActivity create = TestSupport.next(salon, CreateGroupActivity.class);
        ((EditText) create.findViewById(R.id.name_editText)).setText("Night owls");
        ((EditText) create.findViewById(R.id.description_editText)).setText("We study late");
        ((android.widget.CheckBox) create.findViewById(R.id.send_msg_checkBox)).setChecked(true);
        ((android.widget.Spinner) create.findViewById(R.id.activity_type_spinner)).setSelection(3); // Workout
        create.findViewById(R.id.photo_circleImageView).performClick();
        // pickImage answers the chooser that the photo tap opened, so the group is saved with an
        // image the server check below can find.
        pickImage(create);
        create.findViewById(R.id.confirm_button).performClick();
        // Confirm sends the request asynchronously; the group screen starts only after the server
        // replies.
        TestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        GroupActivity group = TestSupport.next(create, GroupActivity.class);

        JsonArray mine = api("group/getMyGroups2", Constants.getToken(), "groupType", 0).getAsJsonObject("Data").getAsJsonArray("groups");
        assertEquals(1, mine.size());
        JsonObject created = mine.get(0).getAsJsonObject();
        assertEquals("Night owls", created.get("title").getAsString());
        assertEquals(3, created.get("activityType").getAsInt());
        // The stored image name resolves to a non-empty file under Images/GroupPhotos, which shows
        // the upload reached the server.
        assertTrue(TestSupport.get("Images/GroupPhotos/" + created.get("image").getAsString()).length() > 0);

        // The mate joins by the group's uniqueStr and posts, so the group holds someone else's
        // message to reply to and to like.
        JsonObject joined = api("group/joinGroup", mate, "uniqueStr", created.get("uniqueStr").getAsString(), "groupType", 0);
        assertEquals(0, joined.get("ErrorCode").getAsInt());
        long groupId = created.get("id").getAsLong();
        api("group/sendMessage", mate, "groupId", groupId, "text", "Who is awake?", "groupType", 0);

        // Tab 1 holds the messages; selecting it creates the fragment that is looked up next.
        group.tabs.getTabAt(1).select();
        GroupMessagesFragment messages = fragment(group, GroupMessagesFragment.class);
        RecyclerView list = messages.getView().findViewById(R.id.messages_recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // Forcing layout makes the rows exist before the adapter's private list is read.
        HomeTest.laidOut(list);
        // The adapter's groupMessages list is read by reflection; element 0 is the mate's message,
        // the only one so far.
        GroupMessage theirs = (GroupMessage) ((List<?>) field(list.getAdapter(), "groupMessages")).get(0);
        // Setting replyTo directly stands in for the reply gesture, so the send below carries that
        // message as its reply target.
        setField(messages, "replyTo", theirs);
        ((EditText) messages.getView().findViewById(R.id.write_message_editText)).setText("Me, with a reply");
        messages.getView().findViewById(R.id.send_imageButton).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Seen from the mate's side, the newest message at index 0 is mine, with the replied-to
        // text attached as replyTo_text.
        JsonObject sent = api("group/getGroupMessages", mate, "groupId", groupId, "skip", 0, "maxRecords", 20).getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals("Me, with a reply", sent.get("text").getAsString());
        assertEquals("Who is awake?", sent.get("replyTo_text").getAsString());
        row(list, "Who is awake?").findViewById(R.id.like_textview).performClick(); // bound on top, then moved down by my message
        // The like count on that row reads 1 once the server's answer is bound to it.
        TestSupport.waitFor(() -> "1".contentEquals(((TextView) row(list, "Who is awake?").findViewById(R.id.like_count_textview)).getText()));

        // Leaving asks for confirmation; okOnLatestDialog confirms, after which the group screen
        // finishes.
        group.findViewById(R.id.exit_imageButton).performClick();
        okOnLatestDialog();
        TestSupport.waitFor(group::isFinishing);
        // After leaving, my group list is empty, while the created group still names me as its
        // owner.
        assertEquals(0, api("group/getMyGroups2", Constants.getToken(), "groupType", 0).getAsJsonObject("Data").getAsJsonArray("groups").size());
        assertEquals(me.Id, created.get("ownerId").getAsLong());
    }

    @Test
    public void aReplyToMeMarksMyGroupUntilIReadIt() {
        // The owner creates the group by API and then reads its join code from its own group list
        // through the group() helper.
        String owner = token(TestSupport.signIn(number()));
        long groupId = api("group/createGroup", owner, "title", "Readers", "description", "d", "groupType", 0, "groupChatActive", true)
                .getAsJsonObject("Data").get("id").getAsLong();
        String code = group(owner, groupId).get("uniqueStr").getAsString();
        TestSupport.signIn(number());
        api("group/joinGroup", Constants.getToken(), "uniqueStr", code, "groupType", 0);
        // My message's id is kept so the owner's answer can point at it through replyTo.
        long mine = api("group/sendMessage", Constants.getToken(), "groupId", groupId, "text", "Anyone here?", "groupType", 0)
                .getAsJsonObject("Data").get("id").getAsLong();
        api("group/sendMessage", owner, "groupId", groupId, "text", "Yes", "groupType", 0, "replyTo", mine);
        SalonActivity salon = openSalon();
        GroupsFragment groups = fragment(salon, GroupsFragment.class);
        RecyclerView list = groups.getView().findViewById(R.id.my_groups_recyclerView);
        // Exactly one row, my only group, has to be laid out before its marker is checked.
        TestSupport.waitFor(() -> list.getAdapter() != null && HomeTest.laidOut(list).getChildCount() == 1);
        // The new-message marker shows because a reply to my message has not been read.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.new_msg_imageView).getVisibility());

        // Opening the group and waiting for both messages to load is the reading that the marker
        // below depends on.
        list.getChildAt(0).performClick();
        GroupActivity group = TestSupport.next(salon, GroupActivity.class);
        group.tabs.getTabAt(1).select();
        RecyclerView messages = fragment(group, GroupMessagesFragment.class).getView().findViewById(R.id.messages_recyclerView);
        TestSupport.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() >= 2);
        // The old adapter is kept so the wait below can tell when the retry has bound a fresh
        // list.
        RecyclerView.Adapter<?> before = list.getAdapter();
        groups.getView().findViewById(R.id.retry_my_groups_imageView).performClick();
        TestSupport.waitFor(() -> list.getAdapter() != before && HomeTest.laidOut(list).getChildCount() == 1);
        // After the retry reloads the list, the marker on my group is gone.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.new_msg_imageView).getVisibility());
    }

    @Test
    public void joinByCodeAndDeepLinkThenOwnerBansAndKicks() {
        String owner = token(TestSupport.signIn(number()));
        // Two groups by the owner: this one is joined by typed code, the second through a link.
        long ownerGroup = api("group/createGroup", owner, "title", "Early birds", "description", "d", "groupType", 0, "groupChatActive", true)
                .getAsJsonObject("Data").get("id").getAsLong();
        String code = group(owner, ownerGroup).get("uniqueStr").getAsString();
        String other = api("group/createGroup", owner, "title", "Linkers", "description", "d", "groupType", 0)
                .getAsJsonObject("Data").get("uniqueStr").getAsString();
        User me = TestSupport.signIn(number());
        SalonActivity salon = openSalon();
        // Joining with a code opens a dialog whose title field takes the code.
        fragment(salon, GroupsFragment.class).getView().findViewById(R.id.join_group_with_code_button).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        ((EditText) join.findViewById(R.id.title_editText)).setText(code);
        join.findViewById(R.id.ok_button).performClick();
        TestSupport.waitFor(() -> shadowOf(salon).peekNextStartedActivity() != null);
        GroupActivity group = TestSupport.next(salon, GroupActivity.class);
        assertTrue(((android.widget.TextView) group.findViewById(R.id.group_name_textView)).getText().toString().contains("Early birds"));

        // A view intent carrying the second group's code as a query parameter, given to a new
        // SalonActivity, joins that group and starts the next screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.app.example/grp/?code=" + other));
        SalonActivity linked = Robolectric.buildActivity(SalonActivity.class, link).setup().get();
        TestSupport.waitFor(() -> shadowOf(linked).peekNextStartedActivity() != null);
        // Both joins now show in my list, so it holds 2 groups.
        assertEquals(2, api("group/getMyGroups2", Constants.getToken(), "groupType", 0).getAsJsonObject("Data").getAsJsonArray("groups").size());

        // the owner bans my chat in the group, then kicks me and bars my return
        long msg = api("group/sendMessage", Constants.getToken(), "groupId", ownerGroup, "text", "spam", "groupType", 0)
                .getAsJsonObject("Data").get("id").getAsLong();
        // A chat-ban report from a plain member returns -403, while the same report from the owner
        // returns 0.
        assertEquals(-403, api("group/reportGroupMessage", Constants.getToken(), "groupMessageId", msg, "banThisGroupChat", true).get("ErrorCode").getAsInt());
        assertEquals(0, api("group/reportGroupMessage", owner, "groupMessageId", msg, "banThisGroupChat", true).get("ErrorCode").getAsInt());
        // Once banned, my send in that group returns -1220 and checkForUnbanGm reports a remaining
        // time above zero.
        assertEquals(-1220, api("group/sendMessage", Constants.getToken(), "groupId", ownerGroup, "text", "again", "groupType", 0).get("ErrorCode").getAsInt());
        JsonObject check = api("user/checkForUnbanGm", Constants.getToken()).getAsJsonObject("Data");
        assertTrue(check.get("remainingTimeMs").getAsLong() > 0);
        // Kicking with banRejoin true makes my later join by the same code return -1240.
        assertEquals(0, api("group/kickUserFromGroup", owner, "groupId", ownerGroup, "userId", me.Id, "banRejoin", true).get("ErrorCode").getAsInt());
        assertEquals(-1240, api("group/joinGroup", Constants.getToken(), "uniqueStr", code, "groupType", 0).get("ErrorCode").getAsInt());
    }

    @Test
    public void groupLimitOffersDoublingWhichNeedsCoins() {
        String owner = token(TestSupport.signIn(number()));
        List<String> codes = new ArrayList<>();
        // Six groups, each created by a different new user, so none of them belongs to the user
        // who then joins.
        for (int i = 0; i < 6; i++) {
            codes.add(api("group/createGroup", token(TestSupport.signIn(number())), "title", "G" + i, "description", "d", "groupType", 0)
                    .getAsJsonObject("Data").get("uniqueStr").getAsString());
        }
        TestSupport.signIn(number());
        GroupServices groups = new GroupServices(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener write back; 1 marks a call still
        // pending, and the listener overwrites it with 0 on success or the error code on failure.
        int[] code = {1};
        for (String c : codes) {
            // Reset before each join so the wait below waits for this call, not the one before.
            code[0] = 1;
            groups.joinGroup(0, c, new BaseService.ObjectListenerErrCode() {
                public void onObjectReady(Object object) {
                    code[0] = 0;
                }

                public void onFailed(String errMessage, int errorCode) {
                    code[0] = errorCode;
                }
            });
            // The joins run one at a time, each finished before the next starts.
            TestSupport.waitFor(() -> code[0] != 1);
        }
        // After the loop only the last join's result remains, and it is -1230.
        assertEquals(-1230, code[0]);
        // the offer: 1000 coins for twice the groups; this user has none
        assertEquals(-1300, api("user/doubleGroupAndCompetitionCount", Constants.getToken(), "doubleGroup", true, "doubleCompetition", false, "price", 1000).get("ErrorCode").getAsInt());
        // With price 1 and no doubleCompetition field, the same request returns -2 instead of
        // -1300.
        assertEquals(-2, api("user/doubleGroupAndCompetitionCount", Constants.getToken(), "doubleGroup", true, "price", 1).get("ErrorCode").getAsInt());
        assertFalse(owner.isEmpty());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, where the group's header shows its switch
    public void membersShowTheirMinutesOfTheChosenActivityType() {
        String mate = token(TestSupport.signIn(number()));
        String me = token(TestSupport.signIn(number()));
        JsonObject g = api("group/createGroup", me, "title", "Lifters", "description", "d", "groupType", 0, "activityType", 3).getAsJsonObject("Data");
        long id = g.get("id").getAsLong();
        api("group/joinGroup", mate, "uniqueStr", g.get("uniqueStr").getAsString(), "groupType", 0);
        // the mate's synced sessions: workout 40 for this group and 15 for none, 30 more added by hand, study 45
        api("pomo/saveAll", mate, "pomodoros", JsonParser.parseString("[" + pomo(1, 3, 40, id, false) + "," + pomo(2, 3, 15, 0, false)
                + "," + pomo(3, 3, 30, id, true) + "," + pomo(4, 0, 45, 0, false) + "]"));
        // The sessions are saved for the mate before the screens open, so the members list loads
        // them on its first fetch.
        SalonActivity salon = openSalon();
        RecyclerView groups = fragment(salon, GroupsFragment.class).getView().findViewById(R.id.my_groups_recyclerView);
        TestSupport.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() >= 1);
        HomeTest.laidOut(groups).getChildAt(0).performClick();
        GroupActivity group = TestSupport.next(salon, GroupActivity.class);
        // The group opens on its own activity type, 3, shown in the spinner as Workout.
        assertEquals("Workout", group.activityType.getSelectedItem());
        RecyclerView members = fragment(group, GroupMembersFragment.class).getView().findViewById(R.id.members_recyclerView);
        // Workout totals 40 + 15 = 55: the 30 minutes added by hand are not counted, while the
        // session saved with group 0 still counts.
        TestSupport.waitFor(() -> minutes(members).contains(group.getString(R.string.text_x_minutes, 55)));
        group.activityType.setSelection(0); // Study
        // Study shows the single 45-minute session.
        TestSupport.waitFor(() -> minutes(members).contains(group.getString(R.string.text_x_minutes, 45)));
        group.activityType.setSelection(3);
        // Switching back to Workout brings back the same 55.
        TestSupport.waitFor(() -> minutes(members).contains(group.getString(R.string.text_x_minutes, 55)));
        TestSupport.tap(group.justInGroupActivitiesSwitchCompat); // only the sessions done for this group
        // Only sessions tagged with this group remain: 40, since the 15-minute session has group
        // 0.
        TestSupport.waitFor(() -> minutes(members).contains(group.getString(R.string.text_x_minutes, 40)));
    }

    @Test
    public void messagesPagedNewestFirst() {
        String mate = token(TestSupport.signIn(number()));
        String me = token(TestSupport.signIn(number()));
        JsonObject g = api("group/createGroup", me, "title", "Rankers", "description", "d", "groupType", 0, "groupChatActive", true).getAsJsonObject("Data");
        api("group/joinGroup", mate, "uniqueStr", g.get("uniqueStr").getAsString(), "groupType", 0);

        // Messages m1 to m25 alternate senders: odd numbers from the mate, even from me.
        for (int i = 1; i <= 25; i++) {
            api("group/sendMessage", i % 2 == 0 ? me : mate, "groupId", g.get("id").getAsLong(), "text", "m" + i, "groupType", 0);
        }
        List<?>[] pages = new List<?>[2];
        GroupServices groups = new GroupServices(RuntimeEnvironment.getApplication());
        for (int page = 0; page < 2; page++) {
            int p = page;
            // Pages 0 and 1 are fetched in turn; list() fails the test if the service reports an
            // error.
            groups.getGroupMessages(g.get("id").getAsLong(), page, list(objects -> pages[p] = objects));
            TestSupport.waitFor(() -> pages[p] != null);
        }
        // Pages hold 20 messages, newest first: page 0 runs from m25 down to m6, and page 1 holds
        // the remaining 5 with m1 last at index 4.
        assertEquals(20, pages[0].size());
        assertEquals("m25", ((GroupMessage) pages[0].get(0)).getText());
        assertEquals(5, pages[1].size());
        assertEquals("m1", ((GroupMessage) pages[1].get(4)).getText());
    }

    // ---- classes ----

    @Test
    public void classJoinedByScannedCodeAndCreated() throws Exception {
        String teacher = token(TestSupport.signIn(number()));
        // groupType 1 creates a class rather than a study group.
        String code = api("group/createGroup", teacher, "title", "Physics 1", "description", "d", "groupType", 1)
                .getAsJsonObject("Data").get("uniqueStr").getAsString();
        TestSupport.signIn(number());
        MainActivity main = TestSupport.startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        // Idling lets the tab switch finish so the tools page's buttons exist.
        idle();
        main.findViewById(R.id.my_classes_button).performClick();
        MyClassesActivity classes = TestSupport.next(main, MyClassesActivity.class);
        // The camera permission is granted first, so the scanner opens without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        classes.findViewById(R.id.add_class_Fab).performClick();
        QrScannerActivity scanner = TestSupport.next(classes, QrScannerActivity.class);
        // The scanner's private decode callback is reached by reflection and fed a decoded link,
        // which stands in for a real scan.
        Object codeScanner = field(scanner, "mCodeScanner");
        com.budiyev.android.codescanner.DecodeCallback decoded = (com.budiyev.android.codescanner.DecodeCallback) field(codeScanner, "decodeCallback");
        // Only the text is given; the class link carries the code as a query parameter.
        decoded.onDecoded(new Result("https://link.app.example/class/?code=" + code, null, null, null));
        TestSupport.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        GroupActivity joined = TestSupport.next(scanner, GroupActivity.class);
        assertTrue(((android.widget.TextView) joined.findViewById(R.id.group_name_textView)).getText().toString().contains("Physics 1"));

        classes.findViewById(R.id.create_class_textView).performClick();
        CreateClassActivity create = TestSupport.next(classes, CreateClassActivity.class);
        ((EditText) create.findViewById(R.id.name_editText)).setText("Chemistry");
        ((EditText) create.findViewById(R.id.description_editText)).setText("Room 4");
        create.findViewById(R.id.photo_circleImageView).performClick();
        pickImage(create);
        create.findViewById(R.id.confirm_button).performClick();
        TestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        RecyclerView members = fragment(TestSupport.next(create, GroupActivity.class), GroupMembersFragment.class).getView().findViewById(R.id.members_recyclerView);
        TestSupport.waitFor(() -> HomeTest.laidOut(members).findViewById(R.id.item_number) != null); // no ads in one's own class
        assertEquals("1", ((TextView) members.findViewById(R.id.item_number)).getText().toString()); // the top member's rank
        // The class list for groupType 1 holds the joined Physics 1 first and the created
        // Chemistry second, at index 1.
        JsonArray mine = api("group/getMyGroups2", Constants.getToken(), "groupType", 1).getAsJsonObject("Data").getAsJsonArray("groups");
        assertEquals(2, mine.size());
        assertEquals("Chemistry", mine.get(1).getAsJsonObject().get("title").getAsString());
    }

    // ---- private chat ----

    @Test
    public void privateChatFromLobbyWithMuteBlockAndGates() {
        User mateUser = TestSupport.signIn(number());
        String mate = token(mateUser);
        User me = TestSupport.signIn(number());
        // The mate's message to me gives the library tool an unread badge reading 1.
        api("message/sendMessage2", mate, "contactId", me.Id, "text", "Hi, shall we study?");
        MainActivity main = TestSupport.startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        idle();
        // The library button is a data-bound item, so its badge view comes from the binding.
        TextView badge = ((ItemToolBinding) DataBindingUtil.getBinding(main.findViewById(R.id.library_button))).badgeTextView;
        TestSupport.waitFor(() -> badge.getText().toString().equals("1") && badge.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.library_button).performClick();
        SalonActivity salon = TestSupport.next(main, SalonActivity.class);
        // Tab 1 of the salon holds the chat list.
        salon.tabs.getTabAt(1).select();
        ChatListFragment lobby = fragment(salon, ChatListFragment.class);
        RecyclerView chats = lobby.getView().findViewById(R.id.members_recyclerView);
        TestSupport.waitFor(() -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        android.widget.Button mute = lobby.getView().findViewById(R.id.mute_button);
        // The wait ends once the server's answer sets the button text to the text_mute string.
        mute.performClick();
        TestSupport.waitFor(() -> mute.getText().toString().equals(salon.getString(R.string.text_mute)));
        // Measuring and laying out by hand gives the list rows, so position 0 has a view holder to
        // click.
        chats.measure(0, 0);
        chats.layout(0, 0, 1000, 2000);
        chats.findViewHolderForAdapterPosition(0).itemView.performClick();
        PMActivity pm = TestSupport.next(salon, PMActivity.class);
        RecyclerView messages = pm.findViewById(R.id.messages_recyclerView);
        TestSupport.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() >= 1);

        ((EditText) pm.findViewById(R.id.write_message_editText)).setText("Yes, at 8");
        pm.findViewById(R.id.send_imageButton).performClick();
        TestSupport.waitFor(() -> messages.getAdapter().getItemCount() >= 2);
        // From the mate's side, the newest message is my reply.
        JsonArray seen = api("message/getChatMessages2", mate, "contactId", me.Id, "skip", 0, "maxRecords", 20).getAsJsonArray("Data");
        assertEquals("Yes, at 8", seen.get(0).getAsJsonObject().get("text").getAsString());

        // image and voice stay behind their coin gates for an account without them
        pm.findViewById(R.id.send_imageButton).performClick();
        // A dialog is showing after that tap; dismissing it keeps it from being found as the
        // latest dialog by the mute step below.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Mute asks for confirmation; the wait then polls getMyChats until guestMute holds my id.
        pm.findViewById(R.id.mute_imageButton).performClick();
        okOnLatestDialog();
        TestSupport.waitFor(() -> api("message/getMyChats", Constants.getToken()).getAsJsonArray("Data").get(0).getAsJsonObject().get("guestMute").getAsLong() == me.Id);

        ((Toolbar) pm.findViewById(R.id.main_toolbaar)).getMenu().performIdentifierAction(R.id.menu_block, 0);
        // Block, chosen from the toolbar menu, also asks for confirmation, and the wait polls
        // getContactInfo until isBlocked is true.
        okOnLatestDialog();
        TestSupport.waitFor(() -> api("message/getContactInfo", Constants.getToken(), "contactId", mateUser.Id).getAsJsonObject("Data").get("isBlocked").getAsBoolean());
        // Once blocked, the mate's send to me returns -1211.
        assertEquals(-1211, api("message/sendMessage2", mate, "contactId", me.Id, "text", "hello?").get("ErrorCode").getAsInt());
    }

    @Test
    public void privateMessagesPagedWithRepliesAndOwnDeletes() {
        User mateUser = TestSupport.signIn(number());
        String mate = token(mateUser);
        User me = TestSupport.signIn(number());
        // The id of p1, the mate's first message, is kept for the reply and the delete checks.
        long first = api("message/sendMessage2", mate, "contactId", me.Id, "text", "p1").getAsJsonObject("Data").get("id").getAsLong();
        // p2 to p22 alternate: even numbers are sent by me, using the current token, odd ones by
        // the mate.
        for (int i = 2; i <= 22; i++) {
            api("message/sendMessage2", i % 2 == 0 ? Constants.getToken() : mate, "contactId", i % 2 == 0 ? mateUser.Id : me.Id, "text", "p" + i);
        }
        MessageServices service = new MessageServices(RuntimeEnvironment.getApplication());
        PrivateMessage[] reply = {null};
        // The reply to p1 goes through the service, with both ids narrowed to int.
        service.sendPrivateMessage("about p1", (int) first, (int) mateUser.Id, new BaseService.ObjectListenerErrCode() {
            public void onObjectReady(Object object) {
                reply[0] = (PrivateMessage) object;
            }

            public void onFailed(String errMessage, int errorCode) {
            }
        });
        TestSupport.waitFor(() -> reply[0] != null);
        // The returned message carries p1's id as its reply target.
        assertEquals(first, reply[0].getReplyToId());
        List<?>[] pages = new List<?>[2];
        for (int page = 0; page < 2; page++) {
            int p = page;
            service.getChatMessages((int) mateUser.Id, page, list(objects -> pages[p] = objects));
            TestSupport.waitFor(() -> pages[p] != null);
        }
        // 23 messages in all (p1 to p22 and the reply): page 0 holds the 20 newest, starting with
        // the reply, and page 1 holds 3 with p1 last at index 2.
        assertEquals("about p1", ((PrivateMessage) pages[0].get(0)).getText());
        assertEquals(20, pages[0].size());
        assertEquals("p1", ((PrivateMessage) pages[1].get(2)).getText());
        // Deleting p1, which the mate sent, returns -403, while deleting my own reply returns 0.
        assertEquals(-403, api("message/deleteMyMessage", Constants.getToken(), "messageId", first).get("ErrorCode").getAsInt());
        assertEquals(0, api("message/deleteMyMessage", Constants.getToken(), "messageId", reply[0].getId()).get("ErrorCode").getAsInt());
        // A text of only spaces returns -2.
        assertEquals(-2, api("message/sendMessage2", Constants.getToken(), "contactId", mateUser.Id, "text", "  ").get("ErrorCode").getAsInt());
    }

    @Test
    public void reportedUserIsBannedUntilPaidWithCoins() {
        User bad = TestSupport.signIn(number());
        String badToken = token(bad);
        // Three different new users each report the same user.
        for (int i = 0; i < 3; i++) {
            api("message/reportUser", token(TestSupport.signIn(number())), "contactId", bad.Id);
        }
        // After the three reports, the reported user's sends return -1210.
        assertEquals(-1210, api("message/sendMessage2", badToken, "contactId", 7, "text", "let me talk").get("ErrorCode").getAsInt());
        JsonObject check = api("user/checkForUnbanPm", badToken).getAsJsonObject("Data");
        // No waiting time remains, but 20 penalty coins are due.
        assertEquals(0, check.get("remainingTimeMs").getAsLong());
        assertEquals(20, check.get("penaltyCoins").getAsInt());
        JsonObject pay = api("user/payCoinsAndUnbanPm", badToken);
        // Paying returns -1300 for this account, and the next send is still refused with -1210.
        assertEquals(-1300, pay.get("ErrorCode").getAsInt());
        assertEquals(-1210, api("message/sendMessage2", badToken, "contactId", 7, "text", "still banned").get("ErrorCode").getAsInt());
    }

    // ---- support ----

    @Test
    public void supportChatWithPollAndSuggestedAnswers() {
        User me = TestSupport.signIn(number());
        // My token is saved now, because a later sign-in replaces the current token.
        String mine = Constants.getToken();
        MainActivity main = TestSupport.startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_profile);
        idle();
        main.findViewById(R.id.contact_us_textView).performClick();
        ContactUsActivity contact = TestSupport.next(main, ContactUsActivity.class);
        // study_room_button opens the support chat.
        contact.findViewById(R.id.study_room_button).performClick();
        PMActivity support = TestSupport.next(contact, PMActivity.class);
        RecyclerView messages = support.findViewById(R.id.messages_recyclerView);
        TestSupport.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() >= 1);
        // Manual layout gives the rows view holders, so the poll in row 0 can be reached.
        messages.measure(0, 0);
        messages.layout(0, 0, 1000, 3000);
        // the same chat opened a second time, before the answer
        contact.findViewById(R.id.study_room_button).performClick();
        // A second chat screen is opened on the same conversation, loaded before any answer is
        // given.
        RecyclerView again = TestSupport.next(contact, PMActivity.class).findViewById(R.id.messages_recyclerView);
        TestSupport.waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() >= 1);
        // The first message carries a poll; checking option 1 posts that answer, and the wait
        // polls the API until one answer is stored.
        RadioGroup poll = messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radioGroup);
        ((RadioButton) poll.getChildAt(1)).setChecked(true);
        TestSupport.waitFor(() -> api("message/getChatMessages2", Constants.getToken(), "contactId", 7, "skip", 0, "maxRecords", 20)
                .getAsJsonArray("Data").get(0).getAsJsonObject().getAsJsonObject("specialMsg").getAsJsonArray("specialMsgAnswers").size() == 1);
        // a second answer from the second screen, loaded before the first answer, is refused and its choice cleared
        again.measure(0, 0);
        // Laying out the second screen gives its poll row a view holder as well.
        again.layout(0, 0, 1000, 3000);
        RadioGroup stale = again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radioGroup);
        ((RadioButton) stale.getChildAt(0)).setChecked(true);
        // The refused answer clears the choice, leaving no checked button (-1).
        TestSupport.waitFor(() -> stale.getCheckedRadioButtonId() == -1);

        ((EditText) support.findViewById(R.id.write_message_editText)).setText("My coins are not synced");
        support.findViewById(R.id.send_imageButton).performClick();
        TestSupport.waitFor(() -> messages.getAdapter().getItemCount() >= 2);

        // support answers it, and the next similar question gets that answer as a suggestion
        String root = token(TestSupport.signIn("09000000007"));
        JsonObject question = api("message/getChatMessages2", root, "contactId", me.Id, "skip", 0, "maxRecords", 20).getAsJsonArray("Data").get(0).getAsJsonObject();
        // The answer is linked to my question through replyTo, which is how it becomes a
        // suggestion.
        api("message/sendMessage2", root, "contactId", me.Id, "text", "Sign out and in again to sync coins", "replyTo", question.get("id").getAsLong());
        // A chat screen is opened on the answering account with my user as the contact.
        PMActivity answering = Robolectric.buildActivity(PMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PMActivity.class).putExtra("contactInfo", new Chat((int) me.Id, "me", "", ""))).setup().get();
        idle();
        // The attach button here opens the PotentialAnswersDialog.
        answering.findViewById(R.id.attach_imageButton).performClick();
        PotentialAnswersDialog dialog = (PotentialAnswersDialog) ShadowDialog.getLatestDialog();
        RecyclerView suggestions = dialog.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> suggestions.getAdapter() != null); // the dialog's own first fetch, before ours
        ((EditText) dialog.findViewById(R.id.question_editText)).setText("coins not synced?");
        // Refresh searches with the typed question and finds one suggestion, the saved answer.
        dialog.findViewById(R.id.refresh_imageButton).performClick();
        TestSupport.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == 1);
        assertEquals("Sign out and in again to sync coins", field(((List<?>) field(suggestions.getAdapter(), "answersList")).get(0), "text"));
        // My own account asking for suggestions gets -403.
        assertEquals(-403, api("message/getPotentialAnswers", mine, "text", "coins").get("ErrorCode").getAsInt());
    }

    @Test
    public void inviteCodesRoundTrip() {
        // Small, medium and large ids each encode to a code of at least 6 characters that decodes
        // back to the same id.
        for (long id : new long[]{1, 29, 30, 10000, 123456789L}) {
            String code = EncryptCodeHelper.toSerialCode(id);
            assertTrue(code.length() >= 6);
            assertEquals(id, EncryptCodeHelper.codeToId(code));
        }
        // A malformed code such as "qwe" decodes to -1.
        assertEquals(-1, EncryptCodeHelper.codeToId("qwe"));
    }

    // ---- helpers ----

    private interface Objects {
        /**
         * Gives list() a lambda-friendly shape, so a test can store a page into an array slot.
         */
        void ready(List<?> objects);
    }

    /**
     * Adapts a lambda to the service's list listener; a reported failure throws AssertionError
     * with the server's message.
     */
    private static BaseService.ListOfObjectListener list(Objects ready) {
        return new BaseService.ListOfObjectListener() {
            public void onObjectsReady(List objects) {
                ready.ready(objects);
            }

            public void onFailed(String errMessage) {
                throw new AssertionError(errMessage);
            }
        };
    }

    /** A pomodoro row as the app's sync sends it, finished now. */
    private static String pomo(long localId, int activityType, int minutes, long groupId, boolean byHand) {
        // %b prints true or false, so the string is valid JSON, and finishTime is set to the
        // current time.
        return String.format("{\"id\":%d,\"activityType\":%d,\"pomoDurationMinute\":%d,\"group\":%d,\"manuallyAdded\":%b,\"finishTime\":%d}",
                localId, activityType, minutes, groupId, byHand, System.currentTimeMillis());
    }

    /** The laid-out row whose message shows the text. */
    private static View row(RecyclerView list, String text) {
        // Lays the list out first so the children reflect the current adapter; only laid-out rows
        // are searched, so a message outside them ends in AssertionError.
        HomeTest.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.message_textView);
            if (message != null && text.contentEquals(message.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The minutes the laid-out members list shows. */
    private static List<String> minutes(RecyclerView members) {
        // Rows without a today_count_textView are skipped, so the list holds only the minutes
        // actually shown.
        HomeTest.laidOut(members);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < members.getChildCount(); i++) {
            android.widget.TextView minutes = members.getChildAt(i).findViewById(R.id.today_count_textView);
            if (minutes != null) {
                shown.add(minutes.getText().toString());
            }
        }
        return shown;
    }

    /** From the app's start: the tools tab's library button opens the salon. */
    private static SalonActivity openSalon() {
        // Idling after the tab switch lets the tools page appear before the library button is
        // looked up.
        MainActivity main = TestSupport.startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        idle();
        main.findViewById(R.id.library_button).performClick();
        return TestSupport.next(main, SalonActivity.class);
    }

    private static String number() {
        // 1000000 + nextInt(8999999) gives 1000000 to 9999998, always 7 digits, so each number is
        // 11 digits starting with 0935.
        return "0935" + (1000000 + RANDOM.nextInt(8999999));
    }

    private static String token(User user) {
        // The user only guards against a failed sign-in; the token returned is whichever is
        // current, so the call must follow that user's signIn.
        assertNotNull(user);
        return Constants.getToken();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void okOnLatestDialog() {
        // Expects the latest dialog to have an ok_button; idling afterwards runs the work the
        // confirmation posts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_button).performClick();
        idle();
    }

    private static JsonObject group(String token, long id) {
        // Searches the given token's groupType 0 list by id and throws AssertionError if the group
        // is not there.
        for (var g : api("group/getMyGroups2", token, "groupType", 0).getAsJsonObject("Data").getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("id").getAsLong() == id) {
                return g.getAsJsonObject();
            }
        }
        throw new AssertionError("no group " + id);
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the exact runtime class, so a field declared in a
            // superclass is not found.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object owner, String name, Object value) throws ReflectiveOperationException {
        // Same lookup as field(), but reflective errors go to the caller instead of being wrapped.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
