/*
 * Binds the item_todo_view_date layout, a ConstraintLayout root with one required date TextView.
 * frontContainer is the root itself and only the date view is looked up by id, so a binding is
 * returned only when that view exists; otherwise a NullPointerException names it.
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

public final class ItemTodoViewDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ConstraintLayout frontContainer;

  private ItemTodoViewDateBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTodoViewDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoViewDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only lends layout params. Attaching through addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_todo_view_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoViewDateBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its id.
    int id;
    missingId: {
      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // Cast from the root rather than searched for, so getRoot and frontContainer return one
      // object. Any non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout frontContainer = (ConstraintLayout) rootView;

      return new ItemTodoViewDateBinding((ConstraintLayout) rootView, dateTextView, frontContainer);
    }
    // Only the date_textView lookup can break out, so id is that view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
