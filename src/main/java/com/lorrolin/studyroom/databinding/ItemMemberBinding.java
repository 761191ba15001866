/*
 * Binds the item_member row: a ConstraintLayout root with four ImageViews, one CircleImageView and
 * four TextViews, exposed as public final fields. Each inflate overload builds the tree and passes
 * its root to bind. bind fetches the nine children in the order listed, throws
 * NullPointerException at the first one that is missing, and otherwise calls the private
 * constructor. Because the fields keep pointing at the views they were bound to, one instance
 * serves exactly one inflated row.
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

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires this view, along with supervisorImageView and vipImageView, to exist in the
   * layout even if a caller keeps it hidden. A view whose visibility is GONE is still found by id.
   */
  @NonNull
  public final ImageView adminImageView;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final ImageView supervisorImageView;

  @NonNull
  public final TextView todayCountTextView;

  @NonNull
  public final ImageView vipImageView;

  /**
   * Private; bind calls it only after all nine lookups returned non-null, which is why every field
   * can be marked NonNull.
   */
  private ItemMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adminImageView,
      @NonNull CircleImageView circleImageView, @NonNull ImageView itemIcon,
      @NonNull TextView itemNumber, @NonNull TextView nameTextView, @NonNull TextView stateTextView,
      @NonNull ImageView supervisorImageView, @NonNull TextView todayCountTextView,
      @NonNull ImageView vipImageView) {
    this.rootView = rootView;
    this.adminImageView = adminImageView;
    this.circleImageView = circleImageView;
    this.itemIcon = itemIcon;
    this.itemNumber = itemNumber;
    this.nameTextView = nameTextView;
    this.stateTextView = stateTextView;
    this.supervisorImageView = supervisorImageView;
    this.todayCountTextView = todayCountTextView;
    this.vipImageView = vipImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate, searching the new tree once per field: nine searches here.
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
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

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // item_number and name_textView are also used by the steps-detail row. Ids in R are shared
      // across the app, but each bind searches only its own root's descendants, so it finds its
      // own copy.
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

      id = R.id.state_textView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.supervisor_imageView;
      ImageView supervisorImageView = ViewBindings.findChildViewById(rootView, id);
      if (supervisorImageView == null) {
        break missingId;
      }

      id = R.id.today_count_textView;
      TextView todayCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayCountTextView == null) {
        break missingId;
      }

      id = R.id.vip_imageView;
      ImageView vipImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipImageView == null) {
        break missingId;
      }

      // The cast expects item_member's root to be a ConstraintLayout; any other class throws
      // ClassCastException after all nine children were found.
      return new ItemMemberBinding((ConstraintLayout) rootView, adminImageView, circleImageView,
          itemIcon, itemNumber, nameTextView, stateTextView, supervisorImageView, todayCountTextView,
          vipImageView);
    }
    // Gives a name such as "com.lorrolin.studyroom:id/vip_imageView" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is carried in the message. After fixing that one, the next missing
    // view, if any, shows up on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
