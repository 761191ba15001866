/*
 * Binds the views of the item_member_family2 layout to typed final fields: a ConstraintLayout
 * root, two ImageViews, a CircleImageView and four TextViews. Callers get an instance either from
 * an inflate method, which creates the root and passes it to bind, or from bind on a root already
 * inflated from this layout. bind looks up the seven children by id in a fixed order and builds
 * the object only when every lookup returns non-null; otherwise it throws a NullPointerException
 * naming the first id it could not find. Apart from the root and these views the object holds no
 * state, and none of the fields change after construction.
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

public final class ItemMemberFamily2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adminImageView;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final TextView todayCountTextView;

  /**
   * Private, so instances come only from bind, which supplies each view only after its lookup has
   * returned non-null.
   */
  private ItemMemberFamily2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adminImageView, @NonNull CircleImageView circleImageView,
      @NonNull TextView detailTextView, @NonNull ImageView itemIcon,
      @NonNull TextView nameTextView, @NonNull TextView stateTextView,
      @NonNull TextView todayCountTextView) {
    this.rootView = rootView;
    this.adminImageView = adminImageView;
    this.circleImageView = circleImageView;
    this.detailTextView = detailTextView;
    this.itemIcon = itemIcon;
    this.nameTextView = nameTextView;
    this.stateTextView = stateTextView;
    this.todayCountTextView = todayCountTextView;
  }

  /**
   * Returns the same view that bind received, now typed as ConstraintLayout, so callers can add it
   * to a container or set it as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root has no layout params taken from a
   * container until whoever adds it provides them.
   */
  @NonNull
  public static ItemMemberFamily2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberFamily2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching is left to the next step; with attachToParent true a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_member_family2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberFamily2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block ends either in the return at its bottom or in a break at the first
    // missing view. If both circleImageView and item_icon are absent, only circleImageView is
    // reported because the lookups stop there.
    missingId: {
      id = R.id.admin_imageView;
      ImageView adminImageView = ViewBindings.findChildViewById(rootView, id);
      if (adminImageView == null) {
        break missingId;
      }

      id = R.id.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.detail_textView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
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

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemMemberFamily2Binding((ConstraintLayout) rootView, adminImageView,
          circleImageView, detailTextView, itemIcon, nameTextView, stateTextView,
          todayCountTextView);
    }
    // id still holds the failed lookup's value, so the message names it. A missing item_icon gives
    // "Missing required view with ID: com.lorrolin.studyroom:id/item_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
