/*
 * Gives typed access to the item_plan_view layout: a ConstraintLayout root with a circular
 * progress view and two text views. The inflate overloads build the layout and delegate to bind,
 * which also serves already-inflated views. bind resolves each required child in a fixed order and
 * throws on the first one it cannot find, so a returned binding has every field non-null.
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

import at.grabner.circleprogress.CircleProgressView;

import com.lorrolin.studyroom.R;

public final class ItemPlanViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Progress ring from the CircleProgressView library; the circleProgressBar id also appears in
   * the daily and widget layouts, and lookups stay within this root.
   */
  @NonNull
  public final CircleProgressView circleProgressBar;

  @NonNull
  public final TextView targetTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemPlanViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressView circleProgressBar, @NonNull TextView targetTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.targetTextView = targetTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent-made LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the root view, which bind then searches.
    View root = inflater.inflate(R.layout.item_plan_view, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each search, so a break reports the first missing view in order:
    // circleProgressBar, then target_textView, then title_textView.
    missingId: {
      id = R.id.circleProgressBar;
      CircleProgressView circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.target_textView;
      TextView targetTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below it;
      // a root of another type throws ClassCastException.
      return new ItemPlanViewBinding((ConstraintLayout) rootView, circleProgressBar, targetTextView,
          titleTextView);
    }
    // Resolves the int id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
