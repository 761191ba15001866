/*
 * Binds the item_ai_sample_question layout, exposing four text views and the root container. The
 * root is also exposed a second time as frontContainer. bind looks up the four text views by id
 * and throws, naming the first missing one, if any is absent. The two inflate overloads create the
 * view tree and pass its root to bind.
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

public final class ItemAiSampleQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView crQuestionTextView;

  @NonNull
  public final TextView crTextView;

  /**
   * Refers to the same object as the private rootView, so getRoot and frontContainer return one
   * instance.
   */
  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final TextView wrQuestionTextView;

  @NonNull
  public final TextView wrTextView;

  private ItemAiSampleQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView crQuestionTextView, @NonNull TextView crTextView,
      @NonNull ConstraintLayout frontContainer, @NonNull TextView wrQuestionTextView,
      @NonNull TextView wrTextView) {
    this.rootView = rootView;
    this.crQuestionTextView = crQuestionTextView;
    this.crTextView = crTextView;
    this.frontContainer = frontContainer;
    this.wrQuestionTextView = wrQuestionTextView;
    this.wrTextView = wrTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiSampleQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiSampleQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_sample_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order cr question, cr, wr question, wr; the first null decides which id the
   * exception names.
   */
  @NonNull
  public static ItemAiSampleQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cr_question_textView;
      TextView crQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (crQuestionTextView == null) {
        break missingId;
      }

      id = R.id.cr_textView;
      TextView crTextView = ViewBindings.findChildViewById(rootView, id);
      if (crTextView == null) {
        break missingId;
      }

      // The root itself carries this id, so it needs no lookup or null check. The cast still
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout frontContainer = (ConstraintLayout) rootView;

      id = R.id.wr_question_textView;
      TextView wrQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (wrQuestionTextView == null) {
        break missingId;
      }

      id = R.id.wr_textView;
      TextView wrTextView = ViewBindings.findChildViewById(rootView, id);
      if (wrTextView == null) {
        break missingId;
      }

      // rootView and frontContainer both receive the same view, so changes through either field
      // affect one object.
      return new ItemAiSampleQuestionBinding((ConstraintLayout) rootView, crQuestionTextView,
          crTextView, frontContainer, wrQuestionTextView, wrTextView);
    }
    // Only the four text-view lookups can reach this point; frontContainer never causes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
