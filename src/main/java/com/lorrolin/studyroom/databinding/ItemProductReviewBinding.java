/*
 * Gives typed access to the views in an inflated item_product_review layout: a circular image, a
 * nested ConstraintLayout and four text views. The inflate overloads build the tree and call bind.
 * bind looks up each child by id in a fixed order and, at the first absent one, throws
 * NullPointerException naming it. As a result, the private constructor only ever receives non-null
 * views.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemProductReviewBinding implements ViewBinding {
  /**
   * The layout's outer ConstraintLayout. It is distinct from constraintLayout, which bind finds by
   * id below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView circleImageView;

  /**
   * A second ConstraintLayout inside the root, found by the id constraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView rateTextView;

  @NonNull
  public final TextView reviewTextView;

  private ItemProductReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView circleImageView, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView dateTextView, @NonNull TextView nameTextView, @NonNull TextView rateTextView,
      @NonNull TextView reviewTextView) {
    this.rootView = rootView;
    this.circleImageView = circleImageView;
    this.constraintLayout = constraintLayout;
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
    this.rateTextView = rateTextView;
    this.reviewTextView = reviewTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own root, which bind expects. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_product_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductReviewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The id is updated before every lookup, so leaving the block early keeps it pointing at the
    // view just searched for.
    missingId: {
      id = R.id.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // The search covers only views below the root, so this finds the nested layout and never the
      // root itself.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.rate_textView;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.review_textView;
      TextView reviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ItemProductReviewBinding((ConstraintLayout) rootView, circleImageView,
          constraintLayout, dateTextView, nameTextView, rateTextView, reviewTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If more than one view is missing, only the first in lookup order is named, starting with
    // circleImageView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
