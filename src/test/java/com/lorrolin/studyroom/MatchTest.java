/*
 * Drives the app's quiz-match, competition and rival-finder screens end to end under Robolectric
 * with a paused main looper, signing in fresh users and reading back what the server recorded.
 * Each test clicks real views, then confirms the outcome through the server's request log
 * (logCount), through MatchServices calls wrapped by call and call2, or through the local
 * ObjectBox ledger. The row helper item lays a RecyclerView out before every lookup, so rows can
 * be clicked as soon as an adapter is set. Switching users is done by signing in again, and
 * activities built afterwards act as that user.
 */
package com.lorrolin.studyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.Activity.Competition.RaqibYabActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.MatchActivity;
import com.lorrolin.studyroom.Activity.MoreUserInfoActivity;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Activity.QuestionActivity;
import com.lorrolin.studyroom.Activity.RoundResultActivity;
import com.lorrolin.studyroom.Fragment.MainFragment;
import com.lorrolin.studyroom.Fragment.ToolsFragment;
import com.lorrolin.studyroom.Fragment.match.MatchFragment;
import com.lorrolin.studyroom.Fragment.match.QuestionDesignFragment;
import com.lorrolin.studyroom.Fragment.match.TabbedMatchHomeFragment;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.Match.Match;
import com.lorrolin.studyroom.Model.Match.Round;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;
import com.lorrolin.studyroom.WebService.UserServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Quiz matches, study-time competitions and the rival finder against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatchTest {

    /**
     * Seeded from the current millisecond modulo 100000, so each run starts at a different number
     * below 100000; every call to number() then increments it, which gives each test in a run its
     * own fresh user.
     */
    private static final AtomicInteger NUMBERS = new AtomicInteger((int) (System.currentTimeMillis() % 100000));
    /** The seeded Mathematics category (third in the list) and its correct options. */
    private static final Map<String, String> MATH = new HashMap<>();

    static {
        // Keys are question titles exactly as the question screen shows them, and values are the
        // text of the correct option. play and the result check look the title up here, so a title
        // missing from the map matches no option.
        MATH.put("What is 7 x 8?", "56");
        MATH.put("What is the square root of 81?", "9");
        MATH.put("How many degrees are in a triangle?", "180");
        MATH.put("What is 15% of 200?", "30");
        MATH.put("What is 12 / 4?", "3"); // submitted in the question design test
    }

    /**
     * Built again before each test from the application context. rounds() and the
     * accepted-requests check issue their requests through it as whichever user is signed in at
     * that moment.
     */
    private MatchServices services;

    /**
     * Runs TestSupport.server() before every test, then builds a new MatchServices, so no test
     * sees the services object of an earlier one.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        services = new MatchServices(RuntimeEnvironment.getApplication());
    }

    /**
     * Pads the counter to seven digits after the 0912 prefix. For example, a counter value of 4711
     * gives "09120004711", eleven characters, which the tests also pass back to signIn through
     * getNumber.
     */
    private static String number() {
        return "0912" + String.format("%07d", NUMBERS.incrementAndGet());
    }

    // ---- quiz ----

    @Test
    public void quizMatchPlayedRoundByRoundWithResultsAndReport() {
        User rival = TestSupport.signIn(number());
        User me = TestSupport.signIn(number());
        MainActivity main = TestSupport.startMain();
        // tools() switches to the tools tab and waits for it; the match button on that tab starts
        // MatchActivity, which TestSupport.next picks up from main's started intents.
        tools(main).getView().findViewById(R.id.match_button).performClick();
        MatchActivity matchActivity = TestSupport.next(main, MatchActivity.class);

        Match match = searchRival(matchActivity);
        assertEquals(me.Id, match.getHostId());
        // my turn: the trailing row starts a round with a category of my choice
        RecyclerView rounds = waitForRounds(matchActivity, 1);
        item(rounds, 0).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.lorrolin.studyroom.Dialog.CategoryDialog);
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.category_recyclerView);
        // Position 2 is the third category, Mathematics, whose correct answers are in MATH.
        item(categories, 2).performClick();
        QuestionActivity question = TestSupport.next(matchActivity, QuestionActivity.class);
        // After the three moves, play returns only once the answers have reached the server, so
        // the rival below can see the round.
        play(question, "right", "wrong", "skip");

        // the rival finds the open match, sees the round I started and answers the same questions
        TestSupport.signIn(String.valueOf(rival.getNumber()));
        // Kept as a controller so that the activity can be paused and resumed later to reload the
        // round list.
        ActivityController<MatchActivity> rivalController = Robolectric.buildActivity(MatchActivity.class).setup();
        MatchActivity rivalActivity = rivalController.get();
        assertEquals(match.getId(), searchRival(rivalActivity).getId());
        item(waitForRounds(rivalActivity, 2), 1).performClick();
        play(TestSupport.next(rivalActivity, QuestionActivity.class), "right", "right", "right");

        // Read back from the server through MatchServices instead of the screen, so the scores are
        // the ones the server computed.
        Round round = rounds(match.getId()).getRounds().get(0);
        assertEquals(rival.Id, round.getWinnerId());
        assertEquals(2, round.getHostScore()); // 1 right (3) less 1 wrong; the skip counts neither way
        // Three right answers at 3 each give 9, beating my 2, which is why the rival is the winner
        // above.
        assertEquals(9, round.getJoinScore());

        // the decided round opens its results: both players' answers, and a question reported
        RecyclerView shown = waitForRounds(rivalActivity, 2);
        // The old adapter is captured first, so the wait below ends only when the pause and resume
        // have installed a new adapter holding the decided round.
        RecyclerView.Adapter<?> before = shown.getAdapter();
        rivalController.pause().resume();
        TestSupport.waitFor(() -> shown.getAdapter() != before);
        item(shown, 0).performClick();
        RoundResultActivity result = TestSupport.next(rivalActivity, RoundResultActivity.class);
        RecyclerView results = result.findViewById(R.id.result_recyclerView);
        TestSupport.waitFor(() -> results.getAdapter() != null);
        // One result row for each of the three questions played.
        assertEquals(3, results.getAdapter().getItemCount());
        String correct = ((TextView) item(results, 0).findViewById(R.id.correct_answer_textView)).getText().toString();
        // The correct answer is shown prefixed with "- "; the expected text comes from MATH, keyed
        // by the question title shown in the same row.
        assertEquals("- " + MATH.get(((TextView) item(results, 0).findViewById(R.id.question_textView)).getText().toString()), correct);

        // Counted before the report, so an increase of exactly one proves that a single report
        // request was answered with ErrorCode 0.
        int reportsBefore = logCount("match/reportQuestion -> 0");
        item(results, 0).findViewById(R.id.report_imageButton).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.title_editText)).setText("Two options are right");
        report.findViewById(R.id.ok_button).performClick();
        // The dialog closes only after the report is sent, so waiting on it keeps the log count
        // below from being read too early.
        TestSupport.waitFor(() -> !report.isShowing());
        assertEquals(reportsBefore + 1, logCount("match/reportQuestion -> 0"));
    }

    @Test
    public void questionDesignSubmitsAQuestionAndAsksForItsReference() {
        TestSupport.signIn(number());
        // Without this country code the question design tab is not there, and the pager below
        // would have no page 1.
        DefaultSharedPrefsHelper.setSelectedCountryNameCode(RuntimeEnvironment.getApplication(), "ir"); // the tab exists in Farsi
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class).setup().get();
        TabbedMatchHomeFragment home = (TabbedMatchHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((ViewPager) home.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        QuestionDesignFragment design = null;
        // Takes the last QuestionDesignFragment among the child fragments; if none is attached,
        // design stays null and the getView call below fails.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof QuestionDesignFragment) {
                design = (QuestionDesignFragment) f;
            }
        }
        View v = design.getView();
        Spinner categories = v.findViewById(R.id.category_spinner);
        TestSupport.waitFor(() -> categories.getAdapter() != null);
        categories.setSelection(3); // Mathematics
        text(v, R.id.question_textInputEditText, "What is 12 / 4?");
        text(v, R.id.option1_textInputEditText, "2");
        text(v, R.id.option2_textInputEditText, "3");
        text(v, R.id.option3_textInputEditText, "4");
        text(v, R.id.option4_textInputEditText, "6");
        // The second checkbox marks option 2, "3", as correct, which matches the MATH entry for
        // this question.
        v.findViewById(R.id.correct_2_checkBox).performClick();
        ((android.widget.SeekBar) v.findViewById(R.id.time_seekBar)).setProgress(20);
        v.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first submit has no reference, so the form keeps its question; the second submit,
        // with a reference, clears the question and options but keeps the reference for the next
        // entry.
        assertEquals("What is 12 / 4?", text(v, R.id.question_textInputEditText)); // no reference: not sent

        text(v, R.id.ref_textInputEditText, "Arithmetic");
        v.findViewById(R.id.submit_button).performClick();
        TestSupport.waitFor(() -> text(v, R.id.question_textInputEditText).isEmpty());
        assertEquals("", text(v, R.id.option2_textInputEditText));
        assertEquals("Arithmetic", text(v, R.id.ref_textInputEditText));
    }

    // ---- competitions ----

    @Test
    public void competitionInvitedFromChatAcceptedShownOnTheHomeStripAndDecidedAfterItsWeek() {
        User rival = TestSupport.signIn(number());
        User me = TestSupport.signIn(number());
        // The chat contact is the rival, with its id narrowed to int as the Chat constructor takes
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PMActivity.class)
                .putExtra("contactInfo", new Chat((int) rival.Id, "Rival", null, null));
        PMActivity pm = Robolectric.buildActivity(PMActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pm.findViewById(R.id.invite_competition_textView).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.ok_button).performClick(); // no prize typed: the dialog asks for one
        assertTrue(invite.isShowing());
        ((EditText) invite.findViewById(R.id.coin_editText)).setText("0");
        // The log count before the invite lets the wait below end only when a new invite has been
        // answered with ErrorCode 0.
        int invites = logCount("match/inviteCompetition -> 0");
        invite.findViewById(R.id.ok_button).performClick();
        TestSupport.waitFor(() -> logCount("match/inviteCompetition -> 0") > invites);

        // the invitation reaches the rival as a yes/no message of our chat; the rival's yes accepts it
        TestSupport.signIn(String.valueOf(rival.getNumber()));
        // Built while signed in as the rival, with me as the contact, so this is the other side of
        // the same chat.
        PMActivity theirs = Robolectric.buildActivity(PMActivity.class, new Intent(RuntimeEnvironment.getApplication(), PMActivity.class)
                .putExtra("contactInfo", new Chat((int) me.Id, "Me", null, null))).setup().get();
        RecyclerView messages = theirs.findViewById(R.id.messages_recyclerView);
        // Waits for exactly one message, the invitation, so position 0 below is that message.
        TestSupport.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        int accepts = logCount("match/acceptCompetition -> 0");
        ((RadioGroup) item(messages, 0).findViewById(R.id.radioGroup)).getChildAt(0).performClick();
        TestSupport.waitFor(() -> logCount("match/acceptCompetition -> 0") > accepts);
        assertFalse(((RadioGroup) item(messages, 0).findViewById(R.id.radioGroup)).getChildAt(0).isEnabled()); // answered once

        TestSupport.signIn(String.valueOf(me.getNumber()));
        // Signed in as me again, the home fragment's competitor strip should list the one accepted
        // competition.
        MainActivity main = TestSupport.startMain();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView strip = home.getView().findViewById(R.id.competitors_rv);
        TestSupport.waitFor(() -> strip.getAdapter() != null);
        assertEquals(1, strip.getAdapter().getItemCount());

        // I study 50 minutes (pushed from my other device); the stand-in's clock passes the competition's end
        AccountTest.post("pomo/saveAll", "{\"pomodoros\":[{\"id\":1,\"globalId\":\"\",\"pomoDurationMinute\":50,\"finishTime\":"
                + System.currentTimeMillis() + "}]}");
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms, one day more than a week, so the competition has
        // ended when the home screen next loads.
        TestSupport.clockForward(8L * 24 * 3600 * 1000);
        // Gives every media source a 1000 ms duration, so the sound that the winner screen plays
        // can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the applause
        // A fresh MainActivity loads the finished competition; the winner message must be visible
        // and hold the winner text.
        TextView celebration = TestSupport.startMain().findViewById(R.id.celeb_message_textView);
        String won = main.getString(R.string.text_winner_competition);
        TestSupport.waitFor(() -> celebration.getVisibility() == View.VISIBLE && won.contentEquals(celebration.getText()));
        TestSupport.signIn(String.valueOf(rival.getNumber()));
        MainActivity rivals = TestSupport.startMain();
        String lost = main.getString(R.string.snackbar_text_lose_competition);
        // The rival, on its own main screen, gets the losing text as a snackbar.
        TestSupport.waitFor(() -> lost.equals(MarketTest.snackbar(rivals)));
    }

    // ---- rival finder ----

    @Test
    public void rivalFinderWithoutInfoSendsToMoreUserInfo() {
        TestSupport.signIn(number());
        MainActivity main = TestSupport.startMain();
        // This user has saved no extra info, so the finder is expected to send them on to
        // MoreUserInfoActivity.
        tools(main).getView().findViewById(R.id.raqib_yab_button).performClick();
        RaqibYabActivity finder = TestSupport.next(main, RaqibYabActivity.class);
        // Each poll advances the looper by 500 ms, so a delayed start of the next activity can
        // happen; peek leaves the intent in place for the assertion below.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(finder).peekNextStartedActivity() != null;
        });
        assertEquals(MoreUserInfoActivity.class.getName(), shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rivalFinderFiltersChargesARevealOnlyAfterAcceptanceAndTheRivalAnswers() {
        // Two users in province 7 (near and me) and one in province 8, so the province filter
        // below must keep exactly one result.
        User near = TestSupport.signIn(number());
        saveInfo(7);
        TestSupport.signIn(number());
        saveInfo(8);
        TestSupport.signIn(number());
        saveInfo(7);
        // Adds a local ledger row labelled as test coins, giving this user a balance from which
        // the reveal can be paid.
        ObjectBox.get().boxFor(PlantChange.class).put(new PlantChange("Test coins", 12, 0, 0, 0));
        // Rows of scoreType -110 counted before the requests; the assertions below expect exactly
        // one more such row and a balance 5 lower.
        long charges = ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.scoreType, -110).build().count();
        double coins = PurchaseHelper.getCoinsCount();

        ActivityController<RaqibYabActivity> controller = Robolectric.buildActivity(RaqibYabActivity.class).setup();
        RaqibYabActivity finder = controller.get();
        // The purpose checkbox becomes visible once the finder has loaded, and only then are the
        // filters used.
        TestSupport.waitFor(() -> finder.findViewById(R.id.purpose_checkBox).getVisibility() == View.VISIBLE);
        finder.findViewById(R.id.province_checkBox).performClick();
        finder.findViewById(R.id.find_button).performClick();
        RecyclerView found = finder.findViewById(R.id.competition_users_recyclerView);
        TestSupport.waitFor(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getItemCount()); // the same province only: the user in province 8 is left out

        // Each attempt clicks the user, confirms, and waits for the waiting dialog to close, so
        // the second attempt starts only after the first is finished.
        for (int attempt = 0; attempt < 2; attempt++) { // the second request is refused: no second charge
            item(found, 0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
            Dialog waiting = ShadowDialog.getLatestDialog();
            TestSupport.waitFor(() -> !waiting.isShowing());
        }
        assertEquals(charges + 1, ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.scoreType, -110).build().count());
        assertEquals(coins - 5, PurchaseHelper.getCoinsCount(), 0.001);

        // Signed in as the user who was found; their finder lists the one incoming request.
        TestSupport.signIn(String.valueOf(near.getNumber()));
        RaqibYabActivity theirs = Robolectric.buildActivity(RaqibYabActivity.class).setup().get();
        RecyclerView requests = theirs.findViewById(R.id.requests_recyclerView);
        TestSupport.waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 1);
        item(requests, 0).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        answer.findViewById(R.id.ok_button).performClick(); // first choice: accept
        TestSupport.waitFor(() -> !answer.isShowing());
        // Asked of the server as the current user after the acceptance; exactly one accepted
        // request is expected.
        List<?> accepted = call2(l -> services.getAcceptedRequests(l));
        assertEquals(1, accepted.size());
    }

    @Test
    public void rivalFinderListsARevealTheRivalAcceptedOpensItsChatAndRevisesTheAnswer() {
        User rival = TestSupport.signIn(number());
        TestSupport.signIn(number());
        // Province 9 keeps this user out of the province-7 search made by the filter test.
        saveInfo(9); // a province of its own: the filter test's search finds only its own users
        TestSupport.api("match/requestToRevealCompetitiorInfo", Constants.getToken(), "userId", rival.Id);
        long requestId = TestSupport.api("match/getRevealRequestsToMe", rival.getToken()).getAsJsonArray("Data").get(0).getAsJsonObject().get("id").getAsLong();
        TestSupport.api("match/answerToRevealInfoRequest", rival.getToken(), "requestId", requestId, "answer", 1);

        MainActivity main = TestSupport.startMain();
        tools(main).getView().findViewById(R.id.raqib_yab_button).performClick();
        RaqibYabActivity finder = TestSupport.next(main, RaqibYabActivity.class);
        RecyclerView accepted = finder.findViewById(R.id.accepted_requests_recyclerView);
        // Waits for at least one accepted reveal; position 0 is then opened to the rival's chat.
        TestSupport.waitFor(() -> accepted.getAdapter() != null && accepted.getAdapter().getItemCount() > 0);
        item(accepted, 0).performClick();
        PMActivity chat = TestSupport.next(finder, PMActivity.class);
        // The chat screen gets the rival as its contact, read back from the Chat in the intent
        // extras.
        assertEquals(rival.Id, ((Chat) chat.getIntent().getSerializableExtra("contactInfo")).getContactId());

        // a long click changes my answer to the accepted reveal: rejected, it leaves the accepted list
        item(accepted, 0).performLongClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        ((Spinner) answer.findViewById(R.id.answer_spinner)).setSelection(1);
        answer.findViewById(R.id.ok_button).performClick();
        // The wait ends only when the dialog is closed and the accepted list is empty, so the
        // rejection must both be sent and be reflected in the list.
        TestSupport.waitFor(() -> !answer.isShowing() && accepted.getAdapter().getItemCount() == 0);
    }

    // ---- helpers ----

    private static ToolsFragment tools(MainActivity main) {
        // The idle lets the fragment transaction run before the container fragment is read and
        // cast to ToolsFragment.
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        shadowOf(Looper.getMainLooper()).idle();
        return (ToolsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The match list's random rival with the age range the dialog offers; gives the match MatchFragment shows. */
    private Match searchRival(MatchActivity activity) {
        // The OK click accepts the dialog as it opens, so the age range is whatever the dialog
        // shows by default.
        TabbedMatchHomeFragment home = (TabbedMatchHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        home.getView().findViewById(R.id.search_rival_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // Waits until MatchFragment has replaced the home fragment, then reads the match that was
        // passed to it as an argument.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MatchFragment);
        MatchFragment fragment = (MatchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return (Match) fragment.getArguments().getSerializable(MatchFragment.ARG_MATCH);
    }

    /**
     * Waits for exactly the given number of rows, so a list that already has more rows keeps
     * waiting rather than passing.
     */
    private static RecyclerView waitForRounds(MatchActivity activity, int rows) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = fragment.getView().findViewById(R.id.round_recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Answers each question as told (right, wrong or skip), a second apart, and waits until the answers are sent. */
    private static void play(QuestionActivity activity, String... moves) {
        // The log count taken first lets the final wait end only when this round's answers have
        // been sent.
        RecyclerView options = activity.findViewById(R.id.options_recyclerView);
        int sent = logCount("match/setRoundAnswers -> 0");
        for (String move : moves) {
            TestSupport.waitFor(() -> options.getAdapter() != null);
            // The title is read before the move, so the move is matched against the question now
            // on screen.
            String title = ((TextView) activity.findViewById(R.id.question_textView)).getText().toString();
            if (move.equals("skip")) {
                activity.findViewById(R.id.skip_button).performClick();
            } else {
                // Before a wrong pick, every option has no background, which the set of marks
                // collapsing to just {0} confirms.
                if (move.equals("wrong")) // no option is marked before the pick
                    assertEquals(Collections.singleton(0), new HashSet<>(marks(options).values()));
                // For "right" this clicks the option equal to the MATH answer; for "wrong" it
                // clicks the first option that is not equal to it. For example, on "What is 7 x
                // 8?" a wrong move clicks the first option whose text is not "56".
                for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
                    String text = ((TextView) item(options, i).findViewById(R.id.text_textView)).getText().toString();
                    if (text.equals(MATH.get(title)) == move.equals("right")) {
                        item(options, i).performClick();
                        if (move.equals("wrong")) { // after it, only the picked and the correct option are marked
                            Map<String, Integer> expected = marks(options);
                            expected.replaceAll((option, mark) -> 0);
                            // After a wrong pick, the picked option shows the wrong-selected shape
                            // and the correct option shows the correct shape; every other option
                            // keeps no background.
                            expected.put(text, R.drawable.rounded_rect_shape_option_wrong_selected);
                            expected.put(MATH.get(title), R.drawable.rounded_rect_shape_option_correct);
                            assertEquals(expected, marks(options));
                        }
                        break;
                    }
                }
            }
            // Advancing the looper by 1100 ms after each move lets the screen go on to the next
            // question before the next move is made.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        TestSupport.waitFor(() -> logCount("match/setRoundAnswers -> 0") > sent);
    }

    /** Each option row's marking by its text: the drawable its background was made from, 0 for none. */
    private static Map<String, Integer> marks(RecyclerView options) {
        // Keyed by option text, so two options with the same text would share one entry.
        Map<String, Integer> marks = new HashMap<>();
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View row = item(options, i);
            Drawable background = row.findViewById(R.id.container).getBackground();
            // A background with no resource-backed drawable counts as 0, so rows without a mark
            // compare equal to 0 in the checks in play.
            marks.put(((TextView) row.findViewById(R.id.text_textView)).getText().toString(), background == null ? 0 : shadowOf(background).getCreatedFromResId());
        }
        return marks;
    }

    private Match rounds(long matchId) {
        // The rounds arrive through call and are cast to Match; the test reads the first round
        // from its round list.
        return call(l -> services.getMatchRounds(matchId, l));
    }

    private static void saveInfo(int province) {
        boolean[] done = {false};
        // Only the province varies between calls; the remaining arguments stay the same, so users
        // differ only in province.
        new UserServices(RuntimeEnvironment.getApplication()).setUserMoreInfo(province, 2, 0, 0, 3, 4, 5, 1, "",
                new com.lorrolin.studyroom.Interface.SuccessListener() {
                    public void onSuccess() {
                        done[0] = true;
                    }

                    public void onFailed(String errMsg) {
                        // A failed save throws an AssertionError, ending the test instead of
                        // leaving the wait to run out.
                        throw new AssertionError(errMsg);
                    }
                });
        TestSupport.waitFor(() -> done[0]);
    }

    /**
     * Lets a MatchServices method that takes an ObjectListener be passed as a lambda to call;
     * ListRequest does the same for list listeners and call2.
     */
    interface Request {
        void send(BaseService.ObjectListener listener);
    }

    interface ListRequest {
        void send(BaseService.ListOfObjectListener listener);
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Request request) {
        // The arrays give the anonymous listener values it can write to and the wait lambda can
        // read.
        Object[] result = {null};
        boolean[] done = {false};
        request.send(new BaseService.ObjectListener() {
            public void onObjectReady(Object object) {
                result[0] = object;
                // A separate done flag lets a null result still end the wait.
                done[0] = true;
            }

            public void onFailed(String errMessage) {
                throw new AssertionError(errMessage);
            }
        });
        TestSupport.waitFor(() -> done[0]);
        // The cast to T is unchecked, so a result of another type only fails where the caller uses
        // it.
        return (T) result[0];
    }

    private static List<?> call2(ListRequest request) {
        List<?>[] result = {null};
        request.send(new BaseService.ListOfObjectListener() {
            public void onObjectsReady(List objects) {
                // Unlike call, there is no done flag: only a non-null list ends the wait.
                result[0] = objects;
            }

            public void onFailed(String errMessage) {
                throw new AssertionError(errMessage);
            }
        });
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    /** The row view at a position, laying the list out first (Robolectric lays out lazily). */
    private static View item(RecyclerView list, int position) {
        // Measures at 1080 px wide and at most 4000 px high, then lays out at least 4000 px high,
        // so every row that fits in that height gets a bound view holder; any other row gives
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 4000));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static void text(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        // Reading counterpart of the setter above; both cast the view to EditText.
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    /** Lines of the stand-in server's log holding the text (each request is logged with its ErrorCode). */
    private static int logCount(String text) {
        try {
            // Reads the whole log file on every call; any failure, such as no log file yet, counts
            // as 0, which makes a before-and-after comparison start from zero.
            return (int) Files.readAllLines(host.StandIns.log().toPath()).stream().filter(l -> l.contains(text)).count();
        } catch (Exception e) {
            return 0;
        }
    }
}
