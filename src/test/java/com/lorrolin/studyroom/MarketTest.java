/*
 * Exercises the flashcard market end to end: buying a category with coins the server must know
 * about, rating it, keeping review progress across sync and reinstall, refused purchases, and
 * selling one's own cards. The looper runs in PAUSED mode, so nothing posted to the main thread
 * happens until it is idled; screens are therefore reached through helpers that idle, lay lists
 * out and wait with waitFor. openProduct builds on openMarket, and openSell walks Leitner home,
 * explorer and sell screens. answerFirstCardRight, openMarket and openSell all go through
 * toolsButton. The ObjectBox store and the static Constants flag are shared state each test reads
 * back to check results.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.TestSupport.next;
import static com.lorrolin.studyroom.TestSupport.signIn;
import static com.lorrolin.studyroom.TestSupport.startMain;
import static com.lorrolin.studyroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.LeitnerHomeActivity;
import com.lorrolin.studyroom.Activity.LeitnerReviewActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.MarketActivity;
import com.lorrolin.studyroom.Activity.ProductDetailActivity;
import com.lorrolin.studyroom.Activity.leitner.ConfirmForSellLeitnerActivity;
import com.lorrolin.studyroom.Activity.leitner.LeitnerExplorerActivity;
import com.lorrolin.studyroom.Activity.leitner.SellLeitnerActivity;
import com.lorrolin.studyroom.Dialog.ProductRateDialog;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategory;
import com.lorrolin.studyroom.WebService.BaseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import io.objectbox.query.QueryBuilder;

import java.util.List;

/** The flashcard market and selling own cards, run from the tools tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MarketTest {

    @Before
    public void reset() {
        // A static field outlives a single test in the same process, so it is put back before each
        // one.
        Constants.adRemoveChecked = false;
    }

    @Test
    public void buysACategoryWithServerChargedCoinsDownloadsItsCardsAndReviewsIt() {
        signIn("09120001601");
        grantCoins(100);
        ProductDetailActivity detail = openProduct(startMain(), "English", "Everyday English words");

        detail.findViewById(R.id.demo_button).performClick();
        // The demo screen starts only after asynchronous work. peekNextStartedActivity waits
        // without consuming the intent, so the next line can still take it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent demo = shadowOf(detail).getNextStartedActivity();
        assertEquals(LeitnerReviewActivity.class.getName(), demo.getComponent().getClassName());
        assertTrue(demo.getBooleanExtra("demo", false));

        detail.findViewById(R.id.purchase_button).performClick();
        // 100 coins granted minus the 40 charged leaves 60. Both conditions are awaited so the
        // assertions below run after the cards and the charge have both arrived.
        waitFor(() -> ObjectBox.get().boxFor(LeitnerCard.class).count() == 5 && PurchaseHelper.getCoinsCount() == 60);
        // Index 0 is the bought category because it is the only category stored in this test.
        LeitnerCategory bought = ObjectBox.get().boxFor(LeitnerCategory.class).getAll().get(0);
        assertEquals("Everyday English words", bought.getTitle());
        assertEquals(5, bought.getTotalCards());

        // back in the market the category is purchased: rating is offered, the cards are already here
        ProductDetailActivity again = openProduct(startMain(), "English", "Everyday English words");
        // For a purchased category the rating button is visible and the purchase button is
        // disabled.
        assertEquals(View.VISIBLE, again.findViewById(R.id.add_fab).getVisibility());
        assertFalse(again.findViewById(R.id.purchase_button).isEnabled());
        again.findViewById(R.id.add_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProductRateDialog rate = (ProductRateDialog) ShadowDialog.getLatestDialog();
        rate.ratingBar.setRating(2);
        rate.findViewById(R.id.ok_button).performClick(); // below 3 without a comment: refused
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(again.getString(R.string.text_write_comment_lbl), snackbar(again));
        // With a comment added, the same rating of 2 is accepted and the dialog closes.
        rate.userCommentEditText.setText("Too short");
        rate.findViewById(R.id.ok_button).performClick();
        waitFor(() -> !rate.isShowing());

        ProductDetailActivity reviewed = openProduct(startMain(), "English", "Everyday English words");
        RecyclerView reviews = reviewed.findViewById(R.id.reviews_recyclerView);
        // Exactly one review row is expected: the rating submitted above.
        waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aBoughtCardAnsweredRightTwiceKeepsItsStepAfterSyncAndReinstall() {
        signIn("09120001603");
        // 40 coins is exactly the price of this category, as the first test's 100 to 60 shows.
        grantCoins(40);
        openProduct(startMain(), "English", "Everyday English words").findViewById(R.id.purchase_button).performClick();
        waitFor(() -> cards().count() == 5);
        answerFirstCardRight(startMain());
        // The card just answered right is the one now at step 1.
        LeitnerCard card = cards().getAll().stream().filter(c -> c.getStep() == 1).findFirst().get();
        card.setStepChangeDateMs(card.getStepChangeDateMs() - 2 * 86400000L); // two days later it is due again
        cards().put(card);
        answerFirstCardRight(startMain());
        // The second right answer on a due card moves it from step 1 to step 2.
        assertEquals(2, cards().get(card.getId()).getStep());

        syncCompletely();
        // A non-empty global id shows the sync registered the card on the server.
        assertFalse(cards().get(card.getId()).getGlobalId().isEmpty());
        assertEquals(2, cards().get(card.getId()).getStep());
        Constants.signOutUser(); // reinstalled: an empty store, signed in and synced again
        // The flag is cleared so the following sync runs as it would on a fresh install.
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.SYNCED_FIRST_TIME, false);
        signIn("09120001603");
        syncCompletely();
        assertEquals(5, cards().count());
        // Reading by the same local id assumes the restored card got its old id back. Its step
        // comes back from the server, not from the device.
        assertEquals(2, cards().get(card.getId()).getStep());
    }

    @Test
    public void purchaseIsRefusedWhenTheServerKnowsTooFewCoins() {
        signIn("09120001602");
        grantCoins(20);
        // 20 coins granted are fewer than the 45 needed, so the purchase must fail.
        ProductDetailActivity detail = openProduct(startMain(), "English", "Travel phrases"); // 45 after discount
        detail.findViewById(R.id.purchase_button).performClick();
        waitFor(() -> snackbar(detail) != null);
        assertEquals("Not enough coins", snackbar(detail));
        // A one-element array lets the anonymous listener set a flag the lambda below can read.
        boolean[] pulled = {false}; // the server's ledger pulled back: it holds no charge
        SyncHelper.pullMissingPlantChanges(detail, new BaseService.SuccessListener() {
            public void onSuccess(int count) {
                pulled[0] = true;
            }

            // A failed pull leaves the flag false, so the wait never ends successfully.
            public void onFailed() {
            }
        });
        waitFor(() -> pulled[0]);
        assertEquals(0, ObjectBox.get().boxFor(LeitnerCard.class).count());
        // The balance is still exactly the 20 granted: no charge was recorded locally or pulled
        // back.
        assertEquals(20.0, PurchaseHelper.getCoinsCount(), 0);
    }

    @Test
    public void sellsChosenCardsAndMarksThemSold() {
        signIn("09120001701");
        long now = System.currentTimeMillis();
        // 31 notes, one more than the 30 chosen, so one card must stay unsold.
        for (int i = 1; i <= 31; i++) {
            Note note = new Note();
            note.setTitle("word " + i);
            note.setText("meaning " + i);
            note.setTag("vocab");
            note.setNoteType(10);
            // Each note gets a distinct time, with "word 1" the newest and "word 31" the oldest.
            // The check below expects "word 31" in the one unchecked row.
            note.setDateMs(now - i);
            ObjectBox.get().boxFor(Note.class).put(note);
        }
        SellLeitnerActivity sell = openSell(startMain());
        RecyclerView notes = sell.findViewById(R.id.notes_recyclerView);
        // Without this layout the rows are not bound, and findViewHolderForAdapterPosition would
        // return null.
        layOut(notes);
        for (int i = 0; i < 30; i++) {
            notes.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.checkbox).performClick();
        }
        sell.findViewById(R.id.submit_button).performClick();
        ConfirmForSellLeitnerActivity confirm = next(sell, ConfirmForSellLeitnerActivity.class);

        confirm.titleEditText.setText("My words");
        // Only the title is filled here.
        confirm.findViewById(R.id.submit_button).performClick(); // a blank field is refused
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(confirm.getString(R.string.snackbar_text_fill_blank_fields), snackbar(confirm));

        confirm.descriptionEditText.setText("Thirty words I learnt");
        confirm.priceEditText.setText("25");
        confirm.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog's OK starts the sale. The sold flags are then awaited on the notes.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        waitFor(() -> soldCount() == 30);
        assertFalse(ObjectBox.get().boxFor(Note.class).getAll().stream().anyMatch(n -> n.getTitle().equals("word 31") && n.isSell()));

        // the sold cards are a category of the market now
        MarketActivity market = openMarket(startMain());
        RecyclerView collections = market.findViewById(R.id.recyclerView);
        waitFor(() -> collections.getAdapter() != null);
        layOut(collections);
        assertTrue(texts(collections).contains("Users' cards"));
    }

    @Test
    public void sellingFewerThanThirtyCardsIsRefused() {
        signIn("09120001702");
        Note note = new Note();
        note.setTitle("lonely");
        note.setText("card");
        note.setTag("t");
        note.setNoteType(10);
        ObjectBox.get().boxFor(Note.class).put(note);
        SellLeitnerActivity sell = openSell(startMain());
        layOut(sell.findViewById(R.id.notes_recyclerView));
        ((RecyclerView) sell.findViewById(R.id.notes_recyclerView)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.checkbox).performClick();
        sell.findViewById(R.id.submit_button).performClick();
        ConfirmForSellLeitnerActivity confirm = next(sell, ConfirmForSellLeitnerActivity.class);
        // Every field is still blank, yet the snackbar expected is the card-count one, shown for a
        // single selected card.
        confirm.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(confirm.getString(R.string.snackbar_text_cards_count_more_than_30), snackbar(confirm));
        // Nothing was marked sold after the refusal.
        assertEquals(0, soldCount());
    }

    // ---- the screens on the way ----

    private static MarketActivity openMarket(MainActivity main) {
        // The tools button only records an intent; next then yields the MarketActivity.
        toolsButton(main, R.id.market_button);
        return next(main, MarketActivity.class);
    }

    /**
     * Opens a collection row, then a category row inside it, and returns the product screen once
     * its reviews list has an adapter.
     */
    private static ProductDetailActivity openProduct(MainActivity main, String collection, String title) {
        MarketActivity market = openMarket(main);
        RecyclerView collections = market.findViewById(R.id.recyclerView);
        waitFor(() -> collections.getAdapter() != null);
        // Without the item animator, rows change at once instead of through animations the paused
        // looper would leave half done.
        collections.setItemAnimator(null);
        layOut(collections);
        itemWithText(collections, collection).performClick();
        // Clicking a collection expands it through posted work, so the looper is idled and the
        // list laid out again.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(collections);
        // The row is looked up again after the relayout, and its nested list holds that
        // collection's categories.
        RecyclerView categories = itemWithText(collections, collection).findViewById(R.id.recyclerView);
        layOut(categories);
        itemWithText(categories, title).performClick();
        ProductDetailActivity detail = next(market, ProductDetailActivity.class);
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.reviews_recyclerView)).getAdapter() != null);
        return detail;
    }

    /**
     * Reaches the sell screen through the edit icon of the first Leitner box and the explorer's
     * sell button.
     */
    private static SellLeitnerActivity openSell(MainActivity main) {
        toolsButton(main, R.id.leitner_button);
        LeitnerHomeActivity home = next(main, LeitnerHomeActivity.class);
        RecyclerView boxes = home.findViewById(R.id.recyclerView);
        layOut(boxes);
        // Row 0 has a view holder only because of the layOut just before it.
        boxes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_imageView).performClick();
        LeitnerExplorerActivity explorer = next(home, LeitnerExplorerActivity.class);
        explorer.findViewById(R.id.sell_button).performClick();
        return next(explorer, SellLeitnerActivity.class);
    }

    /** Reviews today's cards from the Leitner box and answers the first one right. */
    private static void answerFirstCardRight(MainActivity main) {
        toolsButton(main, R.id.leitner_button);
        LeitnerHomeActivity home = next(main, LeitnerHomeActivity.class);
        home.findViewById(R.id.review_button).performClick();
        // The review screen's card stack is the list the swipe acts on.
        RecyclerView stack = next(home, LeitnerReviewActivity.class).findViewById(R.id.card_stack_view);
        ToolsTest.row(stack, 0);
        ToolsTest.swipe(stack, 600);
    }

    static void toolsButton(MainActivity main, int button) {
        // The tools tab is selected and the looper idled, so the fragment's view exists before the
        // button is looked up inside it.
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(button).performClick();
    }

    // ---- helpers ----

    /** Coins granted the way the app records a coin purchase, which starts the app's own sync to the server. */
    static void grantCoins(int coins) {
        // The coins are recorded as a purchase, so they take the same path to the server as bought
        // coins.
        PurchaseHelper.addPurchasedCoins(RuntimeEnvironment.getApplication(), coins, "test", 0, 0, "", 0);
        waitFor(() -> ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.globalId, "",
                QueryBuilder.StringOrder.CASE_INSENSITIVE).build().count() == 0); // pushed: the server knows them
    }

    /** The app's full sync, waited for to its last step, which stores the purchased categories and their cards again
     *  (so no answer of it is left to arrive in a later test). */
    private static void syncCompletely() {
        java.util.concurrent.atomic.AtomicInteger stored = new java.util.concurrent.atomic.AtomicInteger();
        // onlyChanges skips the first delivery made on subscribing, so only categories written by
        // the sync are counted. The subscription is made before the sync starts so no write is
        // missed.
        io.objectbox.reactive.DataSubscription subscription = ObjectBox.get().subscribe(LeitnerCategory.class).onlyChanges()
                .observer(changed -> stored.incrementAndGet());
        SyncHelper.syncCompletely(RuntimeEnvironment.getApplication());
        waitFor(() -> stored.get() > 0);
        // Cancelling keeps this observer from counting changes in later tests.
        subscription.cancel();
    }

    /** Lays the list out tall enough for all its rows to be bound. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Searches only rows currently attached as children, matching the row's title text. The error
     * lists the titles seen, the adapter, its item count (-1 without an adapter), the layout
     * manager and the visibility to explain a miss.
     */
    static View itemWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_textView);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list) + " adapter " + list.getAdapter() + " "
                + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + " lm " + list.getLayoutManager() + " vis " + list.getVisibility());
    }

    static List<String> texts(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_textView);
            // null keeps one entry per child, even for a row without a title view, so positions
            // stay aligned.
            texts.add(title == null ? null : title.getText().toString());
        }
        return texts;
    }

    static String snackbar(Activity activity) {
        // A Snackbar is shown through posted work, so the looper is idled before its text view is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // null means no snackbar is shown yet; waitFor polls on that.
        return text == null ? null : text.getText().toString();
    }

    private static io.objectbox.Box<LeitnerCard> cards() {
        return ObjectBox.get().boxFor(LeitnerCard.class);
    }

    private static long soldCount() {
        // Counts every note flagged as sold, across the whole store.
        return ObjectBox.get().boxFor(Note.class).getAll().stream().filter(Note::isSell).count();
    }
}
