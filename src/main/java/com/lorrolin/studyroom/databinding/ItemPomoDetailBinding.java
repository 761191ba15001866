/*
 * Gives typed access to the item_pomo_detail layout, whose root is a SwipeLayout. The layout holds
 * two linear layouts, a front container, edit and delete buttons, four text views and two plain
 * views. The inflate overloads build the layout and delegate to bind, which also accepts views
 * inflated elsewhere. bind resolves every required child in a fixed order and throws, naming the
 * id, at the first one it cannot find. rvSwipeLayout is the root itself, so it and getRoot()
 * always return the same object.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.R;

public final class ItemPomoDetailBinding implements ViewBinding {
  /**
   * Same object as rvSwipeLayout; private and returned by getRoot.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView dateTimeTextView;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final AppCompatImageButton editImageButton;

  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final LinearLayout linearLayout6;

  /**
   * Not found by id: bind casts the root into it, because the child lookup never matches the root
   * itself.
   */
  @NonNull
  public final SwipeLayout rvSwipeLayout;

  @NonNull
  public final AppCompatTextView subjectTextView;

  @NonNull
  public final AppCompatTextView timeRangeTextView;

  @NonNull
  public final AppCompatTextView totalTimeTextView;

  /**
   * Typed as plain View, so whatever widget class carries the vertical_bar_view id satisfies the
   * binding.
   */
  @NonNull
  public final View verticalBarView;

  /**
   * Also a plain View; any widget class under the view7 id is accepted.
   */
  @NonNull
  public final View view7;

  private ItemPomoDetailBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatTextView dateTimeTextView,
      @NonNull ImageButton deleteImageButton, @NonNull AppCompatImageButton editImageButton,
      @NonNull ConstraintLayout frontContainer, @NonNull LinearLayout linearLayout6,
      @NonNull SwipeLayout rvSwipeLayout, @NonNull AppCompatTextView subjectTextView,
      @NonNull AppCompatTextView timeRangeTextView, @NonNull AppCompatTextView totalTimeTextView,
      @NonNull View verticalBarView, @NonNull View view7) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.dateTimeTextView = dateTimeTextView;
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.frontContainer = frontContainer;
    this.linearLayout6 = linearLayout6;
    this.rvSwipeLayout = rvSwipeLayout;
    this.subjectTextView = subjectTextView;
    this.timeRangeTextView = timeRangeTextView;
    this.totalTimeTextView = totalTimeTextView;
    this.verticalBarView = verticalBarView;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPomoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-made LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPomoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the SwipeLayout root; parent, when given, only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.item_pomo_detail, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPomoDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the first missing view.
    // Checks run from bottom_container to view7; if date_time_textView and view7 are both absent,
    // the error names date_time_textView.
    missingId: {
      id = R.id.bottom_container;
      // findChildViewById searches only beneath rootView, so a view carrying one of these ids
      // elsewhere in the hierarchy is not picked up.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.date_time_textView;
      AppCompatTextView dateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextView == null) {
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

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a SwipeLayout throws ClassCastException
      // here, before subject_textView and the later checks run.
      SwipeLayout rvSwipeLayout = (SwipeLayout) rootView;

      // The remaining text views are checked after the root cast, so a wrong root type is reported
      // before any of them is missing.
      id = R.id.subject_textView;
      AppCompatTextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      id = R.id.time_range_textView;
      AppCompatTextView timeRangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeTextView == null) {
        break missingId;
      }

      id = R.id.total_time_textView;
      AppCompatTextView totalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTextView == null) {
        break missingId;
      }

      id = R.id.vertical_bar_view;
      View verticalBarView = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarView == null) {
        break missingId;
      }

      // The last required child; passing this check means all eleven lookups succeeded.
      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and rvSwipeLayout
      // reference the same SwipeLayout.
      return new ItemPomoDetailBinding((SwipeLayout) rootView, bottomContainer, dateTimeTextView,
          deleteImageButton, editImageButton, frontContainer, linearLayout6, rvSwipeLayout,
          subjectTextView, timeRangeTextView, totalTimeTextView, verticalBarView, view7);
    }
    // Turns the int id left by the break into its package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull result of bind true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
