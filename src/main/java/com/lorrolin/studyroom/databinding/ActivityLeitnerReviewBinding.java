/*
 * Wraps the view tree of the activity_leitner_review layout in an object that holds two of its
 * child views, a CardStackView and a TextView, as non-null public fields. The inflate overloads
 * inflate the layout and pass its root to bind, which looks both views up and either builds the
 * binding or throws, naming the id it could not find.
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
import com.yuyakaido.android.cardstackview.CardStackView;

public final class ActivityLeitnerReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardStackView cardStackView;

  @NonNull
  public final TextView counterTextView;

  private ActivityLeitnerReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardStackView cardStackView, @NonNull TextView counterTextView) {
    this.rootView = rootView;
    this.cardStackView = cardStackView;
    this.counterTextView = counterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeitnerReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeitnerReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; the root is added to parent below,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_leitner_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeitnerReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_stack_view;
      CardStackView cardStackView = ViewBindings.findChildViewById(rootView, id);
      if (cardStackView == null) {
        break missingId;
      }

      id = R.id.counter_textView;
      TextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class fails here with
      // ClassCastException.
      return new ActivityLeitnerReviewBinding((ConstraintLayout) rootView, cardStackView,
          counterTextView);
    }
    // For example, if card_stack_view is found but counter_textView is not, id still holds the
    // counter_textView id, so the message ends in ":id/counter_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
