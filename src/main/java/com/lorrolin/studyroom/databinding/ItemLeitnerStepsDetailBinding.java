/*
 * Binds a small row whose ConstraintLayout root holds two TextViews and a plain View. inflate
 * builds the tree from item_leitner_steps_detail and feeds it to bind. bind fetches the three
 * children by id in a fixed order and either returns a binding or throws NullPointerException
 * naming the first id it could not find.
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

public final class ItemLeitnerStepsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final View view4;

  /**
   * Called only from bind, after all three lookups returned non-null views.
   */
  private ItemLeitnerStepsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemNumber, @NonNull TextView nameTextView, @NonNull View view4) {
    this.rootView = rootView;
    this.itemNumber = itemNumber;
    this.nameTextView = nameTextView;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeitnerStepsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeitnerStepsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so a null parent is fine unless attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_leitner_steps_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeitnerStepsDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_number;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
      // children exist.
      return new ItemLeitnerStepsDetailBinding((ConstraintLayout) rootView, itemNumber, nameTextView,
          view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; after fixing it, a later missing view can still
    // surface on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
