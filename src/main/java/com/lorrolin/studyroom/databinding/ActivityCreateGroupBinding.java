/*
 * Binds the activity_create_group layout to typed view fields. It has the same eighteen views,
 * lookup order and failure path as the class binding, but it inflates its own layout. The inflate
 * methods produce a view tree and pass its root to bind. bind resolves each required child by id
 * and builds the binding through the private constructor only once all of them exist, so every
 * public field of an instance is non-null. A missing id ends in a NullPointerException that names
 * its resource.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityCreateGroupBinding implements ViewBinding {
  /**
   * The top view of the layout, reachable only through getRoot. The root passed to bind must be a
   * ScrollView, otherwise the cast at construction throws a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view below is final and is assigned exactly once, from a lookup in bind that was
   * checked for null.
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
  public final CheckBox isPrivateCheckBox;

  @NonNull
  public final CheckBox justGroupActivityCheckBox;

  @NonNull
  public final CheckBox manuallyAddedCheckBox;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextInputLayout nameTextInputLayout;

  @NonNull
  public final CircleImageView photoCircleImageView;

  @NonNull
  public final RecyclerView publicGroupsRecyclerView;

  @NonNull
  public final CheckBox sendMsgCheckBox;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar2;

  /**
   * Private, so a binding can be built only by bind, which has already located every argument.
   * This constructor only copies the references into fields.
   */
  private ActivityCreateGroupBinding(@NonNull ScrollView rootView,
      @NonNull TextView acTypeLblTextView, @NonNull AppCompatSpinner activityTypeSpinner,
      @NonNull Button confirmButton, @NonNull EditText descriptionEditText,
      @NonNull TextInputLayout descriptionTextInputLayout, @NonNull AppCompatImageView imageView,
      @NonNull CheckBox isPrivateCheckBox, @NonNull CheckBox justGroupActivityCheckBox,
      @NonNull CheckBox manuallyAddedCheckBox, @NonNull EditText nameEditText,
      @NonNull TextInputLayout nameTextInputLayout, @NonNull CircleImageView photoCircleImageView,
      @NonNull RecyclerView publicGroupsRecyclerView, @NonNull CheckBox sendMsgCheckBox,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar2) {
    this.rootView = rootView;
    this.acTypeLblTextView = acTypeLblTextView;
    this.activityTypeSpinner = activityTypeSpinner;
    this.confirmButton = confirmButton;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextInputLayout = descriptionTextInputLayout;
    this.imageView = imageView;
    this.isPrivateCheckBox = isPrivateCheckBox;
    this.justGroupActivityCheckBox = justGroupActivityCheckBox;
    this.manuallyAddedCheckBox = manuallyAddedCheckBox;
    this.nameEditText = nameEditText;
    this.nameTextInputLayout = nameTextInputLayout;
    this.photoCircleImageView = photoCircleImageView;
    this.publicGroupsRecyclerView = publicGroupsRecyclerView;
    this.sendMsgCheckBox = sendMsgCheckBox;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.titleTextView = titleTextView;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done by hand below, and a true attachToParent therefore needs a non-null parent to call
    // addView on.
    View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses the same checks as a direct call to bind, so a layout missing any required view throws
    // immediately. If attachment was requested, the root is already in parent when that happens.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves id on the view that was not
      // found. The order of lookups thus fixes which id is reported when more than one is missing.
      id = R.id.ac_type_lbl_textView;
      // findChildViewById searches beneath rootView and yields null when nothing matches. Its
      // generic result is assigned straight to the expected widget type.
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

      id = R.id.is_private_checkBox;
      CheckBox isPrivateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isPrivateCheckBox == null) {
        break missingId;
      }

      id = R.id.just_group_activity_checkBox;
      CheckBox justGroupActivityCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (justGroupActivityCheckBox == null) {
        break missingId;
      }

      id = R.id.manually_added_checkBox;
      CheckBox manuallyAddedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (manuallyAddedCheckBox == null) {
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

      id = R.id.public_groups_recyclerView;
      RecyclerView publicGroupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (publicGroupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.send_msg_checkBox;
      CheckBox sendMsgCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgCheckBox == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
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

      // Reached only after all eighteen lookups succeeded. The cast needs the root view itself to
      // be a ScrollView.
      return new ActivityCreateGroupBinding((ScrollView) rootView, acTypeLblTextView,
          activityTypeSpinner, confirmButton, descriptionEditText, descriptionTextInputLayout,
          imageView, isPrivateCheckBox, justGroupActivityCheckBox, manuallyAddedCheckBox,
          nameEditText, nameTextInputLayout, photoCircleImageView, publicGroupsRecyclerView,
          sendMsgCheckBox, textView7, textView8, titleTextView, toolbar2);
    }
    // Example: if public_groups_recyclerView is the first view not found, id still equals
    // R.id.public_groups_recyclerView here. getResourceName expands it to the full
    // package:id/public_groups_recyclerView name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is unchecked, so no caller of bind or inflate has to catch it. A mismatched layout
    // crashes with the name of the first missing view rather than failing later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
