/*
 * Binds the item_start_round layout: a CardView root holding one required TextView found by id.
 * inflate creates the view tree and passes it to bind, which looks the text view up and fails with
 * its resource name if it is absent, so a returned binding has both fields set.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ItemStartRoundBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textTextView;

  private ItemStartRoundBinding(@NonNull CardView rootView, @NonNull TextView textTextView) {
    this.rootView = rootView;
    this.textTextView = textTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStartRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStartRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate passes a null parent, so the card gets no parent layout params.
    // Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_start_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStartRoundBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its id.
    int id;
    // The only way out of this labeled block other than the return is a break, so the code after
    // it runs only for a missing view.
    missingId: {
      id = R.id.text_textView;
      TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new ItemStartRoundBinding((CardView) rootView, textTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
