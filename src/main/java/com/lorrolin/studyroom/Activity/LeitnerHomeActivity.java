/*
 * Runs the Leitner dashboard: per-box card counts, archived and due-today totals, and a category
 * list whose buttons start the different review modes. onCreate binds the views, starts a one-time
 * showcase tour and wires the main review button. onResume recomputes every count from
 * LeitnerHelper and rebuilds the category adapter, so the screen shows results after returning
 * from LeitnerReviewActivity. Each launch sets the "quick", "step", "star" and "leitnerCatRvItem"
 * extras that LeitnerReviewActivity reads to choose which cards to stack.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.leitner.LeitnerExplorerActivity;
import com.lorrolin.studyroom.Adapter.LeitnerCategoryDetailRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.LeitnerHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.leitner.LeitnerCatRvItem;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class LeitnerHomeActivity extends BaseActivity {
    public static final String TAG = "LeitnerHomeActivity";

    /**
     * Id the showcase sequence uses to remember that the tour has already been shown; a different
     * value makes the tour appear again once.
     */
    private static final String LEITNER_SHOWCASE_I = "leit_home";
    private RecyclerView recyclerView;
    private Button reviewButton;
    private Context context;
    private TextView toolbarTitle;
    private TextView quickReviewButton;
    private TextView b1TextView;
    private TextView b2TextView;
    private TextView b3TextView;
    private TextView b4TextView;
    private TextView b5TextView;
    private TextView archivedCardsTextView;
    private TextView todayCardsTextView;

    /**
     * Refreshed in onResume and again on each review-button click, so a click never uses a stale
     * due count.
     */
    private int totalCardsCountForTodayReview;
    /**
     * Sum of user-created and purchased cards, set in onResume; the review button uses it to tell
     * "nothing due today" apart from "no cards at all".
     */
    private int totalCardsCount;
    private int totalArchivedCardsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leitner_home);
        // Kept so the anonymous listeners below can start activities and build dialogs from this
        // activity.
        this.context = this;
        recyclerView = findViewById(R.id.recyclerView);
        reviewButton = findViewById(R.id.review_button);
        toolbarTitle = findViewById(R.id.toolbar_title);
        quickReviewButton = findViewById(R.id.quick_review_button);
        b1TextView = findViewById(R.id.b1_textView);
        b2TextView = findViewById(R.id.b2_textView);
        b3TextView = findViewById(R.id.b3_textView);
        b4TextView = findViewById(R.id.b4_textView);
        b5TextView = findViewById(R.id.b5_textView);
        archivedCardsTextView = findViewById(R.id.archived_cards_textView);
        todayCardsTextView = findViewById(R.id.today_cards_textView);

        // Must come after the findViewById calls, because the tour targets toolbarTitle and
        // reviewButton and would get null views otherwise.
        displayShowCaseTour();
        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalCardsCountForTodayReview = LeitnerHelper.getTotalLeitnerCardsCountForTodayReview();
                // Example: 3 due cards opens the review; 0 due with 12 cards in total shows the
                // "none today" alert; 0 due and 0 in total falls to the last branch.
                if (totalCardsCountForTodayReview > 0) {
                    Intent intent = new Intent(context, LeitnerReviewActivity.class);
                    // No category extra is passed here, so the review screen loads today's due
                    // cards from all categories, and swipes grade the cards normally.
                    intent.putExtra("quick", false);
                    startActivity(intent);
                } else if (totalCardsCountForTodayReview == 0 && totalCardsCount != 0) {
                    // there are leitner cards but no cards to review today
                    new CustomAlertDialog(context, getString(R.string.text_warning),
                            getString(R.string.leitner_no_card_today_alert_desc),
                            getString(R.string.text_ok), null).show();
                } else {
                    // there are no cards at all
                    new CustomAlertDialog(context, getString(R.string.text_warning),
                            getString(R.string.leitner_no_card_alert_desc),
                            getString(R.string.text_ok), null).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        totalCardsCountForTodayReview = LeitnerHelper.getTotalLeitnerCardsCountForTodayReview();
        // Total across both card sources; only the button handler in onCreate reads it, to choose
        // between its two alerts.
        totalCardsCount = LeitnerHelper.getTotalCardsCountCreatedByUser() + LeitnerHelper.getTotalPurchasedCardsCount();

        // Steps 0 to 4 fill the five box labels in order; each count is converted to Persian
        // digits under a Persian locale before the "cards" suffix is added.
        b1TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(LeitnerHelper.getAllLeitnerCardsInStep(0)) + getString(R.string.text_cards));
        b2TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(LeitnerHelper.getAllLeitnerCardsInStep(1)) + getString(R.string.text_cards));
        b3TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(LeitnerHelper.getAllLeitnerCardsInStep(2)) + getString(R.string.text_cards));
        b4TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(LeitnerHelper.getAllLeitnerCardsInStep(3)) + getString(R.string.text_cards));
        b5TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(LeitnerHelper.getAllLeitnerCardsInStep(4)) + getString(R.string.text_cards));

        // Step 5 holds archived cards; the label is set to GONE when the count is 0 so it takes no
        // space in the layout.
        int archivedCardsCount = LeitnerHelper.getAllLeitnerCardsInStep(5);
        if (archivedCardsCount > 0) {
            archivedCardsTextView.setVisibility(View.VISIBLE);
            archivedCardsTextView.setText(getString(R.string.archived_cards) + archivedCardsCount);
        } else {
            archivedCardsTextView.setVisibility(View.GONE);
        }

        todayCardsTextView.setText(getString(R.string.text_today_cards_for_review) + PersianUtil.convertToPersianDigitsIfFaLocale(LeitnerHelper.getTotalLeitnerCardsCountForTodayReview()));

        // A new layout manager and adapter are built on every resume, so per-category counts are
        // recalculated after each review session.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LeitnerCategoryDetailRecyclerViewAdapter adapter = new LeitnerCategoryDetailRecyclerViewAdapter(LeitnerHelper.getAllCategoriesDetail(context));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new LeitnerCategoryDetailRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onReviewClicked(LeitnerCatRvItem leitnerCatRvItem) {
                // A normal category review requires at least one card due today; the item is
                // passed so the review uses that category's due cards only.
                if (leitnerCatRvItem.getTodayCards() > 0) {
                    Intent intent = new Intent(context, LeitnerReviewActivity.class);
                    intent.putExtra("quick", false);
                    intent.putExtra("leitnerCatRvItem", leitnerCatRvItem);
                    startActivity(intent);
                } else {
                    new CustomAlertDialog(context, getString(R.string.text_warning),
                            getString(R.string.leitner_no_card_today_alert_desc),
                            getString(R.string.text_ok), null).show();
                }
            }

            @Override
            public void onQuickReviewClicked(final LeitnerCatRvItem leitnerCatRvItem, final int step) {
                // Step -1 means the whole category regardless of box, so it is always allowed; a
                // specific step needs cards in it. Example: step 2 with 0 cards shows the snackbar
                // instead.
                if (step == -1 || leitnerCatRvItem.getCardsInStep(step) != 0) {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getString(R.string.text_warning),
                            context.getString((step == 5) ? R.string.leitner_archived_review_alert : R.string.leitner_urgent_review_alert),
                            getString(R.string.text_ok), getString(R.string.text_cancel));
                    // The review only starts on confirm; "quick" true tells the review screen not
                    // to promote cards on a right swipe.
                    customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LeitnerReviewActivity.class);
                            intent.putExtra("quick", true);
                            intent.putExtra("step", step);
                            intent.putExtra("leitnerCatRvItem", leitnerCatRvItem);
                            startActivity(intent);

                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();

                } else {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_no_cards_to_review));
                }
            }

            @Override
            public void onStaredQuickReviewClicked(LeitnerCatRvItem leitnerCatRvItem, int count) {
                if (count == 0) {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_no_cards_to_review));
                } else {
                    Intent intent = new Intent(context, LeitnerReviewActivity.class);
                    intent.putExtra("quick", true);
                    intent.putExtra("star", true);
                    intent.putExtra("leitnerCatRvItem", leitnerCatRvItem);
                    startActivity(intent);
                }
            }

            @Override
            public void onEditClicked(LeitnerCatRvItem leitnerCatRvItem) {
                // User-created categories open the card explorer with no category argument;
                // purchased ones open their product page marked as purchased.
                if (leitnerCatRvItem.isUserCreatedType()) {
                    startActivity(new Intent(context, LeitnerExplorerActivity.class));
                } else {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("leitnerCategory", leitnerCatRvItem.getLeitnerCategory());
                    intent.putExtra("isPurchased", true);
                    startActivity(intent);
                }
            }
        });
    }

    private void displayShowCaseTour() {
        ShowcaseConfig config = new ShowcaseConfig();
        // Two items follow: a welcome on the toolbar title, then a rectangular highlight of the
        // review button.
        config.setDelay(200); // 200 ms between each showcase view
        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, LEITNER_SHOWCASE_I);
        sequence.setConfig(config);
        sequence.addSequenceItem(ScvSequence.newItem(this, toolbarTitle, getString(R.string.text_scv_title_leitner_welcom), getString(R.string.text_scv_desc_leitner_welcom), getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItemRect(this, reviewButton, "",  getString(R.string.text_scv_desc_review_leitner), getString(R.string.text_dissmiss_got_it)));

        // hasFired is tied to LEITNER_SHOWCASE_I, so the tour runs only until it has been
        // completed once.
        if (!sequence.hasFired()) {
            sequence.start();
        }
    }
}
