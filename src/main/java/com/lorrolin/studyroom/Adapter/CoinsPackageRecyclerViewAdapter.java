/*
 * Lists purchasable coin packages with a title, description, price, and an icon that shows VIP
 * when the package grants VIP days. A discounted package gets a struck-through normal price, the
 * discounted price, a red title and, while the discount has not expired, a note saying how long it
 * lasts. Rows pass the tapped package to the click listener given to the constructor. updatePrices
 * and updatePricesMyket take an inventory from one of two billing libraries, rewrite each
 * package's rial prices in place, and rebind every row. Each bind sets every visibility, colour
 * and paint flag it uses, so recycled rows never show a previous package's discount styling.
 */
package com.lorrolin.studyroom.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.IABUtil.Inventory;
import com.lorrolin.studyroom.Model.CoinsPackage;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;

import java.util.List;

public class CoinsPackageRecyclerViewAdapter extends RecyclerView.Adapter<CoinsPackageRecyclerViewAdapter.PlanViewHolder> {
    /**
     * Held by reference; the update methods change its CoinsPackage objects in place.
     */
    private List<CoinsPackage> coinsPackageList;

    public interface CoinPackageClickListener {
        void onClick(CoinsPackage coinsPackage);
    }

    private final CoinPackageClickListener coinPackageClickListener;

    public CoinsPackageRecyclerViewAdapter(List<CoinsPackage> coinsPackageList, CoinPackageClickListener coinPackageClickListener) {
        this.coinsPackageList = coinsPackageList;
        this.coinPackageClickListener = coinPackageClickListener;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_coin, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlanViewHolder holder, int position) {
        final CoinsPackage coinsPackage = coinsPackageList.get(position);
        holder.titleTextView.setText(coinsPackage.getTitle());
        // A null localized description is shown as an empty string.
        holder.descTextView.setText(coinsPackage.getDescLocalized() == null ? "" : coinsPackage.getDescLocalized());

        Context context = holder.itemView.getContext();
        // Prices are kept in rial and converted by PersianUtil into a readable Toman string for
        // display.
        holder.priceTextView.setText(PersianUtil.convertIRRNumberToMoreHumanReadableWithTomanUnit(context, coinsPackage.getPriceRial()));
        if (coinsPackage.isDiscounted()) {
            holder.discountedPriceTextView.setText(PersianUtil.convertIRRNumberToMoreHumanReadableWithTomanUnit(context, coinsPackage.getDiscountedPriceRial()));
            holder.discountedPriceTextView.setVisibility(View.VISIBLE);
            // OR-ing adds only the strike-through bit and keeps the TextView's other paint flags.
            holder.priceTextView.setPaintFlags(holder.priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The expiry is compared in epoch milliseconds. A past or zero expiry hides the note
            // while the discounted price still shows.
            if (coinsPackage.getDiscountedExpireDate() > System.currentTimeMillis()) {
                String discountDesc = context.getString(R.string.title_coin_pkg_discounted_until_x,
                        DateUtil.getHumanReadableRelativeDateFutureSupport2(coinsPackage.getDiscountedExpireDate()));
                holder.discountDescTextView.setText(discountDesc);
                holder.discountDescTextView.setVisibility(View.VISIBLE);
                holder.discountDescTextView.setTextColor(context.getResources().getColor(R.color.text_color_red2));
            } else {
                holder.discountDescTextView.setVisibility(View.GONE);
            }
            // The red title marks discounted packages; the else branch restores the normal colour
            // for recycled rows.
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.text_color_red2));
        } else {
            holder.discountedPriceTextView.setVisibility(View.GONE);
            holder.discountDescTextView.setVisibility(View.GONE);
            // AND with the inverted flag clears only the strike-through bit, undoing what a
            // discounted row may have left on this holder.
            holder.priceTextView.setPaintFlags(holder.priceTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        // A package with daysOfVip above 0, for example 30, gets the VIP icon; 0 gets the gold
        // coin icon.
        holder.imageView.setImageResource(coinsPackage.getDaysOfVip() > 0 ? R.drawable.ic_vip : R.drawable.ic_gold_coin);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinPackageClickListener.onClick(coinsPackage);
            }
        });
    }

    /**
     * For each package, looks up the SKU details for its product id and parses the store's price
     * string into a rial number. Discounted packages also get a price from their separate
     * discounted product id.
     */
    public void updatePrices(Inventory inventory) {
        for (CoinsPackage cp : coinsPackageList) {
            cp.setPriceRial(PersianUtil.parseEnNumberFromPriceWithRialUnit(inventory.getSkuDetails(cp.getProductId()).getPrice()));
            if (cp.isDiscounted()) {
                cp.setDiscountedPriceRial(PersianUtil.parseEnNumberFromPriceWithRialUnit(inventory.getSkuDetails(cp.getDiscountedProductId()).getPrice()));
            }
        }
        // Every row's price may have changed, so the whole list is rebound rather than notifying
        // single items.
        notifyDataSetChanged();
    }

    /**
     * Same flow as updatePrices, but uses Myket's Inventory and a parser that accepts prices
     * written in either Toman or Rial and always returns rial.
     */
    public void updatePricesMyket(ir.myket.billingclient.util.Inventory inventory) {
        for (CoinsPackage cp : coinsPackageList) {
            cp.setPriceRial(PersianUtil.parseEnRialNumberFromPriceWithTomanOrRialUnit(inventory.getSkuDetails(cp.getProductId()).getPrice()));
            if (cp.isDiscounted()) {
                cp.setDiscountedPriceRial(PersianUtil.parseEnRialNumberFromPriceWithTomanOrRialUnit(inventory.getSkuDetails(cp.getDiscountedProductId()).getPrice()));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coinsPackageList.size();
    }


    /**
     * Holds one package row's views; imageView shows the VIP or coin icon.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView discountDescTextView;
        TextView descTextView;
        TextView priceTextView;
        TextView discountedPriceTextView;
        ImageView imageView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            discountDescTextView = itemView.findViewById(R.id.discount_desc_textView);
            descTextView = itemView.findViewById(R.id.desc_textView);
            priceTextView = itemView.findViewById(R.id.price_textView);
            discountedPriceTextView = itemView.findViewById(R.id.discounted_price_textView);
            imageView = itemView.findViewById(R.id.imageView5);
        }
    }
}
