/*
 * Holds typed, non-null references to nineteen child views of an inflated ConstraintLayout row,
 * plus the root itself through getRoot(). Both inflate overloads build the view tree from
 * item_leitner_category_detail and hand it to bind. bind looks each child up by id in a fixed
 * order, stops at the first one it cannot find and throws. When every child is found it passes
 * them all to the private constructor. Callers that inflated the layout some other way can call
 * bind directly, as long as the root is a ConstraintLayout.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ItemLeitnerCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView archivedCardsTextView;

  @NonNull
  public final TextView b1TextView;

  @NonNull
  public final TextView b2TextView;

  @NonNull
  public final TextView b3TextView;

  @NonNull
  public final TextView b4TextView;

  @NonNull
  public final TextView b5TextView;

  @NonNull
  public final ConstraintLayout bottomConstraintLayout;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final View hView;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final Spinner newCardsCountSpinner;

  @NonNull
  public final TextView quickReviewButton;

  @NonNull
  public final TextView quickReviewStaredButton;

  @NonNull
  public final Button reviewButton;

  @NonNull
  public final Spinner tagsSpinner;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to create an instance. Every argument has passed a null check
   * before this runs, which is what lets every field be marked NonNull.
   */
  private ItemLeitnerCategoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView archivedCardsTextView, @NonNull TextView b1TextView,
      @NonNull TextView b2TextView, @NonNull TextView b3TextView, @NonNull TextView b4TextView,
      @NonNull TextView b5TextView, @NonNull ConstraintLayout bottomConstraintLayout,
      @NonNull ImageView editImageView, @NonNull View hView,
      @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull Spinner newCardsCountSpinner,
      @NonNull TextView quickReviewButton, @NonNull TextView quickReviewStaredButton,
      @NonNull Button reviewButton, @NonNull Spinner tagsSpinner, @NonNull TextView textView27,
      @NonNull TextView textView3, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.archivedCardsTextView = archivedCardsTextView;
    this.b1TextView = b1TextView;
    this.b2TextView = b2TextView;
    this.b3TextView = b3TextView;
    this.b4TextView = b4TextView;
    this.b5TextView = b5TextView;
    this.bottomConstraintLayout = bottomConstraintLayout;
    this.editImageView = editImageView;
    this.hView = hView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.newCardsCountSpinner = newCardsCountSpinner;
    this.quickReviewButton = quickReviewButton;
    this.quickReviewStaredButton = quickReviewStaredButton;
    this.reviewButton = reviewButton;
    this.tagsSpinner = tagsSpinner;
    this.textView27 = textView27;
    this.textView3 = textView3;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent type to build
   * LayoutParams from. Use the three-argument form when the row is going into a list or other
   * container.
   */
  @NonNull
  public static ItemLeitnerCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeitnerCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build LayoutParams that match
    // the parent's class without adding the view. Attaching is then decided separately below.
    View root = inflater.inflate(R.layout.item_leitner_category_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind throws if any expected id is absent from the new tree. A layout edit that drops or
    // renames one of these views therefore fails here, at inflation time, rather than later at
    // first use.
    return bind(root);
  }

  @NonNull
  public static ItemLeitnerCategoryDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run one id at a time in this order and search only below rootView. If both
    // tags_spinner and title_textView were missing, id would still hold tags_spinner when the
    // block is left, because that check breaks out first.
    missingId: {
      id = R.id.archived_cards_textView;
      // findChildViewById is generic, so the real view class must match the variable type. A view
      // of another class under this id fails with ClassCastException here instead of producing a
      // null result.
      TextView archivedCardsTextView = ViewBindings.findChildViewById(rootView, id);
      if (archivedCardsTextView == null) {
        break missingId;
      }

      id = R.id.b1_textView;
      TextView b1TextView = ViewBindings.findChildViewById(rootView, id);
      if (b1TextView == null) {
        break missingId;
      }

      id = R.id.b2_textView;
      TextView b2TextView = ViewBindings.findChildViewById(rootView, id);
      if (b2TextView == null) {
        break missingId;
      }

      id = R.id.b3_textView;
      TextView b3TextView = ViewBindings.findChildViewById(rootView, id);
      if (b3TextView == null) {
        break missingId;
      }

      id = R.id.b4_textView;
      TextView b4TextView = ViewBindings.findChildViewById(rootView, id);
      if (b4TextView == null) {
        break missingId;
      }

      id = R.id.b5_textView;
      TextView b5TextView = ViewBindings.findChildViewById(rootView, id);
      if (b5TextView == null) {
        break missingId;
      }

      id = R.id.bottomConstraintLayout;
      ConstraintLayout bottomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomConstraintLayout == null) {
        break missingId;
      }

      id = R.id.edit_imageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.h_view;
      View hView = ViewBindings.findChildViewById(rootView, id);
      if (hView == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.new_cards_count_spinner;
      Spinner newCardsCountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (newCardsCountSpinner == null) {
        break missingId;
      }

      id = R.id.quick_review_button;
      TextView quickReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (quickReviewButton == null) {
        break missingId;
      }

      id = R.id.quick_review_stared_button;
      TextView quickReviewStaredButton = ViewBindings.findChildViewById(rootView, id);
      if (quickReviewStaredButton == null) {
        break missingId;
      }

      id = R.id.review_button;
      Button reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.tags_spinner;
      Spinner tagsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tagsSpinner == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout. A root of another class throws
      // ClassCastException here, even after every child was found.
      return new ItemLeitnerCategoryDetailBinding((ConstraintLayout) rootView, archivedCardsTextView,
          b1TextView, b2TextView, b3TextView, b4TextView, b5TextView, bottomConstraintLayout,
          editImageView, hView, linearLayoutCompat, linearLayoutCompat2, newCardsCountSpinner,
          quickReviewButton, quickReviewStaredButton, reviewButton, tagsSpinner, textView27,
          textView3, titleTextView);
    }
    // getResourceName gives the full name, for example "com.lorrolin.studyroom:id/tags_spinner",
    // so the message names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The labeled block ends in a return, so this line is reached only through a break. That means
    // id always names a view that came back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
