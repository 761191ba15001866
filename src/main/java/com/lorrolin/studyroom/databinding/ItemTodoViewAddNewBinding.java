/*
 * Binds the item_todo_view_add_new layout: a ConstraintLayout root with one required date
 * TextView. bind checks that child by id and reports its resource name if it is absent.
 * frontContainer is the root itself, so the binding exposes the same ConstraintLayout through
 * getRoot and frontContainer.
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

public final class ItemTodoViewAddNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ConstraintLayout frontContainer;

  private ItemTodoViewAddNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTextView, @NonNull ConstraintLayout frontContainer) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.frontContainer = frontContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoViewAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoViewAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and addView does any attaching, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_todo_view_add_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoViewAddNewBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its id.
    int id;
    missingId: {
      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // No lookup is needed because the root is the front container. A root of another type makes
      // this cast throw ClassCastException.
      ConstraintLayout frontContainer = (ConstraintLayout) rootView;

      return new ItemTodoViewAddNewBinding((ConstraintLayout) rootView, dateTextView,
          frontContainer);
    }
    // Reached only through the break above, with id left at date_textView, so the message always
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
