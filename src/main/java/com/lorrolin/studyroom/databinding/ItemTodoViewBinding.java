/*
 * Binds the item_todo_view layout: a ConstraintLayout root with a required date TextView and
 * CheckBox. bind looks them up in that order and names the first absent one in a
 * NullPointerException. frontContainer is cast from the root, not found by id, so it is the same
 * object getRoot returns.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ItemTodoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final CheckBox todoCheckBox;

  private ItemTodoViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTextView,
      @NonNull ConstraintLayout frontContainer, @NonNull CheckBox todoCheckBox) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.frontContainer = frontContainer;
    this.todoCheckBox = todoCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_todo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoViewBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its id.
    int id;
    missingId: {
      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // Taken from the root between the two lookups. Because the cast runs before the checkbox is
      // checked, a root of the wrong type throws ClassCastException even when the checkbox is also
      // missing.
      ConstraintLayout frontContainer = (ConstraintLayout) rootView;

      id = R.id.todo_checkBox;
      CheckBox todoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (todoCheckBox == null) {
        break missingId;
      }

      return new ItemTodoViewBinding((ConstraintLayout) rootView, dateTextView, frontContainer,
          todoCheckBox);
    }
    // With both children absent, id is still date_textView here, since the block breaks before the
    // checkbox id is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
