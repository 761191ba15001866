/*
 * Binds the item_plan layout, whose root is a SwipeLayout, to typed fields for a
 * CircleProgressView, delete and edit buttons, containers and two text views. Both inflate
 * overloads create R.layout.item_plan and pass the root to bind. bind finds seven children by id
 * in alphabetical order of field name, takes the root itself as swipeLayout, and passes everything
 * to the private constructor. The first absent id makes bind throw with that id's name, so a
 * returned binding has every field set.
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

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.R;

public final class ItemPlanBinding implements ViewBinding {
  /**
   * Returned by getRoot; swipeLayout refers to the same object.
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
   * Set by casting the root in bind, not by an id lookup, so it is identical to getRoot().
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView targetTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * bind is the only caller, and it calls only after all lookups succeed, so every argument is
   * non-null.
   */
  private ItemPlanBinding(@NonNull SwipeLayout rootView, @NonNull LinearLayout bottomWrapper,
      @NonNull CircleProgressView circleProgressBar, @NonNull ImageButton deleteImageButton,
      @NonNull AppCompatImageButton editImageButton, @NonNull ConstraintLayout frontContainer,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView targetTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.circleProgressBar = circleProgressBar;
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.frontContainer = frontContainer;
    this.swipeLayout = swipeLayout;
    this.targetTextView = targetTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes produce no layout params until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent only supplies layout params for the root. When
   * attachToParent is true, addView attaches the root, so parent must then be non-null.
   */
  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // The block ends by returning when every view is found; a null lookup breaks out with id still
    // set to that lookup's id. If circleProgressBar is absent, bottom_wrapper is found, id becomes
    // R.id.circleProgressBar, and the message names circleProgressBar; the remaining ids are not
    // checked.
    missingId: {
      id = R.id.bottom_wrapper;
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

      // The cast requires a SwipeLayout root and throws ClassCastException otherwise, before
      // target_textView and title_textView are looked up.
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

      return new ItemPlanBinding((SwipeLayout) rootView, bottomWrapper, circleProgressBar,
          deleteImageButton, editImageButton, frontContainer, swipeLayout, targetTextView,
          titleTextView);
    }
    // Converts the failed id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
