/*
 * Connects the item_group layout, whose root is a ConstraintLayout, to five typed child views.
 * inflate builds the tree and passes its root to bind. bind looks up each child by ID and stops at
 * the first one missing with a NullPointerException that names the ID. Otherwise it returns an
 * instance holding the root and the five views. Because every field is final, a binding keeps
 * pointing at the same views for as long as it exists.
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

public final class ItemGroupBinding implements ViewBinding {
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
   * Reachable only through bind, which has confirmed that each argument is non-null.
   */
  private ItemGroupBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the result is the inflated root and
    // not parent. The addView below takes its place and requires parent to be non-null whenever
    // the flag is true.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, naming its ID.
    int id;
    // The five lookups follow this order. If, for example, both members_textView and
    // title_textView are missing, the message names members_textView.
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

      // A root that is not a ConstraintLayout gets through the child checks and then fails this
      // cast with a ClassCastException.
      return new ItemGroupBinding((ConstraintLayout) rootView, circleImageView, linearLayout2,
          membersTextView, newMsgImageView, titleTextView);
    }
    // id was set just before the failed lookup, so the name resolved here is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
