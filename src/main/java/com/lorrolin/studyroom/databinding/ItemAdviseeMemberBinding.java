/*
 * Binds an item layout with a circular image, an icon and five text views, all resolved by ID from
 * a ConstraintLayout root. The inflate overloads inflate the layout without attaching it, add it
 * to a parent only on request, and defer to bind. bind checks the seven IDs in field order and
 * either builds the binding or throws a NullPointerException naming the first missing one. Fields
 * are final and set only by the private constructor, so a binding never changes after bind.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemAdviseeMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed CircleImageView, so the layout must declare that class under this ID for the cast in
   * bind to succeed.
   */
  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView packageTextView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final TextView todayCountTextView;

  /**
   * Parameter order matches bind's lookup order. Five adjacent TextView parameters mean a swap
   * among them compiles silently and fills the wrong views.
   */
  private ItemAdviseeMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView circleImageView, @NonNull ImageView itemIcon,
      @NonNull TextView itemNumber, @NonNull TextView nameTextView,
      @NonNull TextView packageTextView, @NonNull TextView stateTextView,
      @NonNull TextView todayCountTextView) {
    this.rootView = rootView;
    this.circleImageView = circleImageView;
    this.itemIcon = itemIcon;
    this.itemNumber = itemNumber;
    this.nameTextView = nameTextView;
    this.packageTextView = packageTextView;
    this.stateTextView = stateTextView;
    this.todayCountTextView = todayCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdviseeMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies the root's LayoutParams. With attachToParent false the caller gets an
   * unattached view sized for that parent; with true, a null parent fails at addView.
   */
  @NonNull
  public static ItemAdviseeMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_advisee_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdviseeMemberBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // The first miss ends the search: if both item_number and state_textView are absent, the jump
    // happens at item_number and state_textView is never checked.
    missingId: {
      id = R.id.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_number;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.package_textView;
      TextView packageTextView = ViewBindings.findChildViewById(rootView, id);
      if (packageTextView == null) {
        break missingId;
      }

      id = R.id.state_textView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.today_count_textView;
      TextView todayCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayCountTextView == null) {
        break missingId;
      }

      // Reached only after seven non-null lookups; the ConstraintLayout cast of the root is the
      // final check and throws ClassCastException for any other root class.
      return new ItemAdviseeMemberBinding((ConstraintLayout) rootView, circleImageView, itemIcon,
          itemNumber, nameTextView, packageTextView, stateTextView, todayCountTextView);
    }
    // id still holds the ID that failed, rendered as e.g. "com.lorrolin.studyroom:id/item_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
