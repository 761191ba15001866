/*
 * Gives typed access to the dark spinner item layout, whose root is one AppCompatTextView. Both
 * inflate overloads build the tree and hand it to bind, which checks the root for null and casts
 * it, so getRoot returns the inflated view itself.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.studyroom.R;

public final class ItemSpinnerSuperSmallSizeDarkBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemSpinnerSuperSmallSizeDarkBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerSuperSmallSizeDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerSuperSmallSizeDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. When attachToParent is true, addView attaches the
    // view, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_spinner_super_small_size_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerSuperSmallSizeDarkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AppCompatTextView makes this cast throw ClassCastException.
    return new ItemSpinnerSuperSmallSizeDarkBinding((AppCompatTextView) rootView);
  }
}
