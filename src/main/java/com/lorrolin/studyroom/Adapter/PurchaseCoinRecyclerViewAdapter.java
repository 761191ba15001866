/*
 * Lists coin products described by the billing library's ProductDetails, cheapest first, and
 * reports a tapped product to a listener. The constructor sorts the given list in place by
 * one-time purchase price and keeps that same list, so the caller sees the new order too. Each row
 * shows the product's name, description and formatted price. A tap hands the row's ProductDetails
 * to the listener given at construction.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.lorrolin.studyroom.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PurchaseCoinRecyclerViewAdapter extends RecyclerView.Adapter<PurchaseCoinRecyclerViewAdapter.PurchaseCoinViewHolder> {
    private final ItemClickListener itemClickListener;
    private List<ProductDetails> mLists;

    public PurchaseCoinRecyclerViewAdapter(List<ProductDetails> mLists, ItemClickListener itemClickListener) {
        this.mLists = mLists;
        this.itemClickListener = itemClickListener;
        // The sort is ascending by price in micros, so 990000 micros (0.99) comes before 4990000
        // (4.99). It runs before any binding, so adapter positions follow the displayed order.
        Collections.sort(mLists, new SortProductDetail());
    }

    @NonNull
    @Override
    public PurchaseCoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_coin, parent, false);
        return new PurchaseCoinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseCoinViewHolder holder, int position) {
        ProductDetails productDetail = mLists.get(position);
        holder.titleTextView.setText(productDetail.getName());
        holder.descTextView.setText(productDetail.getDescription());
        holder.priceTextView.setText(productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                itemClickListener.onItemClicked(productDetail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public interface ItemClickListener {
        void onItemClicked(ProductDetails sku);
    }

    /**
     * Compares two products by their one-time priceAmountMicros as longs. Equal prices compare as
     * 0, and because Collections.sort is stable, such products keep their original relative order.
     */
    class SortProductDetail implements Comparator<ProductDetails> {
        @java.lang.Override
        public int compare(ProductDetails o1, ProductDetails o2) {
            return Long.compare(o1.getOneTimePurchaseOfferDetails().getPriceAmountMicros(),
                    o2.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
        }
    }

    public class PurchaseCoinViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView descTextView;
        TextView priceTextView;

        public PurchaseCoinViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            descTextView = itemView.findViewById(R.id.desc_textView);
            priceTextView = itemView.findViewById(R.id.price_textView);
        }
    }
}
