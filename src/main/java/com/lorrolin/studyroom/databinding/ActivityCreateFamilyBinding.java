/*
 * Binds the activity_create_family layout to eleven typed view fields. The inflate methods inflate
 * that layout and pass the root to bind, which finds each required child by id before constructing
 * the binding. Unlike the class and group bindings, this one has no check boxes, no RecyclerView
 * and no textView7 or textView8. A missing view stops construction with a NullPointerException
 * that names its resource, so every field of a returned instance is non-null.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityCreateFamilyBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the root to ScrollView, so a
   * layout with a different top view type fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * These public fields are final and come only from lookups in bind that were checked for null.
   */
  @NonNull
  public final TextView acTypeLblTextView;

  @NonNull
  public final AppCompatSpinner activityTypeSpinner;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final TextInputLayout descriptionTextInputLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextInputLayout nameTextInputLayout;

  @NonNull
  public final CircleImageView photoCircleImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar2;

  /**
   * Only bind calls this constructor, after all eleven views have been found. It stores the
   * references without checking them again.
   */
  private ActivityCreateFamilyBinding(@NonNull ScrollView rootView,
      @NonNull TextView acTypeLblTextView, @NonNull AppCompatSpinner activityTypeSpinner,
      @NonNull Button confirmButton, @NonNull EditText descriptionEditText,
      @NonNull TextInputLayout descriptionTextInputLayout, @NonNull AppCompatImageView imageView,
      @NonNull EditText nameEditText, @NonNull TextInputLayout nameTextInputLayout,
      @NonNull CircleImageView photoCircleImageView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar2) {
    this.rootView = rootView;
    this.acTypeLblTextView = acTypeLblTextView;
    this.activityTypeSpinner = activityTypeSpinner;
    this.confirmButton = confirmButton;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextInputLayout = descriptionTextInputLayout;
    this.imageView = imageView;
    this.nameEditText = nameEditText;
    this.nameTextInputLayout = nameTextInputLayout;
    this.photoCircleImageView = photoCircleImageView;
    this.titleTextView = titleTextView;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only shapes the layout params. addView
    // below then attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Applies the same required-view checks as a direct call to bind, so a mismatched layout
    // throws right after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateFamilyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is written before each lookup, so a break leaves it on the first view not found,
      // following the order of these lookups.
      id = R.id.ac_type_lbl_textView;
      TextView acTypeLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (acTypeLblTextView == null) {
        break missingId;
      }

      id = R.id.activity_type_spinner;
      AppCompatSpinner activityTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activityTypeSpinner == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description_editText;
      EditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.description_textInputLayout;
      TextInputLayout descriptionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextInputLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = R.id.photo_circleImageView;
      CircleImageView photoCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoCircleImageView == null) {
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

      // Runs only when every lookup returned a view. The root view itself must be a ScrollView for
      // the cast.
      return new ActivityCreateFamilyBinding((ScrollView) rootView, acTypeLblTextView,
          activityTypeSpinner, confirmButton, descriptionEditText, descriptionTextInputLayout,
          imageView, nameEditText, nameTextInputLayout, photoCircleImageView, titleTextView,
          toolbar2);
    }
    // Example: if the name_editText lookup returns null, the earlier views were all found and id
    // equals R.id.name_editText. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
