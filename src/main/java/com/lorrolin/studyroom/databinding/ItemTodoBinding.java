/*
 * Binds the item_todo layout, rooted at a SwipeLayout, to seven typed view fields. bind looks up
 * six children by id in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names its resource. swipeLayout is not looked up but taken from the
 * root. A returned binding therefore has every field non-null, and inflate just creates the tree
 * and passes it to bind.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.R;

public final class ItemTodoBinding implements ViewBinding {
  /**
   * The same object as the public swipeLayout field; getRoot returns it.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final AppCompatImageButton editImageButton;

  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final CheckBox todoCheckBox;

  private ItemTodoBinding(@NonNull SwipeLayout rootView, @NonNull LinearLayout bottomWrapper,
      @NonNull TextView dateTextView, @NonNull ImageButton deleteImageButton,
      @NonNull AppCompatImageButton editImageButton, @NonNull ConstraintLayout frontContainer,
      @NonNull SwipeLayout swipeLayout, @NonNull CheckBox todoCheckBox) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.dateTextView = dateTextView;
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.frontContainer = frontContainer;
    this.swipeLayout = swipeLayout;
    this.todoCheckBox = todoCheckBox;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. When attachToParent is true the view is added by
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its id.
    int id;
    missingId: {
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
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

      // Not searched for: the root is itself the SwipeLayout. This cast throws ClassCastException
      // for any other root type, and the binding ends up holding the same object twice.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.todo_checkBox;
      CheckBox todoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (todoCheckBox == null) {
        break missingId;
      }

      return new ItemTodoBinding((SwipeLayout) rootView, bottomWrapper, dateTextView,
          deleteImageButton, editImageButton, frontContainer, swipeLayout, todoCheckBox);
    }
    // id still holds the last id assigned before the break, which is the one whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
