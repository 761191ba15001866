/*
 * Wraps the item_adviser_package layout so callers reach its root ConstraintLayout and six child
 * views through final fields instead of repeated lookups. Both inflate overloads lead into bind,
 * which resolves each child by id once. bind then either returns a fully filled instance or
 * throws, so a returned binding never holds a null view. Callers either inflate a fresh tree or
 * bind a view already inflated from this layout, then use getRoot to place it on screen.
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

public final class ItemAdviserPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeImageView;

  @NonNull
  public final TextView discountedPriceTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView emptyCapacityTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemAdviserPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activeImageView, @NonNull TextView discountedPriceTextView,
      @NonNull TextView durationTextView, @NonNull TextView emptyCapacityTextView,
      @NonNull TextView priceTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activeImageView = activeImageView;
    this.discountedPriceTextView = discountedPriceTextView;
    this.durationTextView = durationTextView;
    this.emptyCapacityTextView = emptyCapacityTextView;
    this.priceTextView = priceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout_ attributes get no parent
   * to build layout params from.
   */
  @NonNull
  public static ItemAdviserPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdviserPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attach set to false so it only supplies layout params. Attaching is
    // done by hand below, so bind receives this layout's own root rather than the parent that
    // inflate would return when attaching.
    View root = inflater.inflate(R.layout.item_adviser_package, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdviserPackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so breaking out of this block leaves id naming
    // the first missing view in this order.
    missingId: {
      id = R.id.active_imageView;
      ImageView activeImageView = ViewBindings.findChildViewById(rootView, id);
      if (activeImageView == null) {
        break missingId;
      }

      id = R.id.discounted_price_textView;
      TextView discountedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountedPriceTextView == null) {
        break missingId;
      }

      id = R.id.duration_textView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.empty_capacity_textView;
      TextView emptyCapacityTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCapacityTextView == null) {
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

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemAdviserPackageBinding((ConstraintLayout) rootView, activeImageView,
          discountedPriceTextView, durationTextView, emptyCapacityTextView, priceTextView,
          titleTextView);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
