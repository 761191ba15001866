/*
 * Binds the number verification layout to typed fields: a ConstraintLayout with a confirm button,
 * a resend label, a timer progress bar and label, and a code field with its TextInputLayout.
 * inflate builds the tree and calls bind, which finds all six children by id in a fixed order. The
 * binding is constructed only when each child is present. The first missing child ends the lookups
 * with a NullPointerException naming it.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNumberVerification2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final ProgressBar timerProgressBar;

  @NonNull
  public final TextView timerTextView;

  /**
   * The EditText and the TextInputLayout are two separate lookups from the root. The binding needs
   * only that both ids exist beneath the root, not where the field sits relative to the layout.
   */
  @NonNull
  public final EditText verifCodeEditText;

  @NonNull
  public final TextInputLayout verifCodeTextInputLayout;

  /**
   * Private; bind is the one caller and passes views already checked for null.
   */
  private FragmentNumberVerification2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull TextView resendTextView,
      @NonNull ProgressBar timerProgressBar, @NonNull TextView timerTextView,
      @NonNull EditText verifCodeEditText, @NonNull TextInputLayout verifCodeTextInputLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.resendTextView = resendTextView;
    this.timerProgressBar = timerProgressBar;
    this.timerTextView = timerTextView;
    this.verifCodeEditText = verifCodeEditText;
    this.verifCodeTextInputLayout = verifCodeTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumberVerification2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNumberVerification2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching; attachToParent only controls the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_number_verification2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberVerification2Binding bind(@NonNull View rootView) {
    int id;
    // A labeled block serves as the exit for missing views. For instance, if timer_textView is
    // absent, confirm_button, resend_textView and timer_progressBar were found, the two field
    // lookups are skipped, and id holds timer_textView when control leaves the block.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.resend_textView;
      TextView resendTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendTextView == null) {
        break missingId;
      }

      id = R.id.timer_progressBar;
      ProgressBar timerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timerProgressBar == null) {
        break missingId;
      }

      id = R.id.timer_textView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      id = R.id.verif_code_editText;
      EditText verifCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifCodeEditText == null) {
        break missingId;
      }

      id = R.id.verif_code_textInputLayout;
      TextInputLayout verifCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifCodeTextInputLayout == null) {
        break missingId;
      }

      return new FragmentNumberVerification2Binding((ConstraintLayout) rootView, confirmButton,
          resendTextView, timerProgressBar, timerTextView, verifCodeEditText,
          verifCodeTextInputLayout);
    }
    // getResourceName gives the package:type/entry form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
