/*
 * Maps the inflated item_purchase_coin layout to fields for its image and five text views,
 * including a price and a discounted price. Views are reached through inflate, which builds the
 * tree without attaching it early and then calls bind. bind resolves each child in a set order and
 * throws NullPointerException naming the first id it does not find. Every instance therefore holds
 * six non-null children plus the root.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ItemPurchaseCoinBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView discountDescTextView;

  @NonNull
  public final TextView discountedPriceTextView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemPurchaseCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descTextView, @NonNull TextView discountDescTextView,
      @NonNull TextView discountedPriceTextView, @NonNull ImageView imageView5,
      @NonNull TextView priceTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descTextView = descTextView;
    this.discountDescTextView = discountDescTextView;
    this.discountedPriceTextView = discountedPriceTextView;
    this.imageView5 = imageView5;
    this.priceTextView = priceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when the caller asked to attach, so the returned view is the
    // layout root, not parent. It is added to parent below instead.
    View root = inflater.inflate(R.layout.item_purchase_coin, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs no inflation itself, so it can be used on a view inflated elsewhere from this layout.
   */
  @NonNull
  public static ItemPurchaseCoinBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Labelled block: a break skips the return and falls through to the error path with id still
    // set.
    missingId: {
      id = R.id.desc_textView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.discount_desc_textView;
      TextView discountDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountDescTextView == null) {
        break missingId;
      }

      // Separate from price_textView. Each of the two has its own id and lookup.
      id = R.id.discounted_price_textView;
      TextView discountedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountedPriceTextView == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the type TextView,
      // so a swapped pair would still compile.
      return new ItemPurchaseCoinBinding((ConstraintLayout) rootView, descTextView,
          discountDescTextView, discountedPriceTextView, imageView5, priceTextView, titleTextView);
    }
    // For example, an absent price view gives "Missing required view with ID:
    // com.lorrolin.studyroom:id/price_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
