/*
 * Binds the item_plan_view_add layout, a ConstraintLayout root with one required image view under
 * add_plan_Fab. The shape matches the item_plan_daily_view_add binding, but the layout resource
 * differs. inflate builds the layout and passes it to bind, which finds the child or throws naming
 * its id.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ItemPlanViewAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPlanFab;

  private ItemPlanViewAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPlanFab) {
    this.rootView = rootView;
    this.addPlanFab = addPlanFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanViewAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent LayoutParams and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanViewAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the root itself, so bind receives the layout root and not
    // parent.
    View root = inflater.inflate(R.layout.item_plan_view_add, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanViewAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The only required child; a break here leaves id at add_plan_Fab for the error message.
      id = R.id.add_plan_Fab;
      ImageView addPlanFab = ViewBindings.findChildViewById(rootView, id);
      if (addPlanFab == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a ConstraintLayout.
      return new ItemPlanViewAddBinding((ConstraintLayout) rootView, addPlanFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
