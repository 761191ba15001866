/*
 * Wraps the inflated user-info layout and exposes 27 of its child views as typed final fields, so
 * callers reach them without repeated findViewById calls. Both inflate overloads inflate the
 * layout without attaching it, optionally add the result to a parent, and then hand the root to
 * bind. bind resolves every view by resource ID under the root. It either builds the binding in
 * one constructor call or throws on the first ID it cannot find. The constructor is private, so
 * instances come only from bind, and every field is set once there and never reassigned.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class FragmentUserInfoMoreBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. bind casts to ConstraintLayout, so the layout's top element
   * must be a ConstraintLayout or bind fails with ClassCastException after all lookups have
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView declarationTextView;

  /**
   * Container layouts are resolved from the root like every other field, not from one another.
   * Each field stands on its own, however the views nest in the layout.
   */
  @NonNull
  public final ConstraintLayout fieldContainer;

  /**
   * fieldSpinner and uniSpinner are typed SearchableSpinner while the other spinners are
   * AppCompatSpinner. The layout must declare matching classes, since a view of another class
   * under the same ID fails the cast in bind.
   */
  @NonNull
  public final SearchableSpinner fieldSpinner;

  @NonNull
  public final TextView gradGradeLblTextView;

  @NonNull
  public final ConstraintLayout gradeContainer;

  @NonNull
  public final AppCompatSpinner gradeSpinner;

  @NonNull
  public final TextView heFieldLblTextView;

  @NonNull
  public final ConstraintLayout majorContainer;

  @NonNull
  public final AppCompatSpinner majorSpinner;

  @NonNull
  public final TextView provinceLblTextView;

  @NonNull
  public final AppCompatSpinner provinceSpinner;

  /**
   * purposeEditText and purposeTil come from two separate lookups; the code does not tie the text
   * field to the TextInputLayout, it only requires both IDs to exist.
   */
  @NonNull
  public final EditText purposeEditText;

  @NonNull
  public final TextView purposeLblTextView;

  @NonNull
  public final AppCompatSpinner purposeSpinner;

  @NonNull
  public final TextInputLayout purposeTil;

  @NonNull
  public final TextView schGradeLblTextView;

  @NonNull
  public final TextView schMajorLblTextView;

  @NonNull
  public final ConstraintLayout schoolContainer;

  @NonNull
  public final AppCompatSpinner schoolGradeSpinner;

  @NonNull
  public final TextView stLblTextView;

  @NonNull
  public final AppCompatSpinner stateSpinner;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final TextView uniLblTextView;

  @NonNull
  public final SearchableSpinner uniSpinner;

  /**
   * Takes the views in the same order as the fields are declared and as bind looks them up. Many
   * parameters share a type (TextView, AppCompatSpinner, ConstraintLayout), so swapping two of the
   * same type compiles but binds the wrong views.
   */
  private FragmentUserInfoMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull TextView declarationTextView,
      @NonNull ConstraintLayout fieldContainer, @NonNull SearchableSpinner fieldSpinner,
      @NonNull TextView gradGradeLblTextView, @NonNull ConstraintLayout gradeContainer,
      @NonNull AppCompatSpinner gradeSpinner, @NonNull TextView heFieldLblTextView,
      @NonNull ConstraintLayout majorContainer, @NonNull AppCompatSpinner majorSpinner,
      @NonNull TextView provinceLblTextView, @NonNull AppCompatSpinner provinceSpinner,
      @NonNull EditText purposeEditText, @NonNull TextView purposeLblTextView,
      @NonNull AppCompatSpinner purposeSpinner, @NonNull TextInputLayout purposeTil,
      @NonNull TextView schGradeLblTextView, @NonNull TextView schMajorLblTextView,
      @NonNull ConstraintLayout schoolContainer, @NonNull AppCompatSpinner schoolGradeSpinner,
      @NonNull TextView stLblTextView, @NonNull AppCompatSpinner stateSpinner,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar2,
      @NonNull LinearLayout toolbarContainer, @NonNull TextView uniLblTextView,
      @NonNull SearchableSpinner uniSpinner) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.declarationTextView = declarationTextView;
    this.fieldContainer = fieldContainer;
    this.fieldSpinner = fieldSpinner;
    this.gradGradeLblTextView = gradGradeLblTextView;
    this.gradeContainer = gradeContainer;
    this.gradeSpinner = gradeSpinner;
    this.heFieldLblTextView = heFieldLblTextView;
    this.majorContainer = majorContainer;
    this.majorSpinner = majorSpinner;
    this.provinceLblTextView = provinceLblTextView;
    this.provinceSpinner = provinceSpinner;
    this.purposeEditText = purposeEditText;
    this.purposeLblTextView = purposeLblTextView;
    this.purposeSpinner = purposeSpinner;
    this.purposeTil = purposeTil;
    this.schGradeLblTextView = schGradeLblTextView;
    this.schMajorLblTextView = schMajorLblTextView;
    this.schoolContainer = schoolContainer;
    this.schoolGradeSpinner = schoolGradeSpinner;
    this.stLblTextView = stLblTextView;
    this.stateSpinner = stateSpinner;
    this.titleTextView = titleTextView;
    this.toolbar2 = toolbar2;
    this.toolbarContainer = toolbarContainer;
    this.uniLblTextView = uniLblTextView;
    this.uniSpinner = uniSpinner;
  }

  /**
   * Returns the exact ConstraintLayout type rather than View, which Java allows as a covariant
   * override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from and are dropped. Use the three-argument overload when a parent is known.
   */
  @NonNull
  public static FragmentUserInfoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to inflate only so the root gets LayoutParams, always with attachToRoot false,
   * so the inflated root itself comes back rather than the parent.
   */
  @NonNull
  public static FragmentUserInfoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_info_more, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so if bind throws, the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain every listed ID beneath it and must itself be a ConstraintLayout.
   * Lookups run in field order and stop at the first miss, so a layout lacking both confirm_button
   * and uni_spinner reports only confirm_button.
   */
  @NonNull
  public static FragmentUserInfoMoreBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // id is assigned before each lookup, so when a break jumps past the return to the shared throw
    // below, it still names the view that was being sought.
    missingId: {
      id = R.id.confirm_button;
      // findChildViewById is generic, so its result is cast to Button at this assignment. A view
      // with this ID but of an unrelated class throws ClassCastException here instead of taking
      // the missing-view path.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.declaration_textView;
      TextView declarationTextView = ViewBindings.findChildViewById(rootView, id);
      if (declarationTextView == null) {
        break missingId;
      }

      id = R.id.fieldContainer;
      ConstraintLayout fieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = R.id.field_spinner;
      SearchableSpinner fieldSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fieldSpinner == null) {
        break missingId;
      }

      id = R.id.grad_grade_lbl_textView;
      TextView gradGradeLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (gradGradeLblTextView == null) {
        break missingId;
      }

      id = R.id.gradeContainer;
      ConstraintLayout gradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradeContainer == null) {
        break missingId;
      }

      id = R.id.grade_spinner;
      AppCompatSpinner gradeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (gradeSpinner == null) {
        break missingId;
      }

      id = R.id.he_field_lbl_textView;
      TextView heFieldLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (heFieldLblTextView == null) {
        break missingId;
      }

      id = R.id.majorContainer;
      ConstraintLayout majorContainer = ViewBindings.findChildViewById(rootView, id);
      if (majorContainer == null) {
        break missingId;
      }

      id = R.id.major_spinner;
      AppCompatSpinner majorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (majorSpinner == null) {
        break missingId;
      }

      id = R.id.province_lbl_textView;
      TextView provinceLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (provinceLblTextView == null) {
        break missingId;
      }

      id = R.id.province_spinner;
      AppCompatSpinner provinceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (provinceSpinner == null) {
        break missingId;
      }

      id = R.id.purpose_editText;
      EditText purposeEditText = ViewBindings.findChildViewById(rootView, id);
      if (purposeEditText == null) {
        break missingId;
      }

      id = R.id.purpose_lbl_textView;
      TextView purposeLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (purposeLblTextView == null) {
        break missingId;
      }

      id = R.id.purpose_spinner;
      AppCompatSpinner purposeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (purposeSpinner == null) {
        break missingId;
      }

      id = R.id.purpose_til;
      TextInputLayout purposeTil = ViewBindings.findChildViewById(rootView, id);
      if (purposeTil == null) {
        break missingId;
      }

      id = R.id.sch_grade_lbl_textView;
      TextView schGradeLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (schGradeLblTextView == null) {
        break missingId;
      }

      id = R.id.sch_major_lbl_textView;
      TextView schMajorLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (schMajorLblTextView == null) {
        break missingId;
      }

      id = R.id.schoolContainer;
      ConstraintLayout schoolContainer = ViewBindings.findChildViewById(rootView, id);
      if (schoolContainer == null) {
        break missingId;
      }

      id = R.id.school_grade_spinner;
      AppCompatSpinner schoolGradeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (schoolGradeSpinner == null) {
        break missingId;
      }

      id = R.id.st_lbl_textView;
      TextView stLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (stLblTextView == null) {
        break missingId;
      }

      id = R.id.state_spinner;
      AppCompatSpinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.uni_lbl_textView;
      TextView uniLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (uniLblTextView == null) {
        break missingId;
      }

      id = R.id.uni_spinner;
      SearchableSpinner uniSpinner = ViewBindings.findChildViewById(rootView, id);
      if (uniSpinner == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. The cast of rootView is the last
      // check, and a root of another class throws ClassCastException rather than the missing-view
      // error.
      return new FragmentUserInfoMoreBinding((ConstraintLayout) rootView, confirmButton,
          declarationTextView, fieldContainer, fieldSpinner, gradGradeLblTextView, gradeContainer,
          gradeSpinner, heFieldLblTextView, majorContainer, majorSpinner, provinceLblTextView,
          provinceSpinner, purposeEditText, purposeLblTextView, purposeSpinner, purposeTil,
          schGradeLblTextView, schMajorLblTextView, schoolContainer, schoolGradeSpinner,
          stLblTextView, stateSpinner, titleTextView, toolbar2, toolbarContainer, uniLblTextView,
          uniSpinner);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // "com.lorrolin.studyroom:id/confirm_button", so the message names the view rather than a bare
    // int. This String shares its name with the block label; Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name. The type is
    // NullPointerException even though nothing was dereferenced, so callers catching by type must
    // catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
