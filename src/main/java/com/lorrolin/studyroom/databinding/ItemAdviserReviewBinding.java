/*
 * Holds typed references to the item_adviser_review layout's root and its seven child views: a
 * circular avatar image, a nested ConstraintLayout and five text views. Both inflate methods end
 * in bind, which looks up every child by id in a fixed order. bind returns a binding only when all
 * seven are found; otherwise it throws an exception naming the first id it could not find. The
 * root is kept private and reached through getRoot, while the children are public final fields
 * callers fill with data.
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

public final class ItemAdviserReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView circleImageView;

  /**
   * A nested container found by id among the root's descendants, distinct from the root that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView packageNameTextView;

  @NonNull
  public final TextView rateTextView;

  @NonNull
  public final TextView reviewTextView;

  /**
   * Arguments must come in the same order as the fields. Four of them are TextViews, so swapping
   * two would still compile but would wire the wrong views.
   */
  private ItemAdviserReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView circleImageView, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView dateTextView, @NonNull TextView nameTextView,
      @NonNull TextView packageNameTextView, @NonNull TextView rateTextView,
      @NonNull TextView reviewTextView) {
    this.rootView = rootView;
    this.circleImageView = circleImageView;
    this.constraintLayout = constraintLayout;
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
    this.packageNameTextView = packageNameTextView;
    this.rateTextView = rateTextView;
    this.reviewTextView = reviewTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ItemAdviserReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdviserReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is always this layout's root, which bind
    // needs to cast and search.
    View root = inflater.inflate(R.layout.item_adviser_review, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent fails with a NullPointerException
      // on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdviserReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.circleImageView;
      // The lookup's generic return type is cast to CircleImageView on assignment, so a view of
      // another type under this id would throw ClassCastException rather than return null.
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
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

      id = R.id.package_name_textView;
      TextView packageNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (packageNameTextView == null) {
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

      // The root is assumed to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemAdviserReviewBinding((ConstraintLayout) rootView, circleImageView,
          constraintLayout, dateTextView, nameTextView, packageNameTextView, rateTextView,
          reviewTextView);
    }
    // getResourceName gives the full resource name of the id, so the error points at the exact
    // missing entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
