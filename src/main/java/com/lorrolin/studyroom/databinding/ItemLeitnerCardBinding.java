/*
 * Connects the item_leitner_card layout, rooted in a CardView, to fifteen typed child views. These
 * include a front container and a back container, two FrameLayout overlays, and several image and
 * text views. inflate builds the tree from that layout and passes the root to bind. bind looks up
 * all fifteen IDs one by one and either throws a NullPointerException naming the first one missing
 * or returns an instance holding every view. The instance keeps no other state, and its fields
 * never change after construction.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ItemLeitnerCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Each public field holds the view found under the matching ID in bind. Its declared type is the
   * one bind looked it up as, so a layout view of another class would fail at that lookup rather
   * than here.
   */
  @NonNull
  public final ImageView archiveTextView;

  @NonNull
  public final ConstraintLayout backContainer;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView dicImageView;

  @NonNull
  public final ImageView editBackImageView;

  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final ImageView frontImageView;

  @NonNull
  public final TextView frontTitleTextView;

  @NonNull
  public final FrameLayout leftOverlay;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final FrameLayout rightOverlay;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final TextView tagTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view3;

  /**
   * Private, and called only by bind with fifteen children already checked for null. The argument
   * order must match the order of the field assignments below.
   */
  private ItemLeitnerCardBinding(@NonNull CardView rootView, @NonNull ImageView archiveTextView,
      @NonNull ConstraintLayout backContainer, @NonNull ImageView backImageView,
      @NonNull ImageView dicImageView, @NonNull ImageView editBackImageView,
      @NonNull ConstraintLayout frontContainer, @NonNull ImageView frontImageView,
      @NonNull TextView frontTitleTextView, @NonNull FrameLayout leftOverlay,
      @NonNull TextView noteTextView, @NonNull FrameLayout rightOverlay,
      @NonNull ImageView starImageView, @NonNull TextView tagTextView,
      @NonNull TextView titleTextView, @NonNull View view3) {
    this.rootView = rootView;
    this.archiveTextView = archiveTextView;
    this.backContainer = backContainer;
    this.backImageView = backImageView;
    this.dicImageView = dicImageView;
    this.editBackImageView = editBackImageView;
    this.frontContainer = frontContainer;
    this.frontImageView = frontImageView;
    this.frontTitleTextView = frontTitleTextView;
    this.leftOverlay = leftOverlay;
    this.noteTextView = noteTextView;
    this.rightOverlay = rightOverlay;
    this.starImageView = starImageView;
    this.tagTextView = tagTextView;
    this.titleTextView = titleTextView;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeitnerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and false, so the card is neither
    // attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeitnerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always yields the card root itself, which bind requires. Passing parent
    // only lets it supply layout parameters for that root.
    View root = inflater.inflate(R.layout.item_leitner_card, parent, false);
    // Attaching is done separately. parent must be non-null when attachToParent is true, otherwise
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeitnerCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, naming its ID.
    int id;
    // Lookups go from archive_textView down to view3 in this order, and the first null ends the
    // block. For example, a layout missing both left_overlay and star_imageView reports
    // left_overlay.
    missingId: {
      id = R.id.archive_textView;
      ImageView archiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (archiveTextView == null) {
        break missingId;
      }

      id = R.id.back_container;
      ConstraintLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.back_imageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.dic_imageView;
      ImageView dicImageView = ViewBindings.findChildViewById(rootView, id);
      if (dicImageView == null) {
        break missingId;
      }

      id = R.id.edit_back_imageView;
      ImageView editBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (editBackImageView == null) {
        break missingId;
      }

      id = R.id.front_container;
      ConstraintLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
      if (frontContainer == null) {
        break missingId;
      }

      id = R.id.front_imageView;
      ImageView frontImageView = ViewBindings.findChildViewById(rootView, id);
      if (frontImageView == null) {
        break missingId;
      }

      id = R.id.front_title_textView;
      TextView frontTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (frontTitleTextView == null) {
        break missingId;
      }

      id = R.id.left_overlay;
      FrameLayout leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.note_textView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.right_overlay;
      FrameLayout rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      id = R.id.star_imageView;
      ImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      id = R.id.tag_textView;
      TextView tagTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // All fifteen children have been found by this point. The root must still be a CardView,
      // otherwise this cast throws a ClassCastException.
      return new ItemLeitnerCardBinding((CardView) rootView, archiveTextView, backContainer,
          backImageView, dicImageView, editBackImageView, frontContainer, frontImageView,
          frontTitleTextView, leftOverlay, noteTextView, rightOverlay, starImageView, tagTextView,
          titleTextView, view3);
    }
    // id was assigned just before the lookup that returned null, so this resolves the name of
    // exactly that view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
