/*
 * Binds the item_plan_view_first_item layout, a ConstraintLayout root with one required text view,
 * titleTextView. The inflate overloads build the layout and hand it to bind, which finds that
 * child by id or throws, naming it.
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

public final class ItemPlanViewFirstItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  private ItemPlanViewFirstItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanViewFirstItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no parent-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanViewFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root itself is returned; parent, if any, only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.item_plan_view_first_item, parent, false);
    // Needs a non-null parent when true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanViewFirstItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only descendants of this root are searched, so other layouts' title_textView views cannot
      // be picked up.
      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemPlanViewFirstItemBinding((ConstraintLayout) rootView, titleTextView);
    }
    // Reached only via the break, with id holding title_textView; getResourceName makes it
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
