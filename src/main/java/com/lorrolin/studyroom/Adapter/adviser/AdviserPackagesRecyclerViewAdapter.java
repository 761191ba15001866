/*
 * A RecyclerView adapter that shows adviser packages as cards with title, duration, price, an
 * optional discounted price, a purchased marker and the free capacity. onCreateViewHolder inflates
 * each card and PlanViewHolder looks up its child views once. onBindViewHolder fills those views
 * and attaches click and long-click handlers that pass the package to the ItemClickListener. That
 * listener is stored by setOnClickListener and must be set before the user touches a row.
 */
package com.lorrolin.studyroom.Adapter.adviser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Adviser.AdviserPackage;
import com.lorrolin.studyroom.Model.Adviser.PurchasedPackage;
import com.lorrolin.studyroom.R;

import java.util.List;

public class AdviserPackagesRecyclerViewAdapter extends RecyclerView.Adapter<AdviserPackagesRecyclerViewAdapter.PlanViewHolder> {
    private List<AdviserPackage> adviserPackages;
    /**
     * Each row checks this list through AdviserPackage.isPurchased to decide whether to show it as
     * active.
     */
    private final List<PurchasedPackage> purchasedPackages;
    /**
     * When true, taps are forwarded even for purchased or full packages, and long presses consume
     * the gesture.
     */
    private final boolean imAdviser;
    /**
     * Passed unchanged to both price formatters, so the normal and discounted prices use the same
     * value.
     */
    private final float srShare;
    private ItemClickListener itemClickListener;

    public AdviserPackagesRecyclerViewAdapter(List<AdviserPackage> adviserPackages, List<PurchasedPackage> purchasedPackages, boolean imAdviser, float srShare) {
        this.adviserPackages = adviserPackages;
        this.purchasedPackages = purchasedPackages;
        this.imAdviser = imAdviser;
        this.srShare = srShare;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_adviser_package, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlanViewHolder holder, int position) {
        final AdviserPackage adviserPackage = adviserPackages.get(position);

        holder.titleTextView.setText(adviserPackage.getTitle());
        final Context context = holder.itemView.getContext();
        holder.durationTextView.setText(String.format(context.getString(R.string.text_duration_x_days), adviserPackage.getDurationDays()));
        holder.priceTextView.setText(adviserPackage.getPrice2(context, srShare));

        // A discounted price of -1 means there is no discount. Otherwise the discounted price is
        // shown and the original price is struck through.
        if (adviserPackage.getDiscountedPrice() != -1) {
            holder.discountedPriceTextView.setText(adviserPackage.getDiscountedPrice2(context, srShare));
            holder.discountedPriceTextView.setVisibility(View.VISIBLE);
            holder.priceTextView.setPaintFlags(holder.priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Both branches set the visibility and strike-through state explicitly. Holders are
            // recycled, so a row that was discounted earlier would otherwise keep its
            // strike-through.
            holder.discountedPriceTextView.setVisibility(View.GONE);
            holder.priceTextView.setPaintFlags(holder.priceTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        final boolean purchased = adviserPackage.isPurchased(purchasedPackages);
        holder.activeImageView.setVisibility(purchased ? View.VISIBLE : View.GONE);

        // INVISIBLE rather than GONE keeps the price's space in the layout, so purchased cards
        // keep the same size.
        holder.priceTextView.setVisibility(purchased ? View.INVISIBLE : View.VISIBLE);
        // This overrides the VISIBLE set in the discount branch, so a purchased package shows no
        // price at all.
        if (purchased) {
            holder.discountedPriceTextView.setVisibility(View.INVISIBLE);
        }
        holder.emptyCapacityTextView.setText(String.format(context.getString(R.string.text_empty_capacity_x_person), adviserPackage.getEmptyCapacity()));

        // The handler captures this row's package and purchase state at bind time. If
        // purchasedPackages changes, the row must be rebound for taps to see the new state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-adviser users get a snackbar instead of the callback when the package is
                // already active or has zero free capacity. The cast needs the row's context to be
                // an Activity.
                if (!imAdviser) {
                    if (purchased) {
                        SnackbarHelper.showSnackbar((Activity) v.getContext(), context.getString(R.string.text_pkg_is_active));
                        return;
                    }
                    if (adviserPackage.getEmptyCapacity() == 0) {
                        SnackbarHelper.showSnackbar((Activity) v.getContext(), context.getString(R.string.text_capacity_is_full));
                        return;
                    }
                }

                itemClickListener.onItemClicked(adviserPackage);
            }
        });

        // The listener is notified of every long press, whatever the user's role.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemClickListener.onItemLongClicked(adviserPackage);
                // Only the adviser's own list acts on a long press; elsewhere the release still opens the package.
                return imAdviser;
            }
        });
    }

    @Override
    public int getItemCount() {
        return adviserPackages.size();
    }

    public void setOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the package of a tapped or long-pressed row. Taps are filtered as above, while long
     * presses always arrive.
     */
    public interface ItemClickListener {
        void onItemClicked(AdviserPackage adviserPackage);

        void onItemLongClicked(AdviserPackage adviserPackage);
    }

    /**
     * Caches the card's child views so binding does not repeat findViewById lookups.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView durationTextView;
        private TextView priceTextView;
        private TextView discountedPriceTextView;
        private ImageView activeImageView;
        private TextView emptyCapacityTextView;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.title_textView);
            durationTextView = itemView.findViewById(R.id.duration_textView);
            priceTextView = itemView.findViewById(R.id.price_textView);
            discountedPriceTextView = itemView.findViewById(R.id.discounted_price_textView);
            activeImageView = itemView.findViewById(R.id.active_imageView);
            emptyCapacityTextView = itemView.findViewById(R.id.empty_capacity_textView);

        }

    }
}
