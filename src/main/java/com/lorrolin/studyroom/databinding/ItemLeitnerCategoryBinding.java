/*
 * Connects the item_leitner_category layout, rooted in a LinearLayoutCompat, to five TextViews for
 * the description, discounted price, price, rate and title. inflate builds the tree and passes its
 * root to bind. bind finds each TextView by ID, throws a NullPointerException naming the first one
 * missing, and otherwise returns an instance holding the root and all five views. The fields are
 * final and set only in the constructor, so a binding always refers to the same views.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ItemLeitnerCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView discountedPriceTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView rateTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes from bind with all five TextViews already found.
   */
  private ItemLeitnerCategoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView discountedPriceTextView,
      @NonNull TextView priceTextView, @NonNull TextView rateTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.discountedPriceTextView = discountedPriceTextView;
    this.priceTextView = priceTextView;
    this.rateTextView = rateTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeitnerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout parameters and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeitnerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root for bind instead of
    // parent.
    View root = inflater.inflate(R.layout.item_leitner_category, parent, false);
    // parent must be non-null when this flag is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeitnerCategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, naming its ID.
    int id;
    // IDs are checked in this order, so if discounted_price_textView and rate_textView were both
    // absent, the error would name discounted_price_textView.
    missingId: {
      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.discounted_price_textView;
      TextView discountedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountedPriceTextView == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.rate_textView;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails this cast with a ClassCastException, even
      // though every child was found.
      return new ItemLeitnerCategoryBinding((LinearLayoutCompat) rootView, descriptionTextView,
          discountedPriceTextView, priceTextView, rateTextView, titleTextView);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null, and this
    // resolves it to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
