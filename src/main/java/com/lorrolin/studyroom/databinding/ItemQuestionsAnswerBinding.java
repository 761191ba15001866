/*
 * Holds the views of one inflated item_questions_answer card, whose root is a CardView containing
 * a ConstraintLayout, six text views and two image buttons. Both inflate overloads inflate the
 * layout detached, optionally add it to the given parent, then call bind. bind looks up the nine
 * children by id in a fixed order and throws NullPointerException naming the first one missing. As
 * a result, no binding exists with an unset field.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ItemQuestionsAnswerBinding implements ViewBinding {
  /**
   * The outer CardView. getRoot returns it, and bind casts the root to this type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView completeAnswerTextView;

  /**
   * Inner ConstraintLayout found by id, not the CardView root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView correctAnswerTextView;

  @NonNull
  public final AppCompatTextView questionTextView;

  @NonNull
  public final AppCompatTextView refTextView;

  @NonNull
  public final ImageButton reportImageButton;

  @NonNull
  public final AppCompatTextView rivalAnswerTextView;

  @NonNull
  public final ImageButton shareImageButton;

  @NonNull
  public final AppCompatTextView userAnswerTextView;

  /**
   * Private, so only bind constructs instances, and only after every lookup has passed.
   */
  private ItemQuestionsAnswerBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView completeAnswerTextView, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView correctAnswerTextView,
      @NonNull AppCompatTextView questionTextView, @NonNull AppCompatTextView refTextView,
      @NonNull ImageButton reportImageButton,
      @NonNull AppCompatTextView rivalAnswerTextView, @NonNull ImageButton shareImageButton,
      @NonNull AppCompatTextView userAnswerTextView) {
    this.rootView = rootView;
    this.completeAnswerTextView = completeAnswerTextView;
    this.container = container;
    this.correctAnswerTextView = correctAnswerTextView;
    this.questionTextView = questionTextView;
    this.refTextView = refTextView;
    this.reportImageButton = reportImageButton;
    this.rivalAnswerTextView = rivalAnswerTextView;
    this.shareImageButton = shareImageButton;
    this.userAnswerTextView = userAnswerTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionsAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionsAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the card itself, which bind needs. Here parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_questions_answer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing child and ClassCastException if the root is not a
   * CardView.
   */
  @NonNull
  public static ItemQuestionsAnswerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.complete_answer_textView;
      AppCompatTextView completeAnswerTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeAnswerTextView == null) {
        break missingId;
      }

      // Matches a descendant of the card, never the card itself.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.correct_answer_textView;
      AppCompatTextView correctAnswerTextView = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswerTextView == null) {
        break missingId;
      }

      id = R.id.question_textView;
      AppCompatTextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.ref_textView;
      AppCompatTextView refTextView = ViewBindings.findChildViewById(rootView, id);
      if (refTextView == null) {
        break missingId;
      }

      id = R.id.report_imageButton;
      ImageButton reportImageButton = ViewBindings.findChildViewById(rootView, id);
      if (reportImageButton == null) {
        break missingId;
      }

      id = R.id.rival_answer_textView;
      AppCompatTextView rivalAnswerTextView = ViewBindings.findChildViewById(rootView, id);
      if (rivalAnswerTextView == null) {
        break missingId;
      }

      id = R.id.share_imageButton;
      ImageButton shareImageButton = ViewBindings.findChildViewById(rootView, id);
      if (shareImageButton == null) {
        break missingId;
      }

      id = R.id.user_answer_textView;
      AppCompatTextView userAnswerTextView = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerTextView == null) {
        break missingId;
      }

      // Arguments line up with the constructor by position. The two ImageButton arguments share a
      // type, as do the six text view arguments, so an out-of-order edit would still compile.
      return new ItemQuestionsAnswerBinding((CardView) rootView, completeAnswerTextView, container,
          correctAnswerTextView, questionTextView, refTextView, reportImageButton,
          rivalAnswerTextView, shareImageButton, userAnswerTextView);
    }
    // getResourceName gives "package:type/entry", for example
    // "com.lorrolin.studyroom:id/share_imageButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the failed one never run, so a single exception names only one missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
