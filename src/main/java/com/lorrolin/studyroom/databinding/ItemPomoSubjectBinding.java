/*
 * Holds typed references to the children of an inflated item_pomo_subject row whose root is a
 * SwipeLayout. The inflate overloads create the view tree and pass it to bind. bind resolves each
 * child by id in one pass and throws NullPointerException naming the first id it cannot find. The
 * constructor is private, so instances only come from bind, with every field filled.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class ItemPomoSubjectBinding implements ViewBinding {
  /**
   * Same object as rvSwipeLayout. getRoot exposes it under the ViewBinding contract.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final AppCompatImageButton editImageButton;

  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final ImageView imageView6;

  /**
   * Filled in bind by casting the root, not by an id lookup.
   */
  @NonNull
  public final SwipeLayout rvSwipeLayout;

  @NonNull
  public final AppCompatTextView subjectTextView;

  @NonNull
  public final AppCompatTextView totalTimeTextView;

  @NonNull
  public final View verticalBarView;

  @NonNull
  public final View view7;

  private ItemPomoSubjectBinding(@NonNull SwipeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ImageButton deleteImageButton,
      @NonNull AppCompatImageButton editImageButton, @NonNull ConstraintLayout frontContainer,
      @NonNull ImageView imageView6, @NonNull SwipeLayout rvSwipeLayout,
      @NonNull AppCompatTextView subjectTextView, @NonNull AppCompatTextView totalTimeTextView,
      @NonNull View verticalBarView, @NonNull View view7) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.frontContainer = frontContainer;
    this.imageView6 = imageView6;
    this.rvSwipeLayout = rvSwipeLayout;
    this.subjectTextView = subjectTextView;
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
  public static ItemPomoSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the new row without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPomoSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater uses parent only for layout parameters.
    // The attachToParent flag is honoured separately below.
    View root = inflater.inflate(R.layout.item_pomo_subject, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with all ten child fields set or throws. It never returns null.
   */
  @NonNull
  public static ItemPomoSubjectBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each step stores the id before its lookup, so the code after the block can report which id
    // failed.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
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

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // If the root is not a SwipeLayout, this cast throws ClassCastException before the remaining
      // lookups run.
      SwipeLayout rvSwipeLayout = (SwipeLayout) rootView;

      id = R.id.subject_textView;
      AppCompatTextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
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

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field. It is the same object as
      // rvSwipeLayout.
      return new ItemPomoSubjectBinding((SwipeLayout) rootView, bottomContainer, deleteImageButton,
          editImageButton, frontContainer, imageView6, rvSwipeLayout, subjectTextView,
          totalTimeTextView, verticalBarView, view7);
    }
    // getResourceName gives "package:type/entry", for example
    // "com.lorrolin.studyroom:id/imageView6".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException, not a resource exception, and the message carries the
    // full resource name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
