/*
 * Wraps one inflated item_pomo_detail_indicator layout, whose root is a SwipeLayout, and keeps
 * direct references to its named child views so callers can reach them without repeated lookups.
 * Both inflate overloads end in bind. bind looks up every required child in a fixed order and
 * fails at the first one that is absent. Only bind calls the private constructor, so every
 * instance has all its fields set.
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

public final class ItemPomoDetailIndicatorBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns it, and it is the same object as rvSwipeLayout.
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

  /**
   * Not looked up by id: bind casts the root to SwipeLayout and stores it here, so this field and
   * getRoot() refer to one view.
   */
  @NonNull
  public final SwipeLayout rvSwipeLayout;

  @NonNull
  public final AppCompatTextView subjectTextView;

  @NonNull
  public final AppCompatTextView valueTextView;

  @NonNull
  public final View verticalBarView;

  @NonNull
  public final View view7;

  private ItemPomoDetailIndicatorBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatTextView dateTimeTextView,
      @NonNull ImageButton deleteImageButton, @NonNull AppCompatImageButton editImageButton,
      @NonNull ConstraintLayout frontContainer, @NonNull SwipeLayout rvSwipeLayout,
      @NonNull AppCompatTextView subjectTextView, @NonNull AppCompatTextView valueTextView,
      @NonNull View verticalBarView, @NonNull View view7) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.dateTimeTextView = dateTimeTextView;
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.frontContainer = frontContainer;
    this.rvSwipeLayout = rvSwipeLayout;
    this.subjectTextView = subjectTextView;
    this.valueTextView = valueTextView;
    this.verticalBarView = verticalBarView;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPomoDetailIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPomoDetailIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent without adding the view. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.item_pomo_detail_indicator, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding around a view already inflated from this layout, and throws instead of
   * returning a binding with any field unset.
   */
  @NonNull
  public static ItemPomoDetailIndicatorBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bottom_container;
      // Searches below rootView, not the root itself. If several views are absent, the one
      // reported is the first in this lookup order.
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

      // Cast without a null check: a root that is not a SwipeLayout makes this throw
      // ClassCastException rather than the missing-view exception. No id is assigned here, so a
      // later failure still reports its own id.
      SwipeLayout rvSwipeLayout = (SwipeLayout) rootView;

      id = R.id.subject_textView;
      AppCompatTextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      id = R.id.value_textView;
      AppCompatTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      id = R.id.vertical_bar_view;
      View verticalBarView = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarView == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      return new ItemPomoDetailIndicatorBinding((SwipeLayout) rootView, bottomContainer,
          dateTimeTextView, deleteImageButton, editImageButton, frontContainer, rvSwipeLayout,
          subjectTextView, valueTextView, verticalBarView, view7);
    }
    // Example message: "Missing required view with ID: com.lorrolin.studyroom:id/view7".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the id held when the block was left appears in the message. Views after it in the order
    // are never examined.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
