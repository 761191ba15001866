/*
 * Wraps the view tree of the activity_add_note layout and exposes its children as typed final
 * fields: a toolbar, title and note inputs with their input layouts and mic buttons, a tag field
 * with suggestions, a radio group with three radio buttons, and ok and cancel buttons. The inflate
 * overloads create the tree and always pass it to bind. bind finds each child by id in a fixed
 * order and either builds the instance or throws and names the first id it could not find.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAddNoteBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final, assigned once in the constructor, and non-null, because bind
   * builds an instance only after every lookup succeeds.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView interchangeImageView;

  @NonNull
  public final RadioButton leitner;

  @NonNull
  public final ImageButton micBodyImageButton;

  @NonNull
  public final ImageButton micTitleImageButton;

  @NonNull
  public final RadioButton motivational;

  @NonNull
  public final RadioButton note;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final TextInputLayout noteTil;

  @NonNull
  public final Button okButton;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Typed as AutoCompleteTextView rather than EditText, so it also supports an adapter-driven
   * dropdown of suggestions. The layout must declare that class or a subclass under this id, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView tagEditText;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextInputLayout titleTil;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar, and the view declared in
   * the layout must match that class.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so any view class under the id view passes the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private, so only bind creates instances, and only with checked views.
   */
  private ActivityAddNoteBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull ImageView interchangeImageView, @NonNull RadioButton leitner,
      @NonNull ImageButton micBodyImageButton, @NonNull ImageButton micTitleImageButton,
      @NonNull RadioButton motivational, @NonNull RadioButton note,
      @NonNull EditText noteEditText, @NonNull TextInputLayout noteTil, @NonNull Button okButton,
      @NonNull RadioGroup radioGroup, @NonNull AutoCompleteTextView tagEditText,
      @NonNull EditText titleEditText, @NonNull TextView titleTextView,
      @NonNull TextInputLayout titleTil, @NonNull Toolbar toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.interchangeImageView = interchangeImageView;
    this.leitner = leitner;
    this.micBodyImageButton = micBodyImageButton;
    this.micTitleImageButton = micTitleImageButton;
    this.motivational = motivational;
    this.note = note;
    this.noteEditText = noteEditText;
    this.noteTil = noteTil;
    this.okButton = okButton;
    this.radioGroup = radioGroup;
    this.tagEditText = tagEditText;
    this.titleEditText = titleEditText;
    this.titleTextView = titleTextView;
    this.titleTil = titleTil;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, the same as inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it receives addView.
   */
  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout's own root. parent is used
    // only to build layout params.
    View root = inflater.inflate(R.layout.activity_add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every child of rootView by id. A missing view stops the process at the error path, a
   * view of the wrong class throws ClassCastException, and a root that is not a ConstraintLayout
   * fails the final cast.
   */
  @NonNull
  public static ActivityAddNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is reassigned before each lookup, a break leaves it at the failing view. For
    // example, if everything up to note_til is found but ok_button is not, the message names
    // ok_button.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.interchange_imageView;
      ImageView interchangeImageView = ViewBindings.findChildViewById(rootView, id);
      if (interchangeImageView == null) {
        break missingId;
      }

      id = R.id.leitner;
      RadioButton leitner = ViewBindings.findChildViewById(rootView, id);
      if (leitner == null) {
        break missingId;
      }

      id = R.id.mic_body_imageButton;
      ImageButton micBodyImageButton = ViewBindings.findChildViewById(rootView, id);
      if (micBodyImageButton == null) {
        break missingId;
      }

      id = R.id.mic_title_imageButton;
      ImageButton micTitleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (micTitleImageButton == null) {
        break missingId;
      }

      id = R.id.motivational;
      RadioButton motivational = ViewBindings.findChildViewById(rootView, id);
      if (motivational == null) {
        break missingId;
      }

      id = R.id.note;
      RadioButton note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_editText;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.note_til;
      TextInputLayout noteTil = ViewBindings.findChildViewById(rootView, id);
      if (noteTil == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tag_editText;
      AutoCompleteTextView tagEditText = ViewBindings.findChildViewById(rootView, id);
      if (tagEditText == null) {
        break missingId;
      }

      id = R.id.title_editText;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.title_til;
      TextInputLayout titleTil = ViewBindings.findChildViewById(rootView, id);
      if (titleTil == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup; passing it means every field is available for the constructor.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityAddNoteBinding((ConstraintLayout) rootView, cancelButton,
          interchangeImageView, leitner, micBodyImageButton, micTitleImageButton, motivational,
          note, noteEditText, noteTil, okButton, radioGroup, tagEditText, titleEditText,
          titleTextView, titleTil, toolbar, view);
    }
    // Resolves the id to its package:type/entry resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a returned binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
