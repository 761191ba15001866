/*
 * Shows a swipeable stack of Leitner cards and records the answers. onCreate picks the card list
 * from the intent: demo cards, a quick review of one category (all of it or one step, optionally
 * starred only), a category's cards due today, or all cards due today across categories. An empty
 * list finishes the activity at once. The CardStackListener callbacks work as a chain:
 * onCardAppeared remembers the top card, onCardSwiped grades it, and onCardDisappeared on the last
 * position either closes the screen or offers a rating dialog.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.lorrolin.studyroom.Adapter.ReviewLeitnerRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.EditLeitnerCardDialog;
import com.lorrolin.studyroom.Helper.LeitnerHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.leitner.DemoLeitnerCards;
import com.lorrolin.studyroom.Model.leitner.LeitnerCardReview;
import com.lorrolin.studyroom.Model.leitner.LeitnerCatRvItem;
import com.lorrolin.studyroom.R;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.Duration;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;

import java.util.List;

public class LeitnerReviewActivity extends BaseActivity implements CardStackListener {
    private Context context;
    /**
     * Adapter data; positions reported by the stack callbacks index straight into this list.
     */
    private List<LeitnerCardReview> leitnerCardReviews;
    private CardStackLayoutManager manager;
    /**
     * Set in onCardAppeared and graded in onCardSwiped, so grading relies on each card appearing
     * before it is swiped.
     */
    private LeitnerCardReview shownCardOnTop;
    private TextView counterTextView;
    private LeitnerCatRvItem leitnerCatRvItem;
    private boolean quickReview;
    /**
     * -1, the default when no "step" extra is sent, means no box filter.
     */
    private int step;
    private boolean justStared;
    private ReviewLeitnerRecyclerViewAdapter reviewLeitnerRecyclerViewAdapter;
    private boolean demo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leitner_review);
        context = this;
        quickReview = getIntent().getBooleanExtra("quick", false);
        step = getIntent().getIntExtra("step", -1);
        justStared = getIntent().getBooleanExtra("star", false);
        demo = getIntent().getBooleanExtra("demo", false);

        CardStackView cardStackView = (CardStackView) findViewById(R.id.card_stack_view);
        counterTextView = (TextView) findViewById(R.id.counter_textView);


        if (demo) {
            DemoLeitnerCards demoLeitnerCards = (DemoLeitnerCards) getIntent().getSerializableExtra("demoLeitnerCards");
            leitnerCardReviews = demoLeitnerCards.getLeitnerCardsReviewList();
        } else {
            leitnerCatRvItem = (LeitnerCatRvItem) getIntent().getSerializableExtra("leitnerCatRvItem");
            if (leitnerCatRvItem != null) {
                // cards of one category
                leitnerCardReviews = (quickReview) ? getCardsForQuickReview() : leitnerCatRvItem.getTodayLeitnerCardReview();
            } else {
                // cards of all categories
                leitnerCardReviews = LeitnerHelper.getUserCreatedAndPurchasedCartsForTodayReview();
            }
        }


        // Returning before the layout manager is created means no listener callbacks run for an
        // empty session.
        if (leitnerCardReviews == null || leitnerCardReviews.size() == 0) {
            finish();
            return;
        }

        // Passing this registers the activity as the listener for every card callback below.
        manager = new CardStackLayoutManager(context, this);

        SwipeAnimationSetting setting = new SwipeAnimationSetting.Builder()
                .setDirection(Direction.Right)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(new AccelerateInterpolator())
                .build();
        manager.setSwipeAnimationSetting(setting);

        manager.setStackFrom(StackFrom.Top);
        // Vertical dragging is off, so grading comes only from left and right swipes.
        manager.setCanScrollVertical(false);

        cardStackView.swipe();

        cardStackView.setLayoutManager(manager);
        reviewLeitnerRecyclerViewAdapter = new ReviewLeitnerRecyclerViewAdapter(leitnerCardReviews,
                demo, new ReviewLeitnerRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(LeitnerCardReview leitnerCardReview) {

            }

            @Override
            public void onEditClicked(final LeitnerCardReview leitnerCardReview) {
                EditLeitnerCardDialog dialog = new EditLeitnerCardDialog(context, leitnerCardReview);
                dialog.show();
                // The listener is attached after show; on confirm the adapter refreshes the edited
                // card in place.
                dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reviewLeitnerRecyclerViewAdapter.notifyEditCard(leitnerCardReview);
                    }
                });
            }
        });
        cardStackView.setAdapter(reviewLeitnerRecyclerViewAdapter);
    }

    /**
     * Step -1 returns every card of the category, filtered to starred ones when justStared is
     * true; otherwise the star flag is ignored and only cards in that step are returned.
     */
    private List<LeitnerCardReview> getCardsForQuickReview() {
        if (step == -1) {
            return leitnerCatRvItem.getTotalLeitnerCards(justStared);
        } else {
            return leitnerCatRvItem.getTotalLeitnerCardsInStep(step);
        }
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
    }

    @Override
    public void onCardSwiped(Direction direction) {
        // Demo cards are never graded.
        if (demo) return;

        // In a normal review any left or right swipe first marks the card as reviewed, before the
        // answer is recorded.
        if (!quickReview && (direction == Direction.Left || direction == Direction.Right)) {
            shownCardOnTop.checkIfANewCardIsReviewed();
        }

        // A left swipe records a wrong answer in every non-demo mode, while a right swipe records
        // a correct answer only outside quick review; up and down record nothing.
        if (direction == Direction.Left) {
            shownCardOnTop.answeredWrongly();
        } else if (direction == Direction.Right) {
            if (!quickReview) {
                shownCardOnTop.answeredCorrectly();
            }
        }


    }

    @Override
    public void onCardRewound() {
    }

    @Override
    public void onCardCanceled() {
    }

    @Override
    public void onCardAppeared(View view, int position) {
        if (leitnerCardReviews == null) {
            finish();
            return;
        }
        shownCardOnTop = leitnerCardReviews.get(position);
        // Positions are 0-based, so position 0 of 10 cards shows "1/10".
        counterTextView.setText((position + 1) + "/" + leitnerCardReviews.size());
    }

    @Override
    public void onCardDisappeared(View view, int position) {
        // The last position leaving the stack means the session is done.
        if (position == leitnerCardReviews.size() - 1) {
            if (demo) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
                return;
            }

            if (leitnerCatRvItem == null) {
                // Review of all categories: the snackbar is shown first and the finish is delayed
                // 1500 ms so it stays visible.
                SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_msg_finished_today_leitner_cards));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            } else {
                // Single-category sessions end with the rating offer instead of closing.
                showRatingDlg();
            }

        }
    }

    public void showRatingDlg() {
        int price = leitnerCatRvItem.getLeitnerCategory().getPayedPrice();
        // Example: price 5 or 9 gives 1 coin; price 40 gives 40/8 = 5; price 100 gives 12.5, which
        // Math.round turns into 13.
        int coinsForGift = (price < 10) ? 1 : Math.round(price / 8.0f);
        String message = context.getString(R.string.snackbar_msg_finished_category_leitner_cards);
        message += "\n";
        message += context.getString(R.string.text_rate_flash_card_category_and_get_coin, coinsForGift);

        CustomAlertDialog dlg = new CustomAlertDialog(context, getString(R.string.text_title_dlg_invite_to_rate_leitner_cat_for_coin_prize),
                message, context.getString(R.string.text_ok), context.getString(R.string.text_cancel));
        dlg.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the review; confirm also opens the category's product page
                // marked as purchased so it can be rated.
                finish();
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("leitnerCategory", leitnerCatRvItem.getLeitnerCategory());
                intent.putExtra("isPurchased", true);
                startActivity(intent);
            }
        });
        dlg.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dlg.show();
    }
}
