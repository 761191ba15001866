/*
 * Holds typed references to the views of the user info form layout, whose root is a ScrollView.
 * The form has name, password, bio and introducer text fields with their TextInputLayouts,
 * spinners for birth year, gender and refs, two label TextViews, two image views and a confirm
 * button. Both inflate overloads inflate the layout and pass the root to bind, which looks up each
 * view by id and builds the binding only when all sixteen are found. The private constructor only
 * stores the references, so every public field is non-null once an instance exists.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentUserInfoBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot. bind fills it by casting the view passed in to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText bioEditText;

  @NonNull
  public final TextInputLayout bioTextInputLayout;

  @NonNull
  public final AppCompatSpinner birthYearSpinner;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView genderLabelTextView;

  @NonNull
  public final AppCompatSpinner genderSpinner;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final EditText introducerEditText;

  @NonNull
  public final TextInputLayout introducerTextInputLayout;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextInputLayout nameTextInputLayout;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final CircleImageView photoCircleImageView;

  @NonNull
  public final AppCompatSpinner refsSpinner;

  @NonNull
  public final TextView yearLabelTextView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private FragmentUserInfoBinding(@NonNull ScrollView rootView, @NonNull EditText bioEditText,
      @NonNull TextInputLayout bioTextInputLayout, @NonNull AppCompatSpinner birthYearSpinner,
      @NonNull Button confirmButton, @NonNull TextView genderLabelTextView,
      @NonNull AppCompatSpinner genderSpinner, @NonNull AppCompatImageView imageView,
      @NonNull EditText introducerEditText, @NonNull TextInputLayout introducerTextInputLayout,
      @NonNull EditText nameEditText, @NonNull TextInputLayout nameTextInputLayout,
      @NonNull EditText passwordEditText, @NonNull TextInputLayout passwordTextInputLayout,
      @NonNull CircleImageView photoCircleImageView, @NonNull AppCompatSpinner refsSpinner,
      @NonNull TextView yearLabelTextView) {
    this.rootView = rootView;
    this.bioEditText = bioEditText;
    this.bioTextInputLayout = bioTextInputLayout;
    this.birthYearSpinner = birthYearSpinner;
    this.confirmButton = confirmButton;
    this.genderLabelTextView = genderLabelTextView;
    this.genderSpinner = genderSpinner;
    this.imageView = imageView;
    this.introducerEditText = introducerEditText;
    this.introducerTextInputLayout = introducerTextInputLayout;
    this.nameEditText = nameEditText;
    this.nameTextInputLayout = nameTextInputLayout;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.photoCircleImageView = photoCircleImageView;
    this.refsSpinner = refsSpinner;
    this.yearLabelTextView = yearLabelTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, the root is added to
    // parent afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so after a break it still holds the id of the view
    // that was not found and can be named in the exception.
    int id;
    // The lookups run in a fixed order, and the first missing view breaks out of the block. For
    // example, if bio_editText exists but bio_textInputLayout does not, the second check breaks
    // with id set to bio_textInputLayout, and no further lookups run.
    missingId: {
      id = R.id.bio_editText;
      // ViewBindings.findChildViewById searches rootView's descendants for the id and returns null
      // when none matches. The result is assigned to the declared type, so a view of another type
      // carrying this id fails on the cast rather than on the null check.
      EditText bioEditText = ViewBindings.findChildViewById(rootView, id);
      if (bioEditText == null) {
        break missingId;
      }

      id = R.id.bio_textInputLayout;
      TextInputLayout bioTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bioTextInputLayout == null) {
        break missingId;
      }

      id = R.id.birth_year_spinner;
      AppCompatSpinner birthYearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (birthYearSpinner == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.gender_label_textView;
      TextView genderLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (genderLabelTextView == null) {
        break missingId;
      }

      id = R.id.gender_spinner;
      AppCompatSpinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.introducer_editText;
      EditText introducerEditText = ViewBindings.findChildViewById(rootView, id);
      if (introducerEditText == null) {
        break missingId;
      }

      id = R.id.introducer_textInputLayout;
      TextInputLayout introducerTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (introducerTextInputLayout == null) {
        break missingId;
      }

      id = R.id.name_editText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.name_textInputLayout;
      TextInputLayout nameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.password_editText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_textInputLayout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.photo_circleImageView;
      CircleImageView photoCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoCircleImageView == null) {
        break missingId;
      }

      id = R.id.refs_spinner;
      AppCompatSpinner refsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (refsSpinner == null) {
        break missingId;
      }

      id = R.id.year_label_textView;
      TextView yearLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearLabelTextView == null) {
        break missingId;
      }

      // Casting the root assumes the view passed to bind is the ScrollView at the top of this
      // layout; any other root type throws a ClassCastException here.
      return new FragmentUserInfoBinding((ScrollView) rootView, bioEditText, bioTextInputLayout,
          birthYearSpinner, confirmButton, genderLabelTextView, genderSpinner, imageView,
          introducerEditText, introducerTextInputLayout, nameEditText, nameTextInputLayout,
          passwordEditText, passwordTextInputLayout, photoCircleImageView, refsSpinner,
          yearLabelTextView);
    }
    // The message carries the full resource name, for example
    // "com.lorrolin.studyroom:id/bio_editText".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the success path returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
