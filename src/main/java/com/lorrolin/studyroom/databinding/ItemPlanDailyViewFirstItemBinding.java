/*
 * Binds the item_plan_daily_view_first_item layout, a ConstraintLayout root with one required text
 * view, titleTextView. The inflate overloads build the layout and pass it to bind, which looks up
 * that single child by id and throws, naming the id, if it is missing.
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

public final class ItemPlanDailyViewFirstItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  private ItemPlanDailyViewFirstItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanDailyViewFirstItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is neither attached nor given parent-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanDailyViewFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns the root; parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_plan_daily_view_first_item, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanDailyViewFirstItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Shares the title_textView id with the other item bindings here; the search covers only
      // descendants of this root.
      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is some other view type.
      return new ItemPlanDailyViewFirstItemBinding((ConstraintLayout) rootView, titleTextView);
    }
    // Reached only after the break, with id still equal to title_textView; getResourceName gives
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
