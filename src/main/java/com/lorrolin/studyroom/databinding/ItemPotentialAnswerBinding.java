/*
 * Binds the item_potential_answer layout, whose root is a ConstraintLayout, to its single text
 * view. inflate creates the view and hands it to bind. bind finds text_textView below the root
 * and, if it is absent, throws NullPointerException with that id's resource name.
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

public final class ItemPotentialAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textTextView;

  private ItemPotentialAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textTextView) {
    this.rootView = rootView;
    this.textTextView = textTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPotentialAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPotentialAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout root. Attaching happens
    // afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_potential_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPotentialAnswerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.text_textView;
      // Only views below the root are searched, so the root carrying this id itself would not
      // satisfy the lookup.
      TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after the lookup has already
      // succeeded.
      return new ItemPotentialAnswerBinding((ConstraintLayout) rootView, textTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
