/*
 * Holds typed references to the views of the item_plan_daily layout, whose root is a SwipeLayout.
 * The layout also holds a circular progress view, edit and delete buttons, two text views, a day
 * picker and two containers. Callers get an instance either from inflate, which builds the layout
 * and may attach it to a parent, or from bind, which takes a view that already exists. Both routes
 * end in bind, which looks up every required child by id and throws if any is absent. Every field
 * is final and set once, so a returned binding is always fully populated.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import ca.antonious.materialdaypicker.MaterialDayPicker;

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.R;

public final class ItemPlanDailyBinding implements ViewBinding {
  /**
   * Same object as swipeLayout, since bind casts the root for both; kept private and reached
   * through getRoot.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final CircleProgressView circleProgressBar;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final AppCompatImageButton editImageButton;

  @NonNull
  public final ConstraintLayout frontContainer;

  /**
   * Not found by id: bind casts the root view itself into this field, so it and getRoot() return
   * one object.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView targetTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Day-of-week picker from the MaterialDayPicker library; like every field here it is required,
   * so bind fails if the layout lacks it.
   */
  @NonNull
  public final MaterialDayPicker weekdays;

  private ItemPlanDailyBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout bottomWrapper, @NonNull CircleProgressView circleProgressBar,
      @NonNull ImageButton deleteImageButton, @NonNull AppCompatImageButton editImageButton,
      @NonNull ConstraintLayout frontContainer, @NonNull SwipeLayout swipeLayout,
      @NonNull TextView targetTextView, @NonNull TextView titleTextView,
      @NonNull MaterialDayPicker weekdays) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.circleProgressBar = circleProgressBar;
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.frontContainer = frontContainer;
    this.swipeLayout = swipeLayout;
    this.targetTextView = targetTextView;
    this.titleTextView = titleTextView;
    this.weekdays = weekdays;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no parent to build LayoutParams
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout root rather than parent; parent, when
    // given, still supplies the LayoutParams type for the root.
    View root = inflater.inflate(R.layout.item_plan_daily, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanDailyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so after a break id names the view that was not
    // found. Lookups run in field order; if bottom_wrapper and weekdays are both absent, the error
    // names bottom_wrapper.
    missingId: {
      id = R.id.bottom_wrapper;
      // findChildViewById searches only below rootView, never rootView itself, which is why
      // swipeLayout is taken by casting the root instead.
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.circleProgressBar;
      CircleProgressView circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.delete_imageButton;
      ImageButton deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.edit_imageButton;
      AppCompatImageButton editImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageButton == null) {
        break missingId;
      }

      id = R.id.front_container;
      ConstraintLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
      if (frontContainer == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a SwipeLayout throws ClassCastException
      // here, ahead of the remaining lookups.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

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

      id = R.id.weekdays;
      MaterialDayPicker weekdays = ViewBindings.findChildViewById(rootView, id);
      if (weekdays == null) {
        break missingId;
      }

      return new ItemPlanDailyBinding((SwipeLayout) rootView, bottomWrapper, circleProgressBar,
          deleteImageButton, editImageButton, frontContainer, swipeLayout, targetTextView,
          titleTextView, weekdays);
    }
    // Converts the numeric id into its package:type/name form, so the message reads as a resource
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
