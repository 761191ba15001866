/*
 * Connects the item_group_light layout to a ConstraintLayout root and five typed children. It uses
 * the same IDs and view types as the item_group binding, so both layouts must define all five.
 * inflate builds the tree and hands its root to bind. bind checks each ID in turn and either
 * throws on the first one missing or wraps everything in a new instance. Callers get the root from
 * getRoot and the children from the final public fields, which stay fixed once the instance is
 * built.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemGroupLightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView membersTextView;

  @NonNull
  public final ImageView newMsgImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private ItemGroupLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView circleImageView, @NonNull LinearLayout linearLayout2,
      @NonNull TextView membersTextView, @NonNull ImageView newMsgImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.circleImageView = circleImageView;
    this.linearLayout2 = linearLayout2;
    this.membersTextView = membersTextView;
    this.newMsgImageView = newMsgImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching, so the inflated root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which makes it return the layout's root for bind.
    // A non-null parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_group_light, parent, false);
    // Attaching happens here instead of in the inflater. A true flag with a null parent ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupLightBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, naming its ID.
    int id;
    // The checks run in this order and stop at the first null, so only one missing ID is ever
    // reported, even when more are absent.
    missingId: {
      id = R.id.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.members_textView;
      TextView membersTextView = ViewBindings.findChildViewById(rootView, id);
      if (membersTextView == null) {
        break missingId;
      }

      id = R.id.new_msg_imageView;
      ImageView newMsgImageView = ViewBindings.findChildViewById(rootView, id);
      if (newMsgImageView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws a ClassCastException after
      // all five lookups have succeeded.
      return new ItemGroupLightBinding((ConstraintLayout) rootView, circleImageView, linearLayout2,
          membersTextView, newMsgImageView, titleTextView);
    }
    // id holds the ID of the lookup that failed, because it is assigned before each search and
    // left unchanged once the block is exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
