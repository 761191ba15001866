/*
 * Shows Leitner cards for review. Each card has a front with its title and a back with title,
 * note, tag and optional images. At most one card shows its back at a time: the adapter stores
 * that card's position in shownItem and rebinds both the old and the new position when it changes.
 * The star and archive buttons toggle flags directly on the LeitnerCardReview objects and rebind
 * the row. Front taps and edit taps are reported to the listener supplied at construction.
 * notifyEditCard rebinds a card after the caller edits it, finding it in the list by equality.
 */
package com.lorrolin.studyroom.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.DictionaryDialog;
import com.lorrolin.studyroom.Model.leitner.LeitnerCardReview;
import com.lorrolin.studyroom.R;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class ReviewLeitnerRecyclerViewAdapter extends RecyclerView.Adapter<ReviewLeitnerRecyclerViewAdapter.ReviewLeitnerViewHolder> {
    public static final String TAG = "NoteRecyclerViewAdapter";
    private final ItemClickListener itemClickListener;
    private final boolean isDemo;
    private List<LeitnerCardReview> leitnerCardReviewList;
    /**
     * Position of the one card showing its back side, or -1 when every card shows its front.
     */
    private int shownItem = -1;//no item

    public ReviewLeitnerRecyclerViewAdapter(List<LeitnerCardReview> leitnerCardReviewList, boolean isDemo, ItemClickListener itemClickListener) {
        this.leitnerCardReviewList = leitnerCardReviewList;
        this.itemClickListener = itemClickListener;
        this.isDemo = isDemo;
    }

    @NonNull
    @Override
    public ReviewLeitnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leitner_card, parent, false);
        return new ReviewLeitnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewLeitnerViewHolder holder, int position) {
        final LeitnerCardReview leitnerCardReview = leitnerCardReviewList.get(position);

        final String title = leitnerCardReview.getTitle();
        holder.titleTextView.setText(title);
        holder.frontTitleTextView.setText(title);
        holder.noteTextView.setText(leitnerCardReview.getText());
        holder.tagTextView.setText(leitnerCardReview.getTag());

        // The first row's title view is the target of a one-time guided hint.
        if (position == 0) {
            showLeitnerCardTour(holder.titleTextView);
        }
        // Both containers are set on every bind because views are recycled. With shownItem 2, row
        // 2 shows its back and every other row shows its front.
        holder.frontContainer.setVisibility(shownItem == position ? View.GONE : View.VISIBLE);
        holder.backContainer.setVisibility(shownItem == position ? View.VISIBLE : View.GONE);

        // The dictionary button appears only when the title, with spaces removed, consists of
        // ASCII letters alone. "ice cream" becomes "icecream" and qualifies, while "café", "3
        // apples" and an empty title do not.
        holder.dicImageView.setVisibility(title.replace(" ", "").matches("[a-zA-Z]+") ? View.VISIBLE : View.GONE);
        final Context context = holder.itemView.getContext();
        holder.dicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DictionaryDialog dictionaryDialog = new DictionaryDialog(context, title);
                dictionaryDialog.show();
            }
        });

        holder.starImageView.setImageResource(leitnerCardReview.isStared() ? R.drawable.ic_baseline_star_fave : R.drawable.ic_baseline_star_unfave_black);
        holder.archiveImageView.setImageResource(leitnerCardReview.isArchived() ? R.drawable.baseline_unarchive_24 : R.drawable.baseline_archive_24);

        // INVISIBLE hides the buttons but keeps their space in the layout. isDemo is fixed for the
        // adapter's lifetime, so every holder gets the same treatment.
        if (isDemo) {
            holder.starImageView.setVisibility(View.INVISIBLE);
            holder.archiveImageView.setVisibility(View.INVISIBLE);
        }

        holder.archiveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unarchiving happens at once. Archiving first asks for confirmation and toggles
                // only when the positive button is pressed.
                if (leitnerCardReview.isArchived()) {
                    leitnerCardReview.toggleArchive();
                    notifyItemChanged(position);
                } else {

                    // In this branch the card is not archived, so the dialog always gets the
                    // archive title and the archive description.
                    CustomAlertDialog customAlertDialog =
                            new CustomAlertDialog(context, leitnerCardReview.isArchived() ?
                                    context.getString(R.string.text_lc_unarchive) : context.getString(R.string.text_lc_archive),
                                    leitnerCardReview.isArchived() ? "" : context.getString(R.string.text_archive_card_desc)
                            , context.getString(R.string.text_formal_yes), context.getString(R.string.text_cancel));

                    customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            leitnerCardReview.toggleArchive();
                            notifyItemChanged(position);
                        }
                    });
                    customAlertDialog.show();
                }
            }
        });

        holder.starImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding the row makes the star icon reflect the toggled flag.
                leitnerCardReview.toggleStar();
                notifyItemChanged(position);
            }
        });

        String leitnerCardFrontImage = leitnerCardReview.getFrontImage();
        // An empty string means the card has no front image, and the view is hidden. Otherwise
        // Glide loads the image and shows the no-connection icon if loading fails.
        if (!leitnerCardFrontImage.isEmpty()) {
            holder.frontImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(leitnerCardFrontImage)
                    .error(R.drawable.ic_baseline_signal_wifi_connected_no_internet_4_24)
                    .into(holder.frontImageView);
        } else
            holder.frontImageView.setVisibility(View.GONE);

        String leitnerCardBackImage = leitnerCardReview.getBackImage();
        // The back image follows the same rule as the front image.
        if (!leitnerCardBackImage.isEmpty()) {
            holder.backImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(leitnerCardBackImage)
                    .error(R.drawable.ic_baseline_signal_wifi_connected_no_internet_4_24)
                    .into(holder.backImageView);
        } else
            holder.backImageView.setVisibility(View.GONE);


        // The listener is told about the tap before the flip. Tapping the card that is already
        // shown sets shownItem to -1. Tapping another card shows it and rebinds the previously
        // shown card to its front. For example, with shownItem 1, a tap on row 4 sets shownItem to
        // 4 and rebinds rows 4 and 1.
        holder.frontContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClicked(leitnerCardReview);
                int previousShownItem = shownItem;
                if (shownItem == holder.getAdapterPosition())
                    shownItem = -1;
                else
                    shownItem = holder.getAdapterPosition();
                notifyItemChanged(holder.getAdapterPosition());
                if (previousShownItem != -1 && previousShownItem != shownItem)
                    notifyItemChanged(previousShownItem);

            }
        });

        holder.editBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onEditClicked(leitnerCardReview);
            }
        });
    }

    /**
     * Finds the card with indexOf, which uses equals, and rebinds that row. The card must be in
     * the list for a valid index.
     */
    public void notifyEditCard(LeitnerCardReview leitnerCardReview) {
        int index = leitnerCardReviewList.indexOf(leitnerCardReview);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return leitnerCardReviewList.size();
    }

    /**
     * Points a hint at the view after 500 ms, and the "leitner_card" single-use id makes the
     * library show it only once. Casting a context that is not an Activity throws; that exception
     * and any other one are logged and ignored, so binding continues.
     */
    private void showLeitnerCardTour(View target) {
        try {
            Activity targetActivity = (Activity) target.getContext();
            new MaterialShowcaseView.Builder(targetActivity)
                    .setTarget(target)
                    .withRectangleShape()
                    .setDismissText(targetActivity.getString(R.string.text_dissmiss_got_it))
                    .setDismissOnTouch(true)
                    .setTitleText("")
                    .setContentText(targetActivity.getString(R.string.text_scv_swipe_leitner_card))
                    .setDelay(500)
                    .singleUse("leitner_card") // provide a unique ID used to ensure it is only shown once
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "showLeitnerCardTour: ", e);
        }
    }

    /**
     * Both callbacks are invoked without a null check, so the listener passed to the constructor
     * must be non-null.
     */
    public interface ItemClickListener {
        void onItemClicked(LeitnerCardReview leitnerCardReview);

        void onEditClicked(LeitnerCardReview leitnerCardReview);
    }

    public class ReviewLeitnerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView frontImageView;
        private final ImageView archiveImageView;
        private TextView frontTitleTextView;
        private TextView titleTextView;
        private TextView tagTextView;
        private TextView noteTextView;
        private ConstraintLayout frontContainer;
        private ConstraintLayout backContainer;
        private ImageView backImageView;
        private ImageView dicImageView;
        private ImageView editBackImageView;
        private ImageView starImageView;

        public ReviewLeitnerViewHolder(@NonNull View itemView) {
            super(itemView);
            frontTitleTextView = itemView.findViewById(R.id.front_title_textView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            tagTextView = itemView.findViewById(R.id.tag_textView);
            noteTextView = itemView.findViewById(R.id.note_textView);
            frontContainer = itemView.findViewById(R.id.front_container);
            backContainer = itemView.findViewById(R.id.back_container);
            frontImageView = itemView.findViewById(R.id.front_imageView);
            backImageView = itemView.findViewById(R.id.back_imageView);
            dicImageView = itemView.findViewById(R.id.dic_imageView);
            editBackImageView = itemView.findViewById(R.id.edit_back_imageView);
            starImageView = itemView.findViewById(R.id.star_imageView);
            archiveImageView = itemView.findViewById(R.id.archive_textView);
        }
    }
}
