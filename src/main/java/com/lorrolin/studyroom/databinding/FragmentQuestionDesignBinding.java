/*
 * Connects the question-design layout, whose root is a ConstraintLayout, to twenty-five typed view
 * fields. The inflate overloads build the tree from R.layout.fragment_question_design and hand its
 * root to bind. bind resolves the ids one after another in a fixed order. Only when every lookup
 * returns a view does it call the private constructor; the first absent id ends the process with
 * an exception naming it. Each text input appears twice among the fields, once as a
 * TextInputEditText and once as a TextInputLayout, each under its own id. This lets callers reach
 * the edit field directly without going through the layout.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentQuestionDesignBinding implements ViewBinding {
  /**
   * The view bind was called with, returned by getRoot; every public field was found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cat input is held both as an edit field and, separately, as a TextInputLayout, and bind
   * fails unless both ids resolve. The complete-answer, option, question and ref inputs below
   * follow the same pairing.
   */
  @NonNull
  public final TextInputEditText catTextInputEditText;

  @NonNull
  public final TextInputLayout catTextInputLayout;

  /**
   * The view under category_spinner must be a Spinner or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final TextInputEditText completeAnswerTextInputEditText;

  @NonNull
  public final TextInputLayout completeAnswerTextInputLayout;

  /**
   * Four check boxes, each under its own id. bind requires all four, so a layout missing any one
   * of them cannot be bound.
   */
  @NonNull
  public final CheckBox correct1CheckBox;

  @NonNull
  public final CheckBox correct2CheckBox;

  @NonNull
  public final CheckBox correct3CheckBox;

  @NonNull
  public final CheckBox correct4CheckBox;

  @NonNull
  public final TextView msgTextView;

  @NonNull
  public final TextInputEditText option1TextInputEditText;

  @NonNull
  public final TextInputLayout option1TextInputLayout;

  @NonNull
  public final TextInputEditText option2TextInputEditText;

  @NonNull
  public final TextInputLayout option2TextInputLayout;

  @NonNull
  public final TextInputEditText option3TextInputEditText;

  @NonNull
  public final TextInputLayout option3TextInputLayout;

  @NonNull
  public final TextInputEditText option4TextInputEditText;

  @NonNull
  public final TextInputLayout option4TextInputLayout;

  @NonNull
  public final TextInputEditText questionTextInputEditText;

  @NonNull
  public final TextInputLayout questionTextInputLayout;

  @NonNull
  public final TextInputEditText refTextInputEditText;

  @NonNull
  public final TextInputLayout refTextInputLayout;

  /**
   * Typed as Button, so the view under submit_button must be a Button or a subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final Button submitButton;

  /**
   * Declared as AppCompatSeekBar rather than the platform SeekBar, so the view under time_seekBar
   * must be an AppCompatSeekBar or a subclass.
   */
  @NonNull
  public final AppCompatSeekBar timeSeekBar;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, leaving bind as the only place an instance is created. The arguments arrive in the
   * same order the fields are declared, and each is stored without further checks because bind has
   * already ruled out nulls.
   */
  private FragmentQuestionDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText catTextInputEditText,
      @NonNull TextInputLayout catTextInputLayout, @NonNull Spinner categorySpinner,
      @NonNull TextInputEditText completeAnswerTextInputEditText,
      @NonNull TextInputLayout completeAnswerTextInputLayout, @NonNull CheckBox correct1CheckBox,
      @NonNull CheckBox correct2CheckBox, @NonNull CheckBox correct3CheckBox,
      @NonNull CheckBox correct4CheckBox, @NonNull TextView msgTextView,
      @NonNull TextInputEditText option1TextInputEditText,
      @NonNull TextInputLayout option1TextInputLayout,
      @NonNull TextInputEditText option2TextInputEditText,
      @NonNull TextInputLayout option2TextInputLayout,
      @NonNull TextInputEditText option3TextInputEditText,
      @NonNull TextInputLayout option3TextInputLayout,
      @NonNull TextInputEditText option4TextInputEditText,
      @NonNull TextInputLayout option4TextInputLayout,
      @NonNull TextInputEditText questionTextInputEditText,
      @NonNull TextInputLayout questionTextInputLayout,
      @NonNull TextInputEditText refTextInputEditText, @NonNull TextInputLayout refTextInputLayout,
      @NonNull Button submitButton, @NonNull AppCompatSeekBar timeSeekBar,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.catTextInputEditText = catTextInputEditText;
    this.catTextInputLayout = catTextInputLayout;
    this.categorySpinner = categorySpinner;
    this.completeAnswerTextInputEditText = completeAnswerTextInputEditText;
    this.completeAnswerTextInputLayout = completeAnswerTextInputLayout;
    this.correct1CheckBox = correct1CheckBox;
    this.correct2CheckBox = correct2CheckBox;
    this.correct3CheckBox = correct3CheckBox;
    this.correct4CheckBox = correct4CheckBox;
    this.msgTextView = msgTextView;
    this.option1TextInputEditText = option1TextInputEditText;
    this.option1TextInputLayout = option1TextInputLayout;
    this.option2TextInputEditText = option2TextInputEditText;
    this.option2TextInputLayout = option2TextInputLayout;
    this.option3TextInputEditText = option3TextInputEditText;
    this.option3TextInputLayout = option3TextInputLayout;
    this.option4TextInputEditText = option4TextInputEditText;
    this.option4TextInputLayout = option4TextInputLayout;
    this.questionTextInputEditText = questionTextInputEditText;
    this.questionTextInputLayout = questionTextInputLayout;
    this.refTextInputEditText = refTextInputEditText;
    this.refTextInputLayout = refTextInputLayout;
    this.submitButton = submitButton;
    this.timeSeekBar = timeSeekBar;
    this.timeTextView = timeTextView;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than View, so constraint-specific calls need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the returned tree is attached to nothing and its root's layout
   * parameters come only from the XML. The caller is responsible for placing getRoot in a
   * hierarchy.
   */
  @NonNull
  public static FragmentQuestionDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, a non-null parent is required, because addView is invoked on it
   * without a check.
   */
  @NonNull
  public static FragmentQuestionDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root rather than the
    // parent. The non-null parent is still used to produce layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_question_design, parent, false);
    // Adding the root by hand here, rather than letting inflate attach it, keeps root pointing at
    // the ConstraintLayout that bind must receive. Otherwise inflate would return the parent, and
    // the cast in bind would be made on the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout. It resolves all
   * twenty-five ids beneath that root, and a root of another class makes the final cast throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentQuestionDesignBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // Assigning id just before each lookup means a break carries out exactly the id that was not
    // found. For example, with option3_textInputLayout and time_textView both absent, the block
    // exits at option3_textInputLayout, since it comes first in the order, and the message names
    // only that id.
    missingId: {
      id = R.id.cat_textInputEditText;
      // Looks only among rootView's descendants, and the returned view is cast to
      // TextInputEditText on assignment.
      TextInputEditText catTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (catTextInputEditText == null) {
        break missingId;
      }

      id = R.id.cat_textInputLayout;
      TextInputLayout catTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (catTextInputLayout == null) {
        break missingId;
      }

      id = R.id.category_spinner;
      Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.complete_answer_textInputEditText;
      TextInputEditText completeAnswerTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (completeAnswerTextInputEditText == null) {
        break missingId;
      }

      id = R.id.complete_answer_textInputLayout;
      TextInputLayout completeAnswerTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeAnswerTextInputLayout == null) {
        break missingId;
      }

      id = R.id.correct_1_checkBox;
      CheckBox correct1CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (correct1CheckBox == null) {
        break missingId;
      }

      id = R.id.correct_2_checkBox;
      CheckBox correct2CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (correct2CheckBox == null) {
        break missingId;
      }

      id = R.id.correct_3_checkBox;
      CheckBox correct3CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (correct3CheckBox == null) {
        break missingId;
      }

      id = R.id.correct_4_checkBox;
      CheckBox correct4CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (correct4CheckBox == null) {
        break missingId;
      }

      id = R.id.msg_textView;
      TextView msgTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTextView == null) {
        break missingId;
      }

      id = R.id.option1_textInputEditText;
      TextInputEditText option1TextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (option1TextInputEditText == null) {
        break missingId;
      }

      id = R.id.option1_textInputLayout;
      TextInputLayout option1TextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (option1TextInputLayout == null) {
        break missingId;
      }

      id = R.id.option2_textInputEditText;
      TextInputEditText option2TextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (option2TextInputEditText == null) {
        break missingId;
      }

      id = R.id.option2_textInputLayout;
      TextInputLayout option2TextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (option2TextInputLayout == null) {
        break missingId;
      }

      id = R.id.option3_textInputEditText;
      TextInputEditText option3TextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (option3TextInputEditText == null) {
        break missingId;
      }

      id = R.id.option3_textInputLayout;
      TextInputLayout option3TextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (option3TextInputLayout == null) {
        break missingId;
      }

      id = R.id.option4_textInputEditText;
      TextInputEditText option4TextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (option4TextInputEditText == null) {
        break missingId;
      }

      id = R.id.option4_textInputLayout;
      TextInputLayout option4TextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (option4TextInputLayout == null) {
        break missingId;
      }

      id = R.id.question_textInputEditText;
      TextInputEditText questionTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (questionTextInputEditText == null) {
        break missingId;
      }

      id = R.id.question_textInputLayout;
      TextInputLayout questionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionTextInputLayout == null) {
        break missingId;
      }

      id = R.id.ref_textInputEditText;
      TextInputEditText refTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (refTextInputEditText == null) {
        break missingId;
      }

      id = R.id.ref_textInputLayout;
      TextInputLayout refTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (refTextInputLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.time_seekBar;
      AppCompatSeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = R.id.time_textView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups have returned views, so each constructor
      // argument is non-null and the root cast is the last check that can fail.
      return new FragmentQuestionDesignBinding((ConstraintLayout) rootView, catTextInputEditText,
          catTextInputLayout, categorySpinner, completeAnswerTextInputEditText,
          completeAnswerTextInputLayout, correct1CheckBox, correct2CheckBox, correct3CheckBox,
          correct4CheckBox, msgTextView, option1TextInputEditText, option1TextInputLayout,
          option2TextInputEditText, option2TextInputLayout, option3TextInputEditText,
          option3TextInputLayout, option4TextInputEditText, option4TextInputLayout,
          questionTextInputEditText, questionTextInputLayout, refTextInputEditText,
          refTextInputLayout, submitButton, timeSeekBar, timeTextView);
    }
    // Turns the failing numeric id into its package:type/entry resource name, so the report
    // matches the id's name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException, since the field for that id would otherwise
    // have had to hold null despite its non-null contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
