/*
 * Shows each Leitner category as a row that can expand, and when the app language is Farsi it adds
 * one extra row at the end that opens the market. Tapping a row stores its position in
 * selectedPosition and rebinds the old and new rows, so at most one row shows its bottom controls.
 * The box, archived, today, total and starred counts come from LeitnerCatRvItem. For user-created
 * categories these counts are filtered by the tag chosen in the row's spinner, and that tag is
 * saved on the item with setExtra before any review callback. Review, edit and count clicks go to
 * the ItemClickListener, while deletes and the daily new-card limit are written straight to
 * ObjectBox.
 */
package com.lorrolin.studyroom.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.MarketActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.LeitnerHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.TagContainer;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard_;
import com.lorrolin.studyroom.Model.leitner.LeitnerCatRvItem;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategory;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class LeitnerCategoryDetailRecyclerViewAdapter extends RecyclerView.Adapter<LeitnerCategoryDetailRecyclerViewAdapter.ViewHolder> {
    /**
     * Sequence id for the showcase tour; hasFired checks it, so the tour shows once for this id.
     */
    private static final String LEITNER_SHOWCASE_I = "leit_rv_item";
    /**
     * Owned by the caller but changed here: a confirmed delete removes the item from this same
     * list.
     */
    private final List<LeitnerCatRvItem> leitnerCatRvItemList;
    /**
     * Adapter position of the expanded row; -1 means no row is expanded.
     */
    private int selectedPosition = -1;
    /**
     * Must be set through setOnItemClickListener before rows are tapped, because every click
     * handler calls it without a null check.
     */
    private ItemClickListener itemClickListener;

    public LeitnerCategoryDetailRecyclerViewAdapter(List<LeitnerCatRvItem> leitnerCatRvItemList) {
        this.leitnerCatRvItemList = leitnerCatRvItemList;
    }


    @Override
    public LeitnerCategoryDetailRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a category row and 1 is the Farsi-only buy row; both use the same
        // ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == 0 ? R.layout.item_leitner_category_detail : R.layout.item_buy_flash_card, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final LeitnerCategoryDetailRecyclerViewAdapter.ViewHolder holder, int viewPosition) {
        // Uses the holder's live position rather than viewPosition; the long-click delete handler
        // also captures this value.
        final int pos = holder.getAbsoluteAdapterPosition();
        // The buy row has no category behind it, because its index equals the list size, so it
        // must return before leitnerCatRvItemList.get is reached.
        if (getItemViewType(pos) == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // Only logged-in users go to the market; other users get a snackbar, which
                    // needs the view's context to be an Activity.
                    if (Constants.isUserLogedIn()) {
                        context.startActivity(new Intent(context, MarketActivity.class));
                    } else
                        SnackbarHelper.showSnackbar(
                                (Activity) context,
                                context.getString(R.string.text_snackbar_must_signin_to_enter_this_section));
                }
            });
            return;
        }
        final LeitnerCatRvItem category = leitnerCatRvItemList.get(pos);
        int archivedCardsCount;
        // User-created categories show the tag spinner and edit icon only while expanded, and they
        // cannot be deleted by long press, so any long-click listener left on the recycled holder
        // is cleared.
        if (category.isUserCreatedType()) {
            holder.itemView.setOnLongClickListener(null);
            holder.tagsSpinner.setVisibility(selectedPosition == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);
            holder.editImageView.setVisibility(selectedPosition == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);
            holder.editImageView.setImageResource(R.drawable.ic_edit_24dp);
            // The tag list is fetched from LeitnerHelper on every bind. The archived count below
            // reads the tag the spinner holds right after this adapter is set.
            holder.tagsSpinner.setAdapter(new ArrayAdapter<TagContainer>(
                    holder.itemView.getContext(),
                    android.R.layout.simple_list_item_1,
                    LeitnerHelper.getTotalTagsCreatedByUser()));
            // Step 5 is the archive; boxes one to five show steps 0 to 4 in bindDataToLeitnerBox.
            archivedCardsCount = category.getCardsInStep(5, getSelectedTag(holder));
        } else {
            holder.tagsSpinner.setVisibility(View.GONE);
            holder.editImageView.setVisibility(View.VISIBLE);
            holder.editImageView.setImageResource(R.drawable.ic_baseline_rate_review_24);
            archivedCardsCount = category.getCardsInStep(5);
            // Long press on other categories asks for confirmation, then deletes the category
            // together with all its cards.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteConfirmDlg(v.getContext(), category, pos);
                    return true;
                }
            });
        }
        holder.titleTextView.setText(category.getTitle());
        // Only the row whose position equals selectedPosition shows its bottom controls.
        holder.bottomContainer.setVisibility(pos == selectedPosition ? View.VISIBLE : View.GONE);
        final Context context = holder.itemView.getContext();

        holder.archivedCardsTextView.setVisibility(View.VISIBLE);
        holder.archivedCardsTextView.setText(context.getString(R.string.archived_cards) + "\n" + PersianUtil.convertToPersianDigitsIfFaLocale(archivedCardsCount));
        // Tapping the archive count quick-reviews step 5. For user-created categories the current
        // tag is saved in extra first, so the listener can filter by it.
        holder.archivedCardsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.isUserCreatedType()) {
                    category.setExtra(getSelectedTag(holder));
                }
                itemClickListener.onQuickReviewClicked(category, 5);
            }
        });
        // Writes unfiltered box counts; for user-created categories the tag spinner's selection
        // listener replaces them with counts for the chosen tag.
        bindDataToLeitnerBox(context, holder, category);
        setBoxesClickListener(context, holder, category);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = v.getContext();
                // Example: with row 1 expanded, tapping row 3 sets selectedPosition to 3 and
                // rebinds rows 1 and 3, which collapses row 1 and expands row 3. Tapping the
                // expanded row again leaves it expanded.
                int oldPos = selectedPosition;
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(oldPos);
                notifyItemChanged(selectedPosition);
                displayShowCaseTour(context, holder);
            }
        });
        holder.editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onEditClicked(category);
            }
        });
        holder.tagsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the spinner's shown item white; the catch ignores a first child that is
                // missing or is not a TextView.
                try {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                } catch (Exception ignored) {
                }
                // Recomputes the box, button and archive counts for the newly chosen tag.
                setDataByTagForUserCreatedCards(context, holder, category, getSelectedTag(holder));
                holder.archivedCardsTextView.setText(context.getString(R.string.archived_cards) + "\n" + PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(5, getSelectedTag(holder))));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The count spinner's adapter comes from the inflated layout, and the stored default is
        // looked up in it as a string.
        final ArrayAdapter adapter = (ArrayAdapter) holder.newCardsCountSpinner.getAdapter();
        LeitnerCategory lc = category.getLeitnerCategory();
        // Categories without a LeitnerCategory hide the daily new-card spinner.
        if (lc != null) {
            holder.newCardsCountSpinner.setVisibility(View.VISIBLE);
            int spinnerPosition = adapter.getPosition(lc.getDailyNewCardsDefault10() + "");
            holder.newCardsCountSpinner.setSelection(spinnerPosition);
            holder.newCardsCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each selection is saved to ObjectBox at once. For categories that are not
                    // user-created, the today count is recomputed and the row is rebound so the
                    // review button shows the new number.
                    lc.setDailyNewCards2(String.valueOf(adapter.getItem(position)));
                    ObjectBox.get().boxFor(LeitnerCategory.class).put(lc);
                    if (!category.isUserCreatedType())
                    {
                        //Update today cards
                        category.setTodayCards(lc.getAllLeitnerCardsForTodayReviewCount());
                        notifyItemChanged(holder.getBindingAdapterPosition());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            holder.newCardsCountSpinner.setVisibility(View.GONE);
        }
        // Categories that are not user-created use counts cached on the item; user-created ones
        // compute their counts for the selected tag.
        if (!category.isUserCreatedType()) {
            holder.reviewButton.setText(context.getString(R.string.text_review_today_cards) + " (" + PersianUtil.convertToPersianDigitsIfFaLocale(category.getTodayCards()) + ")");
            holder.quickReviewButton.setText(
                    context.getString(R.string.text_quick_review_all) + " (" + PersianUtil.convertToPersianDigitsIfFaLocale(category.getTotalCards()) + ")");

            holder.quickReviewStaredButton.setText(
                    context.getString(R.string.text_the_stared) + " (" + PersianUtil.convertToPersianDigitsIfFaLocale(category.getStaredCards()) + ")");
        } else {
            setButtonsTexts(context, holder, category, getSelectedTag(holder));
        }

        // Like the box and archive clicks, each review button saves the selected tag in extra for
        // user-created categories before calling the listener.
        holder.reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.isUserCreatedType()) {
                    category.setExtra(getSelectedTag(holder));
                }
                itemClickListener.onReviewClicked(category);
            }
        });
        holder.quickReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.isUserCreatedType()) {
                    category.setExtra(getSelectedTag(holder));
                }
                itemClickListener.onQuickReviewClicked(category, -1);
            }
        });
        holder.quickReviewStaredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The starred count is passed with the call. For user-created categories it is
                // counted for the selected tag; otherwise the cached total is used.
                int totalCards;
                if (category.isUserCreatedType()) {
                    String tag = getSelectedTag(holder);
                    category.setExtra(tag);
                    totalCards = category.getTotalStaredCardsByTagForUserCreatedCards(tag);
                } else {
                    totalCards = category.getStaredCards();
                }
                itemClickListener.onStaredQuickReviewClicked(category, totalCards);
            }
        });
    }

    /**
     * On confirmation, deletes every LeitnerCard whose leitnerCategoryId matches, then the
     * LeitnerCategory, then the list item, in that order. It can only be reached by long press on
     * a category that is not user-created.
     */
    private void showDeleteConfirmDlg(Context context, final LeitnerCatRvItem category, final int pos) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                context.getString(R.string.text_delete),
                context.getString(R.string.text_dlg_desc_sure_to_delete),
                context.getString(R.string.text_yes),
                context.getString(R.string.text_cancel));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectBox.get().boxFor(LeitnerCard.class).query().equal(LeitnerCard_.leitnerCategoryId, category.getLeitnerCategory().getId()).build().remove();
                ObjectBox.get().boxFor(LeitnerCategory.class).remove(category.getLeitnerCategory());
                // the position captured at bind time may be stale after earlier removals
                int index = leitnerCatRvItemList.indexOf(category);
                leitnerCatRvItemList.remove(category);
                // Keeps the same category expanded when an earlier row is removed: with
                // selectedPosition 4, deleting index 2 makes it 3.
                if (index >= 0 && index < selectedPosition) {
                    selectedPosition--;
                }
                // Falls back to the position captured at bind time if the item is no longer found
                // in the list.
                notifyItemRemoved(index >= 0 ? index : pos);
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }

    /**
     * Needs the tag spinner to have a selected item; user-created rows fill it with the user's
     * tags during bind.
     */
    private String getSelectedTag(@NonNull LeitnerCategoryDetailRecyclerViewAdapter.ViewHolder holder) {
        return ((TagContainer) holder.tagsSpinner.getSelectedItem()).getTag();
    }

    /**
     * Writes unfiltered counts for steps 0 to 4, one per box view, each followed by the localized
     * cards text.
     */
    private void bindDataToLeitnerBox(Context context, ViewHolder holder, LeitnerCatRvItem category) {
        holder.b1TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(0)) + context.getString(R.string.text_cards));
        holder.b2TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(1)) + context.getString(R.string.text_cards));
        holder.b3TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(2)) + context.getString(R.string.text_cards));
        holder.b4TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(3)) + context.getString(R.string.text_cards));
        holder.b5TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(4)) + context.getString(R.string.text_cards));
    }

    /**
     * Tag-filtered version of bindDataToLeitnerBox that also refreshes the three review button
     * labels.
     */
    private void setDataByTagForUserCreatedCards(Context context, ViewHolder holder, LeitnerCatRvItem category, String tag) {
        holder.b1TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(0, tag)) + context.getString(R.string.text_cards));
        holder.b2TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(1, tag)) + context.getString(R.string.text_cards));
        holder.b3TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(2, tag)) + context.getString(R.string.text_cards));
        holder.b4TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(3, tag)) + context.getString(R.string.text_cards));
        holder.b5TextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(category.getCardsInStep(4, tag)) + context.getString(R.string.text_cards));
        setButtonsTexts(context, holder, category, tag);
    }

    /**
     * Boxes b1 to b5 quick-review steps 0 to 4. The tag is saved on user-created items first, so
     * the listener uses the same filter the counts show.
     */
    private void setBoxesClickListener(final Context context, final ViewHolder holder, final LeitnerCatRvItem category) {
        holder.b1TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.isUserCreatedType()) {
                    category.setExtra(getSelectedTag(holder));
                }
                itemClickListener.onQuickReviewClicked(category, 0);
            }
        });
        holder.b2TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.isUserCreatedType()) {
                    category.setExtra(getSelectedTag(holder));
                }
                itemClickListener.onQuickReviewClicked(category, 1);
            }
        });
        holder.b3TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.isUserCreatedType()) {
                    category.setExtra(getSelectedTag(holder));
                }
                itemClickListener.onQuickReviewClicked(category, 2);
            }
        });
        holder.b4TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.isUserCreatedType()) {
                    category.setExtra(getSelectedTag(holder));
                }
                itemClickListener.onQuickReviewClicked(category, 3);
            }
        });
        holder.b5TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.isUserCreatedType()) {
                    category.setExtra(getSelectedTag(holder));
                }
                itemClickListener.onQuickReviewClicked(category, 4);
            }
        });
    }

    /**
     * Labels for user-created categories, each count filtered by the given tag.
     */
    private void setButtonsTexts(Context context, @NonNull ViewHolder holder, LeitnerCatRvItem category, String tag) {
        holder.reviewButton.setText(
                context.getString(R.string.text_review_today_cards) + " (" + PersianUtil.convertToPersianDigitsIfFaLocale(category.getTodayCardsByTagForUserCreatedCards(tag)) + ")");

        holder.quickReviewButton.setText(
                context.getString(R.string.text_quick_review_all) + " (" + PersianUtil.convertToPersianDigitsIfFaLocale(category.getTotalCardsByTagForUserCreatedCards(tag)) + ")");

        holder.quickReviewStaredButton.setText(
                context.getString(R.string.text_quick_review_stared) + " (" + PersianUtil.convertToPersianDigitsIfFaLocale(category.getTotalStaredCardsByTagForUserCreatedCards(tag)) + ")");
    }

    /**
     * Shows a one-step tour on this row's quick-review button after a 200 ms delay with 8 of shape
     * padding. It returns early once the sequence for LEITNER_SHOWCASE_I has fired.
     */
    private void displayShowCaseTour(final Context context, final ViewHolder viewHolder) {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, LEITNER_SHOWCASE_I);
        if (sequence.hasFired())
            return;

        sequence.setConfig(config);

        sequence.addSequenceItem(
                ScvSequence.newItemRect(
                        (Activity) context,
                        viewHolder.quickReviewButton,
                        "",
                        context.getString(R.string.text_scv_desc_quick_review_leitner),
                        context.getString(R.string.text_dissmiss_got_it)));

        sequence.start();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: in Farsi with 3 categories the count is 4, so only position 3 is type 1. In
        // other languages no position is type 1.
        return position == getItemCount() - 1 && LocaleHelper.isLanguageFa() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the buy row, only when the language is Farsi.
        return LocaleHelper.isLanguageFa() ? leitnerCatRvItemList.size() + 1 : leitnerCatRvItemList.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each callback gets the row's item; for user-created categories its extra holds the selected
     * tag.
     */
    public interface ItemClickListener {
        void onReviewClicked(LeitnerCatRvItem category);

        //pass cardStep as -1 to load all of the category's cards
        void onQuickReviewClicked(LeitnerCatRvItem category, int cardStep);

        /**
         * count is the starred total, either counted for the current tag or taken from the item's
         * cached value.
         */
        void onStaredQuickReviewClicked(LeitnerCatRvItem category, int count);

        void onEditClicked(LeitnerCatRvItem category);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleTextView;
        public final TextView archivedCardsTextView;
        public final Button reviewButton;
        public final TextView quickReviewButton;
        public final TextView quickReviewStaredButton;
        public final ConstraintLayout bottomContainer;
        private Spinner tagsSpinner;
        private Spinner newCardsCountSpinner;
        private TextView b1TextView;
        private TextView b2TextView;
        private TextView b3TextView;
        private TextView b4TextView;
        private TextView b5TextView;
        private ImageView editImageView;

        /**
         * Both layouts use this holder. Any id missing from the inflated layout leaves its field
         * null, which the buy row never touches because bind returns early for it.
         */
        public ViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title_textView);
            archivedCardsTextView = view.findViewById(R.id.archived_cards_textView);
            reviewButton = view.findViewById(R.id.review_button);
            quickReviewButton = view.findViewById(R.id.quick_review_button);
            quickReviewStaredButton = view.findViewById(R.id.quick_review_stared_button);
            bottomContainer = view.findViewById(R.id.bottomConstraintLayout);
            tagsSpinner = view.findViewById(R.id.tags_spinner);
            newCardsCountSpinner = view.findViewById(R.id.new_cards_count_spinner);
            b1TextView = view.findViewById(R.id.b1_textView);
            b2TextView = view.findViewById(R.id.b2_textView);
            b3TextView = view.findViewById(R.id.b3_textView);
            b4TextView = view.findViewById(R.id.b4_textView);
            b5TextView = view.findViewById(R.id.b5_textView);
            editImageView = view.findViewById(R.id.edit_imageView);
        }
    }
}
