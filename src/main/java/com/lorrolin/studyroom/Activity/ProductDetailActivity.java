/*
 * Shows one Leitner card category passed in by the launching intent and lets the user buy it,
 * fetch its cards once bought, open a demo, read reviews and rate it. onCreate reads the intent
 * extras, fills the views, applies the bought or not-bought layout through setPurchasedState and
 * starts loading reviews. A tap on the purchase button goes through handlePurchaseOrRetrieve,
 * which stores what the server returns in ObjectBox. When cards are still needed it chains
 * retrieveLeitnerCarts, then syncNewObjects, then showMsgAndFinishActivity. Each network step
 * opens a waiting dialog that its own callback dismisses, and the fields set in onCreate
 * (leitnerCategory, isPurchased, marketServices) are read by the later steps.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Adapter.ProductReviewRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.ProductRateDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.LeitnerHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.leitner.DemoLeitnerCards;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategory;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MarketServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class ProductDetailActivity extends BaseActivity {
    /**
     * The product on show, read from the serializable extra "leitnerCategory"; when it is absent
     * onCreate finishes before touching any view.
     */
    private LeitnerCategory leitnerCategory;
    /**
     * Read once from the "isPurchased" extra, false when missing; it picks the button text, price
     * display and whether the rating button appears.
     */
    private boolean isPurchased;
    private Button purchaseButton;
    private TextView priceTextView;
    private TextView discountedPriceTextView;
    private MarketServices marketServices;
    /**
     * Holds this activity; dialogs, services, snackbars and intents all use it as their context.
     */
    Activity context;
    private FloatingActionButton addFab;
    private RecyclerView reviewsRecyclerView;
    private TextView demoTextView;
    /**
     * Kept as a field so the review callback can close the same dialog after the server accepts
     * the rating.
     */
    private ProductRateDialog productRateDialog;
    private ConstraintLayout reviewsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setRightDirection();
        setStatusBarColor();
        context = this;


        leitnerCategory = (LeitnerCategory) getIntent().getSerializableExtra("leitnerCategory");
        isPurchased = getIntent().getBooleanExtra("isPurchased", false);

        // Returning here matters: every later line dereferences leitnerCategory.
        if (leitnerCategory == null) {
            finish();
            return;
        }

        ImageView imageView = findViewById(R.id.imageView);
        TextView titleTextView = findViewById(R.id.title_textView);
        TextView descriptionTextView = findViewById(R.id.description_textView);
        priceTextView = findViewById(R.id.price_textView);
        discountedPriceTextView = findViewById(R.id.discounted_price_textView);
        demoTextView = findViewById(R.id.demo_button);
        purchaseButton = findViewById(R.id.purchase_button);
        Button backButton = findViewById(R.id.back_button);
        addFab = findViewById(R.id.add_fab);
        reviewsContainer = findViewById(R.id.reviews_container);
        reviewsRecyclerView = findViewById(R.id.reviews_recyclerView);
        reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(context));


        // These price texts are only the starting state; setPurchasedState may replace the price
        // text and hide the discounted one right after.
        Glide.with(context).load(leitnerCategory.getImageAddress()).into(imageView);
        titleTextView.setText(leitnerCategory.getTitle());
        descriptionTextView.setText(leitnerCategory.getDescription());
        priceTextView.setText(leitnerCategory.getPrice2(context));
        discountedPriceTextView.setText(leitnerCategory.getDiscountedPrice2(context));

        // Must run after both price views are found and filled, because it overwrites
        // priceTextView and toggles discountedPriceTextView.
        setPurchasedState();

        // Only buyers can rate, so the rating button is hidden otherwise.
        addFab.setVisibility(isPurchased ? View.VISIBLE : View.GONE);


        // Assigned before loadReviews and before any click can happen, since those paths use this
        // field.
        marketServices = new MarketServices(context);

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the field's current value, which decides whether the tap buys or fetches
                // cards.
                handlePurchaseOrRetrieve(isPurchased);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        demoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The demo is offered whether or not the category was bought.
                retrieveDemoCards(leitnerCategory.getId());
            }
        });

        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProductRateDialog();
            }
        });


        loadReviews();
    }

    /**
     * Purchased case: the price line becomes "already purchased" and the button is disabled if the
     * category and its cards are already in the local database, or enabled as a retrieve action if
     * not. Not-purchased case: a discount shows both prices with the original struck through.
     */
    private void setPurchasedState() {
        if (isPurchased) {
            discountedPriceTextView.setVisibility(View.GONE);
            priceTextView.setText(R.string.text_already_purchased);
            if (LeitnerHelper.isLeitnerCategoryAndItsCardsExistOnLocalDb(leitnerCategory.getId())) {
                purchaseButton.setText(R.string.text_already_retrieved);
                purchaseButton.setEnabled(false);
            } else {
                purchaseButton.setText(R.string.text_retrieve_leitner_cards);
                purchaseButton.setEnabled(true);
            }
        } else {
            // A discounted price of -1 means no discount for this category.
            if (leitnerCategory.getDiscountedPrice() != -1) {
                discountedPriceTextView.setText(leitnerCategory.getDiscountedPrice2(context));
                discountedPriceTextView.setVisibility(View.VISIBLE);
                // OR-ing adds only the strike-through bit and keeps the view's other paint flags;
                // the AND with its complement below clears only that bit.
                priceTextView.setPaintFlags(priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                discountedPriceTextView.setVisibility(View.GONE);
                priceTextView.setPaintFlags(priceTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    /**
     * Takes the fetch path when the category is bought but either the category or its cards is
     * missing locally; any other case, including not bought, calls the purchase service.
     */
    private void handlePurchaseOrRetrieve(boolean isPurchased) {
        // Shown before branching; both branches' success and failure callbacks dismiss it.
        final AlertDialog waitingDlg = WaitingDialog.showDialog(context);

        if (isPurchased &&
                (!LeitnerHelper.isLeitnerCategoryExistOnLocalDb(leitnerCategory.getId())
                        || !LeitnerHelper.isCardsOfLeitnerCategoryExistOnLocalDb(leitnerCategory.getId()))) {

            MarketServices marketServices = new MarketServices(context);
            marketServices.getCardsAndCategory(leitnerCategory.getId(), new MarketServices.CardsAndCategoriesListener() {
                @Override
                public void onObjectsReady(List<LeitnerCategory> objectList, List<LeitnerCard> objectList2) {
                    waitingDlg.dismiss();
                    // Both lists are saved locally before the counts are checked.
                    ObjectBox.get().boxFor(LeitnerCategory.class).put(objectList);
                    ObjectBox.get().boxFor(LeitnerCard.class).put(objectList2);

                    // One category with zero cards fetches cards by the first category's shortcut
                    // id; categories and cards both present just refresh the button state; an
                    // empty category list does nothing more.
                    if (objectList.size() != 0 && objectList2.size() == 0) {
                        retrieveLeitnerCarts(objectList.get(0).getLeitnerCategoryShortcutId());
                    } else if (objectList.size() != 0 && objectList2.size() != 0) {
                        setPurchasedState();
                    }
                }

                @Override
                public void onFailed(String message) {
                    waitingDlg.dismiss();
                    SnackbarHelper.showSnackbar(context, message);
                }
            });
        } else {
            marketServices.purchaseLeitnerCategories(leitnerCategory.getId(),
                    new BaseService.ObjectListener() {
                        @Override
                        public void onObjectReady(Object object) {
                            WaitingDialog.dismiss(waitingDlg);
                            final LeitnerCategory category = (LeitnerCategory) object;

                            // Missing changes are pulled from the server before the bought
                            // category is saved locally and its cards are requested.
                            SyncHelper.pullMissingPlantChanges(context);
                            ObjectBox.get().boxFor(LeitnerCategory.class).put(category);


                            // Cards are requested by the category's shortcut id, not by its id.
                            retrieveLeitnerCarts(category.getLeitnerCategoryShortcutId());
                        }

                        @Override
                        public void onFailed(String message) {
                            WaitingDialog.dismiss(waitingDlg);
                            SnackbarHelper.showSnackbar(context, message);
                        }
                    });
        }
    }

    /**
     * Success installs a fresh adapter over the returned list; failure only shows the message and
     * leaves the list as it was.
     */
    private void loadReviews() {
        marketServices.getLeitnerCatReviews(leitnerCategory.getId(), new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List objectList) {
                ProductReviewRecyclerViewAdapter adapter = new ProductReviewRecyclerViewAdapter(objectList);
                reviewsRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailed(String message) {
                SnackbarHelper.showSnackbar(context, message);
            }
        });
    }

    /**
     * The positive button validates before sending: rating 0 is refused, and a rating under 3
     * needs a comment, so 2 stars with an empty comment is refused while 3 stars with none is
     * sent. The float is cast to int, so 4.5 becomes 4.
     */
    private void showProductRateDialog() {
        productRateDialog = new ProductRateDialog(context);
        productRateDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rating = productRateDialog.ratingBar.getRating();
                if (rating == 0) {
                    SnackbarHelper.showSnackbar(context, context.getString(R.string.text_plz_set_rating));
                    return;
                }
                if (rating < 3 && productRateDialog.userCommentEditText.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(context, context.getString(R.string.text_write_comment_lbl));
                    return;
                }
                submiteReview((int) rating, productRateDialog.userCommentEditText.getText().toString());
            }
        });
        productRateDialog.show();
    }

    private void submiteReview(int rating, String comment) {
        final AlertDialog dialog = WaitingDialog.showDialog(context);

        marketServices.rateLeitnerCategory(leitnerCategory.getId(), rating, comment, new SuccessListener() {
            @Override
            public void onSuccess() {
                WaitingDialog.dismiss(dialog);
                // The rate dialog closes only on success, so after a failure the user can resubmit
                // from it.
                productRateDialog.dismiss();
            }

            @Override
            public void onFailed(String message) {
                WaitingDialog.dismiss(dialog);
                SnackbarHelper.showSnackbar(context, message);
            }
        });
    }

    /**
     * A null result just closes the dialog; otherwise the returned string is wrapped in
     * DemoLeitnerCards and handed to LeitnerReviewActivity as a demo, non-quick session.
     */
    private void retrieveDemoCards(long catId) {

        final AlertDialog dialog = WaitingDialog.showDialog(context,
                getString(R.string.text_retrieving_flash_cards));

        marketServices.getDemoCardsOfLeitnerCategory(catId, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                WaitingDialog.dismiss(dialog);

                if (object == null)
                    return;

                DemoLeitnerCards demoLeitnerCards = new DemoLeitnerCards((String) object);

                Intent intent = new Intent(context, LeitnerReviewActivity.class);
                intent.putExtra("quick", false);
                intent.putExtra("demo", true);
                intent.putExtra("demoLeitnerCards", demoLeitnerCards);
                startActivity(intent);

            }

            @Override
            public void onFailed(String message) {
                SnackbarHelper.showSnackbar(context, message);
                WaitingDialog.dismiss(dialog);
            }
        });
    }

    /**
     * Success continues to syncNewObjects whatever the returned list holds; failure stops with a
     * message.
     */
    private void retrieveLeitnerCarts(long leitnerCategoryShortcutId) {
        final AlertDialog dialog = WaitingDialog.showDialog(context,
                getString(R.string.text_retrieving_flash_cards));

        marketServices.getCardsOfPurchasedLeitnerCategory(leitnerCategoryShortcutId,
                new BaseService.ListOfObjectListener() {
                    @Override
                    public void onObjectsReady(List objectList) {
                        WaitingDialog.dismiss(dialog);
                        syncNewObjects();
                    }

                    @Override
                    public void onFailed(String message) {
                        SnackbarHelper.showSnackbar(context, message);
                        WaitingDialog.dismiss(dialog);
                    }
                });

    }

    /**
     * Both the success and the failure callback dismiss the dialog and show the retrieved message.
     */
    private void syncNewObjects() {
        //sync data with states
        final AlertDialog waitingDialog = WaitingDialog.showDialog(context, getString(R.string.text_syncing_data));
        SyncHelper.pushNewObjects(context, new BaseService.PushSuccessListener() {
            @Override
            public void onSuccess(int count, boolean hasChanges) {
                WaitingDialog.dismiss(waitingDialog);
                showMsgAndFinishActivity();
            }

            @Override
            public void onFailed() {
                WaitingDialog.dismiss(waitingDialog);
                showMsgAndFinishActivity();
            }

            @Override
            public void noNewObject(boolean hasChanges) {
            }
        });
    }

    /**
     * The snackbar runs for 4000 ms; the activity closes only if its action is tapped, which opens
     * LeitnerHomeActivity first.
     */
    private void showMsgAndFinishActivity() {
        SnackbarHelper.showSnackbarCustomAction(context,
                getString(R.string.text_successfully_retrieved),
                context.getString(R.string.text_leitner_box), 4000,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LeitnerHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

    }

}
