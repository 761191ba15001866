/*
 * Gives typed access to the item_plan_widget layout: a ConstraintLayout root, a circular progress
 * view and two text views. The frontContainer field is the root itself, not a separate child. The
 * inflate overloads build the layout and delegate to bind, which resolves the children in order
 * and throws on the first missing id. A returned binding therefore always has every field set, and
 * frontContainer and getRoot() are the same object.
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

public final class ItemPlanWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressView circleProgressBar;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final TextView targetTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemPlanWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressView circleProgressBar, @NonNull ConstraintLayout frontContainer,
      @NonNull TextView targetTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.frontContainer = frontContainer;
    this.targetTextView = targetTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is neither attached nor given parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the root, which bind needs in order to cast it into
    // frontContainer.
    View root = inflater.inflate(R.layout.item_plan_widget, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.circleProgressBar;
      // Searches only descendants of rootView, which is why front_container cannot be found this
      // way and is cast below.
      CircleProgressView circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      // Casting the root takes the place of a lookup: it throws ClassCastException before
      // target_textView is checked if the root is not a ConstraintLayout, and otherwise never
      // breaks.
      ConstraintLayout frontContainer = (ConstraintLayout) rootView;

      // id is set before each search, so if both text views are missing the error names
      // target_textView, which is checked first.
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

      return new ItemPlanWidgetBinding((ConstraintLayout) rootView, circleProgressBar,
          frontContainer, targetTextView, titleTextView);
    }
    // Converts the remaining id to its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
