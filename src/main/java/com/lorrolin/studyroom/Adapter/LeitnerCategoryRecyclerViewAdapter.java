/*
 * Lists the Leitner categories for one tag as store items showing title, price, an optional
 * discounted price and a rating, and opens a product detail screen when one is tapped. The
 * category list is read from LeitnerCategoryRelations once, in the constructor. The same relations
 * object later reports whether a tapped category has been purchased.
 */
package com.lorrolin.studyroom.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.ProductDetailActivity;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategory;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategoryRelations;
import com.lorrolin.studyroom.R;

import java.util.List;

public class LeitnerCategoryRecyclerViewAdapter extends RecyclerView.Adapter<LeitnerCategoryRecyclerViewAdapter.ViewHolder> {
    private final List<LeitnerCategory> category;
    private final LeitnerCategoryRelations leitnerCategoryRelations;

    public LeitnerCategoryRecyclerViewAdapter(String tag, LeitnerCategoryRelations leitnerCategoryRelations) {
        // Fetched once here; getItemCount and onBindViewHolder both read this list.
        category = leitnerCategoryRelations.getLeitnerCategories(tag);
        this.leitnerCategoryRelations = leitnerCategoryRelations;
    }


    @Override
    public LeitnerCategoryRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leitner_category, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final LeitnerCategoryRecyclerViewAdapter.ViewHolder holder, int position) {
        final LeitnerCategory category = this.category.get(position);
        holder.titleTextView.setText(category.getTitle());
        final Context context = holder.itemView.getContext();
        holder.priceTextView.setText(category.getPrice2(context));
        // -1 means no discount. With a discount the original price is struck through; without one
        // the flag is cleared, because a recycled view may still carry it from an earlier row.
        if (category.getDiscountedPrice() != -1) {
            holder.discountedPriceTextView.setText(category.getDiscountedPrice2(context));
            holder.discountedPriceTextView.setVisibility(View.VISIBLE);
            holder.priceTextView.setPaintFlags(holder.priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.rateTextView.setText(category.getRate() + "");
            // A rate of 0 or less hides the rating, and INVISIBLE keeps its space in the layout.
            holder.rateTextView.setVisibility(category.getRate() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.discountedPriceTextView.setVisibility(View.GONE);
            holder.priceTextView.setPaintFlags(holder.priceTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.rateTextView.setText(category.getRate() + "");
            holder.rateTextView.setVisibility(category.getRate() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProductDetailActivity(context, category);
            }
        });
    }

    private void startProductDetailActivity(Context context, LeitnerCategory category) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        // The detail screen gets the category and a purchased flag, which the relations object
        // looks up, under these two keys.
        intent.putExtra("leitnerCategory", category);
        intent.putExtra("isPurchased", leitnerCategoryRelations.isLeitnerCategoryPurchased(category));
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return category.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleTextView;
        public final TextView priceTextView;
        public final TextView rateTextView;
        public final TextView discountedPriceTextView;

        public ViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title_textView);
            priceTextView = view.findViewById(R.id.price_textView);
            rateTextView = view.findViewById(R.id.rate_textView);
            discountedPriceTextView = view.findViewById(R.id.discounted_price_textView);
        }
    }
}
