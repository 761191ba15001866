/*
 * Binds the activity_adv_ai layout, which exposes no child views by id, so the binding holds only
 * its root ConstraintLayout. inflate creates the tree and bind only checks and casts it.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.studyroom.R;

public final class ActivityAdvAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAdvAiBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_adv_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups, the explicit null check is the only validation. A null rootView throws
   * NullPointerException with the message rootView.
   */
  @NonNull
  public static ActivityAdvAiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ActivityAdvAiBinding((ConstraintLayout) rootView);
  }
}
