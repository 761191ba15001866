/*
 * Binds the item_uninstall_reason layout: a ConstraintLayout root with one required CheckBox found
 * by id. inflate builds the tree and passes it to bind, which either returns a binding with both
 * fields set or throws a NullPointerException naming the missing id.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ItemUninstallReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox titleCheckBox;

  private ItemUninstallReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox titleCheckBox) {
    this.rootView = rootView;
    this.titleCheckBox = titleCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUninstallReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUninstallReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent used only for layout params. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_uninstall_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUninstallReasonBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its id.
    int id;
    missingId: {
      id = R.id.title_checkBox;
      CheckBox titleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckBox == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemUninstallReasonBinding((ConstraintLayout) rootView, titleCheckBox);
    }
    // Reached only after the break, so id is title_checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
