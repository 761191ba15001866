/*
 * Binds the activity_create_class layout to typed view fields. The inflate methods build the view
 * tree from that layout and pass its root to bind. bind looks up eighteen child views by id, one
 * after another, and calls the private constructor only after all of them are found. As a result
 * every public view field is non-null once an instance exists, and getRoot returns the ScrollView
 * at the top of the layout. If any id is missing, bind throws a NullPointerException that names
 * that resource, so no caller ever gets a half-filled binding.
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

public final class ActivityCreateClassBinding implements ViewBinding {
  /**
   * The top view of the layout. It is private and reachable only through getRoot. bind casts the
   * root it is given to ScrollView, so a layout whose top view is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view below is final and is set once in the constructor. Its value comes from a
   * lookup in bind that was already checked for null, so callers can use these fields without null
   * checks.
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
   * Private, so that instances come only from bind, which has already found every argument. The
   * constructor only stores the references and does no lookups of its own.
   */
  private ActivityCreateClassBinding(@NonNull ScrollView rootView,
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
  public static ActivityCreateClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and is
    // not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens separately below, so here
    // parent only supplies layout params. When attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_create_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same id checks as a direct call to bind. A layout that lacks any required view
    // therefore throws right after inflation. When attachToParent is true, the root has already
    // been added to parent by the time bind runs.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateClassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so that after a break id holds exactly the view that
      // was not found. The order of the lookups therefore decides which id is reported when
      // several are missing.
      id = R.id.ac_type_lbl_textView;
      // findChildViewById searches the views beneath rootView and returns null when nothing
      // matches. Its generic return type lets the result be assigned straight to the expected
      // widget type.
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

      // Reached only when all eighteen lookups succeeded. The cast requires the root view itself
      // to be a ScrollView.
      return new ActivityCreateClassBinding((ScrollView) rootView, acTypeLblTextView,
          activityTypeSpinner, confirmButton, descriptionEditText, descriptionTextInputLayout,
          imageView, isPrivateCheckBox, justGroupActivityCheckBox, manuallyAddedCheckBox,
          nameEditText, nameTextInputLayout, photoCircleImageView, publicGroupsRecyclerView,
          sendMsgCheckBox, textView7, textView8, titleTextView, toolbar2);
    }
    // Example: if every lookup up to description_editText succeeds but description_textInputLayout
    // is absent, id still holds R.id.description_textInputLayout at this point. getResourceName
    // turns it into its full package:id/description_textInputLayout name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate need no catch block. A layout
    // that does not match makes the app crash with the name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
