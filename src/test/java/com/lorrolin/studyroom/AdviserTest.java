/*
 * Robolectric tests with a paused main looper that drive the AI adviser and the human-adviser
 * screens by clicks, then check the outcome in the views and through backend calls made with
 * TestSupport.api. Most steps follow one pattern: start an activity with startMain or next, poll
 * with waitFor until an adapter or text appears, lay out a RecyclerView with MarketTest.layOut
 * before reading its children, and idle the main looper before taking
 * ShadowDialog.getLatestDialog. Server state such as adviser registration, staff review, packages
 * and purchases is set up by direct API calls so each screen opens on a known state. Sign-in order
 * matters, because each test reads Constants.getToken right after a signIn to keep that user's
 * token.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.TestSupport.api;
import static com.lorrolin.studyroom.TestSupport.fragment;
import static com.lorrolin.studyroom.TestSupport.pickImage;
import static com.lorrolin.studyroom.TestSupport.next;
import static com.lorrolin.studyroom.TestSupport.signIn;
import static com.lorrolin.studyroom.TestSupport.startMain;
import static com.lorrolin.studyroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrolin.studyroom.Activity.AddNoteActivity;
import com.lorrolin.studyroom.Activity.ContactUsActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.MoreUserInfoActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviseeTabedActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviserAppIntro;
import com.lorrolin.studyroom.Activity.adviser.AdviserPackageDetailActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviserPmActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviserPublicPageActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviserRoomActivity;
import com.lorrolin.studyroom.Activity.adviser.AdvisersSalonActivity;
import com.lorrolin.studyroom.Activity.adviser.AiAdviserActivity;
import com.lorrolin.studyroom.Activity.adviser.RegisterAdviserActivity;
import com.lorrolin.studyroom.Adapter.adviser.AiAdvisePrivateMessagesRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.AdviserPackageDialog;
import com.lorrolin.studyroom.Dialog.AdviserRateDialog;
import com.lorrolin.studyroom.Dialog.PremiumDialog;
import com.lorrolin.studyroom.Fragment.adviser.AdviseChatListFragment;
import com.lorrolin.studyroom.Fragment.adviser.AdviserRoomFragment;
import com.lorrolin.studyroom.Fragment.adviser.AdvisersListFragment;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.LanguageCountry;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;

import host.StandIns;

/** The AI adviser from the tools tab: question and answer, and the per-message cost against the coin balance;
 *  advisers for a student and the adviser's workspace, with the package's purchased/active state. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdviserTest {

    /**
     * Runs before every test so a true value left by an earlier test in the same run does not
     * carry into the next one.
     */
    @Before
    public void reset() {
        Constants.adRemoveChecked = false;
    }

    @Test
    public void aiAdviserAnswersAQuestionWhoseAnswerIsSavedAsANoteAndDeleted() {
        signIn("09120000901");
        // Each openAi starts a fresh MainActivity and returns only once the chat has been fetched
        // and a cost is shown.
        AiAdviserActivity ai = openAi();
        ask(ai, "How do I learn the periodic table?");
        // The question row is the signal that the send went through; the answer is checked only
        // after reopening.
        waitFor(() -> showsText(ai, "How do I learn the periodic table?"));

        // Reopening refetches the chat, so the count below comes from stored messages and not from
        // rows added locally.
        AiAdviserActivity reopened = openAi(); // the answer is stored with the question
        // Two means the question plus its answer, because shown already drops the sample-questions
        // row.
        assertEquals(2, shown(reopened));
        answer(reopened).findViewById(R.id.add_note_textView).performClick(); // the answer saved as a note
        next(reopened, AddNoteActivity.class).findViewById(R.id.ok_button).performClick();
        // Takes the first stored note; this test creates only one, so index 0 is the note saved
        // just above.
        Note note = ObjectBox.get().boxFor(Note.class).getAll().get(0);
        assertEquals("How do I learn the periodic table?", note.getTitle());
        assertTrue(note.getText().startsWith("You asked"));
        answer(reopened).performLongClick(); // and deleted
        // Lets the long-click post its confirmation dialog before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // After the delete only the question remains, so the count falls from 2 to 1.
        waitFor(() -> shown(reopened) == 1);
        // A new screen confirms that the deletion reached storage and not just the adapter.
        assertEquals(1, shown(openAi()));
    }

    @Test
    public void aiAdviserReadsWithTheBestVoiceOfTheLanguage() {
        signIn("09120000903");
        // Two US voices differ only in quality, so the one the screen picks shows whether it
        // chooses by quality.
        ShadowTextToSpeech.addVoice(new Voice("en-us-low", Locale.US, Voice.QUALITY_LOW, Voice.LATENCY_NORMAL, false, new HashSet<>()));
        Voice best = new Voice("en-us-high", Locale.US, Voice.QUALITY_VERY_HIGH, Voice.LATENCY_NORMAL, false, new HashSet<>());
        ShadowTextToSpeech.addVoice(best);
        android.widget.Spinner language = openAi().findViewById(R.id.language_spinner);
        // Selects the row equal to the en-US LanguageCountry; if no row matches, nothing is
        // selected and the voice check below fails.
        for (int i = 0; i < language.getCount(); i++) {
            if (language.getItemAtPosition(i).equals(LanguageCountry.getEnUsInstance())) {
                language.setSelection(i); // English (United States)
            }
        }
        // Lets the spinner's selection callback run, which is what creates the speech engine read
        // on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The init callback is invoked by hand with SUCCESS, and the current voice is read only
        // after it.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the device's speech engine is ready
        assertEquals(best, engine.getCurrentVoice());
    }

    @Test
    public void aMessageBeyondTheFreeQuotaNeedsCoins() {
        signIn("09120000902");
        AiAdviserActivity ai = openAi();
        // Two questions are sent before the paid one; each waits until at least i rows exist
        // before the next is typed.
        for (int i = 1; i <= 2; i++) {
            // Copied into a local because the lambda passed to waitFor needs an effectively final
            // value.
            int count = i;
            ask(ai, "free question " + i);
            waitFor(() -> shown(ai) >= count);
        }
        AiAdviserActivity again = openAi(); // the server now asks a cost for the next message; no coins here
        // Taken before the paid question so the last assertion can show that no row was added.
        int before = shown(again);
        ask(again, "a question that costs");
        // Lets the refusal dialog be posted before the latest dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialog);
        assertEquals(before, shown(again));
    }

    @Test
    public void studentFindsAnAdviserPaysNothingThroughTheGatewayAndChatsOnAFreePackage() throws Exception {
        // Registers the adviser under its own account first, since adviser() signs in; the
        // student's signIn on the next line then becomes the current user.
        long adviserId = adviser("09120002601", "Dr. Rahimi");
        long meId = signIn("09120002602").Id;
        // Kept so the chat can be read back through the API after the UI has sent messages.
        String me = Constants.getToken();
        AdviserPublicPageActivity page = openPage(openSalon(startMain()), "Dr. Rahimi"); // the first visit shows the intro
        // getBoolean defaults to true here, so a false result means the intro stored the flag on
        // the first visit.
        assertFalse(SharedPrefsHelper.getBoolean(SharedPrefsHelper.FIRST_ADVISER_LAUNCH_KEY, true));
        assertEquals(View.GONE, page.findViewById(R.id.add_fab).getVisibility()); // no package yet: no rating

        ActivityController<AdviserPackageDetailActivity> paid = openPackage(page, "Konkur month");
        paid.get().findViewById(R.id.purchase_button).performClick();
        // The purchase starts an activity with the payment page's URL; waiting on peek leaves it
        // in place for the next line to take.
        waitFor(() -> shadowOf(paid.get()).peekNextStartedActivity() != null); // off to the bank's page
        assertTrue(shadowOf(paid.get()).getNextStartedActivity().getDataString().startsWith("https://www.zarinpal.com/pg/StartPay/"));
        // Pausing and resuming the controller stands for coming back from the browser; the resume
        // reports that no payment was made.
        paid.pause().resume(); // back from the bank, which was never paid
        waitFor(() -> MarketTest.snackbar(paid.get()) != null);
        assertEquals("The payment was not made", MarketTest.snackbar(paid.get()));
        // The API confirms that the unpaid attempt left no active package for the student.
        assertFalse(api("adviser/anyActivePurchasedAdviserPackageExist", Constants.getToken()).getAsJsonObject("Data").get("exist").getAsBoolean());

        // The free package is bought in the app with no payment page, and success is shown as a
        // snackbar.
        ActivityController<AdviserPackageDetailActivity> free = openPackage(page, "Trial week");
        free.get().findViewById(R.id.purchase_button).performClick();
        waitFor(() -> MarketTest.snackbar(free.get()) != null);
        assertEquals(free.get().getString(R.string.text_successfully_purchased), MarketTest.snackbar(free.get()));

        AdvisersSalonActivity salon = openSalon(startMain()); // the history tab holds the chat with the adviser
        RecyclerView chats = fragment(salon, AdviseChatListFragment.class).getView().findViewById(R.id.members_recyclerView);
        // One chat row is expected, the one created by the free purchase.
        waitFor(() -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        // Lays out the list so getChildAt(0) returns a real row before it is clicked.
        MarketTest.layOut(chats);
        chats.getChildAt(0).performClick();
        AdviserPmActivity pm = next(salon, AdviserPmActivity.class);
        RecyclerView messages = pm.findViewById(R.id.messages_recyclerView);
        waitFor(() -> messages.getAdapter() != null);
        type(pm, R.id.write_message_editText, "Where do I start?");
        pm.findViewById(R.id.send_imageButton).performClick();
        // An empty field is the sign that the text message was sent, and the next click depends on
        // the field being empty.
        waitFor(() -> ((EditText) pm.findViewById(R.id.write_message_editText)).length() == 0); // sent: the field is cleared
        pm.findViewById(R.id.send_imageButton).performClick(); // an empty field sends a picture
        pickImage(pm);
        // Two server messages: the text and the picture. Since chat returns newest first, the text
        // sent first is at index 1 and the picture at index 0.
        waitFor(() -> chat(me, adviserId, meId).size() == 2);
        assertEquals("Where do I start?", chat(me, adviserId, meId).get(1).getAsJsonObject().get("text").getAsString());
        assertEquals(1, chat(me, adviserId, meId).get(0).getAsJsonObject().get("msgType").getAsInt()); // the picture
    }

    @Test
    public void aPurchasedPackageIsActiveCannotBeBoughtAgainAndLetsTheStudentRate() {
        adviser("09120002603", "Dr. Karimi");
        signIn("09120002604");
        String student = Constants.getToken();
        // Finds the free package's id through the API while the student is signed in.
        long free = pkgId("Dr. Karimi", "Trial week");
        // Before the purchase the check returns error code 0.
        assertEquals(0, api("adviser/checkForPurchaseAdviserPackage", student, "id", free).get("ErrorCode").getAsInt());
        // The purchase is made with an empty authority and amount 0, as for a free package.
        assertEquals(0, api("adviser/purchaseAdviserPackage2", student, "id", free, "authority", "", "amount", 0).get("ErrorCode").getAsInt());
        // After the purchase the same check no longer returns 0 but -1700.
        assertEquals(-1700, api("adviser/checkForPurchaseAdviserPackage", student, "id", free).get("ErrorCode").getAsInt());

        AdviserPublicPageActivity page = openPage(openSalon(startMain()), "Dr. Karimi");
        RecyclerView packages = page.findViewById(R.id.my_packages_recyclerView);
        // Rows are found by their text, so the layout in openPage must have bound these rows.
        View trial = MarketTest.itemWithText(packages, "Trial week");
        assertEquals(View.VISIBLE, trial.findViewById(R.id.active_imageView).getVisibility());
        assertEquals(View.GONE, MarketTest.itemWithText(packages, "Konkur month").findViewById(R.id.active_imageView).getVisibility());
        // Clicking the active package shows a snackbar and starts nothing, which the next two
        // assertions check.
        trial.performClick(); // an active package is not bought again
        assertEquals(page.getString(R.string.text_pkg_is_active), MarketTest.snackbar(page));
        assertTrue(shadowOf(page).getNextStartedActivity() == null);

        page.findViewById(R.id.add_fab).performClick(); // a student rates
        // Lets the rating dialog be posted before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        AdviserRateDialog rate = (AdviserRateDialog) ShadowDialog.getLatestDialog();
        rate.ratingBar.setRating(3);
        // A rating of 3 with an empty comment is refused with a snackbar asking for a comment.
        rate.findViewById(R.id.ok_button).performClick(); // below 4 without a comment: refused
        assertEquals(page.getString(R.string.text_write_comment_lbl), MarketTest.snackbar(page));
        // With a comment the same rating is accepted.
        rate.userCommentEditText.setText("Answers late");
        rate.findViewById(R.id.ok_button).performClick();
        TextView shownRate = page.findViewById(R.id.rate_textView);
        // As the only rating, 3 becomes the shown average, written as "3.0".
        waitFor(() -> "3.0".equals(shownRate.getText().toString()));
    }

    @Test
    public void adviserRegistersKeepsPackagesSharesTheLinkAndAdvisesAStudent() throws Exception {
        // The student signs in first and keeps the token on its own User object, because the next
        // signIn makes the adviser the current user.
        User student = signIn("09120002702");
        student.setToken(Constants.getToken());
        signIn("09120002701");
        MainActivity main = startMain();
        // Switches to the profile tab and idles so the contact-us view exists before it is
        // clicked.
        main.setBottomNavigationSelectedItemId(R.id.navigation_profile);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.contact_us_textView).performClick();
        ContactUsActivity contact = next(main, ContactUsActivity.class);
        contact.findViewById(R.id.adviser_register_button).performClick();
        RegisterAdviserActivity register = next(contact, RegisterAdviserActivity.class);
        type(register, R.id.name_editText, "Ms. Ahmadi");
        type(register, R.id.description_editText, "Maths for the entrance exam");
        type(register, R.id.email_editText, "ahmadi@mail.example");
        type(register, R.id.card_number_editText, "6037991234567890");
        register.findViewById(R.id.photo_circleImageView).performClick();
        // The photo is picked before confirming so the registration includes an upload.
        pickImage(register);
        register.findViewById(R.id.confirm_button).performClick();
        // the room, then the user's further info on top of it, both started from the upload's worker thread
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null && MoreUserInfoActivity.class.getName()
                .equals(shadowOf(register).peekNextStartedActivity().getComponent().getClassName()));
        // Drops the further-info activity, the most recently started one, so next() reaches the
        // room activity that was started before it.
        shadowOf(register).getNextStartedActivity();
        AdviserRoomActivity room = next(register, AdviserRoomActivity.class);
        View roomView = fragment(room, AdviserRoomFragment.class).getView();
        RecyclerView packages = roomView.findViewById(R.id.my_packages_recyclerView);

        AdviserPackageDialog add = packageDialog(roomView.findViewById(R.id.add_package_button), "Trial", "500");
        // 500 is refused because it is neither 0 nor at least 1000.
        add.findViewById(R.id.ok_button).performClick(); // a price under 1000 toman that is not 0: refused
        assertEquals(room.getString(R.string.text_price_not_acceptable), MarketTest.snackbar(room));
        // Changing only the price to 0 in the same dialog is accepted, and one package appears.
        add.priceEditText.setText("0");
        add.findViewById(R.id.ok_button).performClick();
        waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 1);
        // A second package priced at 20000 brings the list to two.
        packageDialog(roomView.findViewById(R.id.add_package_button), "Extra", "20000").findViewById(R.id.ok_button).performClick();
        waitFor(() -> packages.getAdapter().getItemCount() == 2);
        MarketTest.layOut(packages);
        // Passing nulls leaves the dialog as the row filled it, so the stored price can be
        // checked.
        AdviserPackageDialog edit = packageDialog(MarketTest.itemWithText(packages, "Trial"), null, null);
        assertEquals("0", edit.priceEditText.getText().toString());
        edit.titleEditText.setText("Trial week");
        edit.findViewById(R.id.ok_button).performClick();
        // The layout is repeated inside the poll because the rows are rebound after the edit, and
        // texts reads laid-out rows.
        waitFor(() -> { MarketTest.layOut(packages); return MarketTest.texts(packages).contains("Trial week"); });
        // A long-click asks for confirmation; after idling, its OK deletes the package and the
        // list drops back to one.
        MarketTest.itemWithText(packages, "Extra").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        waitFor(() -> packages.getAdapter().getItemCount() == 1);

        // Reads the id of the adviser record owned by the signed-in user.
        long adviserId = api("adviser/getAdviserByUserId", Constants.getToken()).getAsJsonObject("Data").get("id").getAsLong();
        // Marks the adviser verified; the room shows the share link only after that, as checked
        // below.
        review(adviserId);
        long pkg = pkgId("Ms. Ahmadi", "Trial week");
        // The student buys the free package using the token saved at the start, without signing in
        // again.
        assertEquals(0, api("adviser/purchaseAdviserPackage2", student.getToken(), "id", pkg, "authority", "", "amount", 0).get("ErrorCode").getAsInt());
        // One 50-minute session ending now gives the advisee chart some data to show.
        api("pomo/saveAll", student.getToken(), "pomodoros", // the student studies 50 minutes
                JsonParser.parseString("[{\"id\":1,\"pomoDurationMinute\":50,\"finishTime\":" + System.currentTimeMillis() + "}]"));

        AdvisersSalonActivity salon = openSalon(startMain()); // an adviser enters the room from the salon
        TextView roomButton = salon.findViewById(R.id.adviser_room_button);
        // The room button is polled because it only becomes visible after the salon has loaded.
        waitFor(() -> roomButton.getVisibility() == View.VISIBLE);
        roomButton.performClick();
        AdviserRoomActivity room2 = next(salon, AdviserRoomActivity.class);
        View room2View = fragment(room2, AdviserRoomFragment.class).getView();
        waitFor(() -> room2View.findViewById(R.id.share_textView).getVisibility() == View.VISIBLE); // verified: the invite link
        room2View.findViewById(R.id.share_textView).performClick();
        // The share is sent through a chooser, so the actual text is in the intent stored under
        // EXTRA_INTENT.
        Intent share = shadowOf(room2).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/adv/?code="));

        RecyclerView students = room2View.findViewById(R.id.members_recyclerView);
        // The one member is the student who bought the package.
        waitFor(() -> students.getAdapter() != null && students.getAdapter().getItemCount() == 1);
        MarketTest.layOut(students);
        students.getChildAt(0).performClick();
        AdviseeTabedActivity advisee = next(room2, AdviseeTabedActivity.class);
        TextView activePackage = advisee.findViewById(R.id.active_pkg_textView);
        assertEquals("Trial week", activePackage.getText().toString());
        LineChart chart = advisee.findViewById(R.id.horizontalBarChart);
        waitFor(() -> chart.getData() != null && chart.getData().getEntryCount() > 0); // the student's 50 minutes
        // The second tab holds the chat with the student, and its list must have an adapter before
        // a message is typed.
        advisee.tabs.getTabAt(1).select();
        waitFor(() -> ((RecyclerView) advisee.findViewById(R.id.messages_recyclerView)).getAdapter() != null);
        type(advisee, R.id.write_message_editText, "Study 2 hours a day");
        advisee.findViewById(R.id.send_imageButton).performClick();
        // Read from the student's side, the adviser's message makes a chat of one.
        waitFor(() -> chat(student.getToken(), adviserId, student.Id).size() == 1);
    }

    private static AiAdviserActivity openAi() {
        // Always starts a new MainActivity, so each call gives a new screen that refetches the
        // chat.
        MainActivity main = startMain();
        MarketTest.toolsButton(main, R.id.ai_button);
        AiAdviserActivity ai = next(main, AiAdviserActivity.class);
        // Waits for both the adapter type and a non-empty cost, since the cost is filled only once
        // the chat is fetched.
        waitFor(() -> messages(ai).getAdapter() instanceof AiAdvisePrivateMessagesRecyclerViewAdapter
                && ((TextView) ai.findViewById(R.id.cost_textView)).length() > 0); // the chat fetched: a question is priced
        return ai;
    }

    /**
     * Returns the first laid-out row whose view type is 1; it throws if no such row has been laid
     * out.
     */
    private static View answer(AiAdviserActivity ai) {
        RecyclerView list = messages(ai);
        // Only laid-out rows are children, so the list is laid out first.
        MarketTest.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 1) { // the adviser's message
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no answer shown");
    }

    /**
     * Only types and clicks; callers wait for the result themselves.
     */
    private static void ask(AiAdviserActivity ai, String question) {
        type(ai, R.id.write_message_editText, question);
        ai.findViewById(R.id.send_imageButton).performClick();
    }

    /** Whether a message row shows the text (e.g. the question just asked). */
    private static boolean showsText(AiAdviserActivity ai, String text) {
        RecyclerView list = messages(ai);
        MarketTest.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.message_textView);
            // contentEquals compares the CharSequence without turning it into a String, and rows
            // without the view are skipped.
            if (message != null && text.contentEquals(message.getText())) {
                return true;
            }
        }
        return false;
    }

    /** The messages shown (the list's first row is the sample questions). */
    private static int shown(AiAdviserActivity ai) {
        // Subtracts the sample-questions row, so a list holding only that row gives 0.
        return messages(ai).getAdapter().getItemCount() - 1;
    }

    private static RecyclerView messages(AiAdviserActivity ai) {
        return ai.findViewById(R.id.messages_recyclerView);
    }

    // ---- advisers ----

    /** Another user registered as an adviser, reviewed by the staff, with a paid and a free package; gives the adviser's id. */
    private static long adviser(String number, String name) {
        // Leaves this adviser signed in; callers sign in as someone else afterward.
        signIn(number);
        String token = Constants.getToken();
        // Registers the adviser and reads its new id from Data.id.
        long id = api("adviser/registerAsAdviser", token, "name", name, "bio", "Konkur adviser", "capacity", -1, "active", true,
                "isPrivate", false).getAsJsonObject("Data").get("id").getAsLong();
        // Verified before the packages are added.
        review(id);
        // A paid package (50000) used for the unpaid-gateway case, then a free one (price 0) that
        // can be bought at once.
        api("adviser/addPackage", token, "adviserId", id, "title", "Konkur month", "description", "Weekly plans", "durationDays", 30,
                "price", 50000, "discountedPrice", -1, "capacity", 10);
        api("adviser/addPackage", token, "adviserId", id, "title", "Trial week", "description", "A first week", "durationDays", 7,
                "price", 0, "discountedPrice", -1, "capacity", 10);
        return id;
    }

    /** The staff verify the adviser (PUT to the stand-in's review desk). */
    private static void review(long adviserId) {
        try {
            // Expects HTTP 200; getResponseCode is what sends the request prepared by send.
            assertEquals(200, send("PUT", "ext/adviserReview/" + adviserId, "{\"verified\":true}").getResponseCode());
        } catch (java.io.IOException e) {
            // Wraps the checked exception so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static long pkgId(String adviser, String title) {
        // Searches every adviser's packages as seen by the current token and returns the first
        // match of both names; it throws if none matches.
        for (JsonElement a : api("adviser/getAllAdvisers", Constants.getToken()).getAsJsonArray("Data")) {
            for (JsonElement p : a.getAsJsonObject().getAsJsonArray("adviserPackages")) {
                if (a.getAsJsonObject().get("name").getAsString().equals(adviser) && p.getAsJsonObject().get("title").getAsString().equals(title)) {
                    return p.getAsJsonObject().get("id").getAsLong();
                }
            }
        }
        throw new AssertionError("no package " + title);
    }

    /** The messages between the student and the adviser, newest first. */
    private static JsonArray chat(String studentToken, long adviserId, long studentId) {
        // Reads the first page (skip 0) through the student's token.
        return api("adviser/getChatMessages", studentToken, "adviserId", adviserId, "adviseeId", studentId, "skip", 0).getAsJsonArray("Data");
    }

    private static AdvisersSalonActivity openSalon(MainActivity main) {
        // Opens the salon from the tools screen; if it finishes at once, this is the first visit
        // and the intro has been started instead.
        MarketTest.toolsButton(main, R.id.advisers_button);
        AdvisersSalonActivity salon = next(main, AdvisersSalonActivity.class);
        if (!salon.isFinishing()) {
            return salon;
        }
        AdviserAppIntro intro = next(salon, AdviserAppIntro.class); // the first visit
        // Clicks the intro's skip button, found by its text, and idles so the intro can start the
        // salon again.
        skip(intro.getWindow().getDecorView(), intro.getString(R.string.app_intro_skip_button));
        shadowOf(Looper.getMainLooper()).idle();
        return next(intro, AdvisersSalonActivity.class);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Depth-first search of the view tree that clicks every Button whose text matches and keeps
     * searching after a click.
     */
    private static void skip(View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            skip(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static AdviserPublicPageActivity openPage(AdvisersSalonActivity salon, String name) {
        // Only laid-out rows are searched, so the adviser must fit in the first screen of the
        // list.
        RecyclerView list = fragment(salon, AdvisersListFragment.class).getView().findViewById(R.id.members_recyclerView);
        waitFor(() -> list.getAdapter() != null);
        MarketTest.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks every row whose name matches; the last click's activity is the one next()
            // finds.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.name_textView)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        AdviserPublicPageActivity page = next(salon, AdviserPublicPageActivity.class);
        RecyclerView packages = page.findViewById(R.id.my_packages_recyclerView);
        // Waits for the package list and lays it out so callers can find rows by text.
        waitFor(() -> packages.getAdapter() != null);
        MarketTest.layOut(packages);
        return page;
    }

    private static ActivityController<AdviserPackageDetailActivity> openPackage(AdviserPublicPageActivity page, String title) {
        MarketTest.itemWithText(page.findViewById(R.id.my_packages_recyclerView), title).performClick();
        // Built with a controller from the started intent so callers can pause and resume it.
        ActivityController<AdviserPackageDetailActivity> detail = Robolectric.buildActivity(AdviserPackageDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        // Confirms that the detail opened for the package asked for.
        assertEquals(title, ((TextView) detail.get().findViewById(R.id.title_textView)).getText().toString());
        return detail;
    }

    /** Opens the package dialog with a click and fills a new package (title and price given) or leaves an edited one. */
    private static AdviserPackageDialog packageDialog(View opener, String title, String price) {
        opener.performClick();
        // Lets the click post the dialog before it is taken as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        AdviserPackageDialog dialog = (AdviserPackageDialog) ShadowDialog.getLatestDialog();
        if (title != null) {
            dialog.titleEditText.setText(title);
            // Duration, description and capacity are fixed; only the title and price vary between
            // calls.
            dialog.durationEditText.setText("7");
            dialog.descriptionEditText.setText("Daily check of the plan");
            dialog.priceEditText.setText(price);
            dialog.capacityEditText.setText("5");
        }
        return dialog;
    }

    private static HttpURLConnection send(String method, String path, String body) {
        try {
            // The path is appended to StandIns.address(), so it takes no leading slash.
            HttpURLConnection http = (HttpURLConnection) new URL(StandIns.address() + path).openConnection();
            http.setRequestMethod(method);
            // Needed before getOutputStream so the request can carry a body; the caller's
            // getResponseCode completes it.
            http.setDoOutput(true);
            http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return http;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
