/*
 * Binds the activity_advisee_pm layout and exposes its root ConstraintLayout together with one
 * LinearLayout, found by id, that sits inside it. inflate creates the tree, optionally adds it to
 * a parent, and passes it to bind. bind either returns a binding with both views set or throws and
 * names the missing id.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ActivityAdviseePmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final and never null, because bind constructs the binding only after this lookup succeeds.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  private ActivityAdviseePmBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdviseePmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because parent.addView is called in that
   * case.
   */
  @NonNull
  public static ActivityAdviseePmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the layout's own root is returned and bound, not the parent.
    View root = inflater.inflate(R.layout.activity_advisee_pm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdviseePmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There is only one lookup, so reaching the throw means id still equals
    // R.id.fragment_container.
    missingId: {
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root is of another
      // class.
      return new ActivityAdviseePmBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    // Turns the id into its package:type/entry resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
