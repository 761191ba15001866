/*
 * Gives typed access to the seventeen views of the activity_register_adviser layout, whose root is
 * a ScrollView. The inflate overloads build that layout and pass the root to bind. bind resolves
 * each view by ID in a fixed order and passes them to the private constructor, which stores them
 * in final fields. A missing view stops bind with a NullPointerException naming its ID, so a
 * returned binding never holds a null view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityRegisterAdviserBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ScrollView; getRoot is the only way out.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each text field and its TextInputLayout are looked up separately by their own IDs; bind does
   * not check that one sits inside the other.
   */
  @NonNull
  public final EditText cardNumberEditText;

  @NonNull
  public final TextInputLayout cardNumberTextInputLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final TextInputLayout descriptionTextInputLayout;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CheckBox isActiveCheckBox;

  @NonNull
  public final CheckBox isPrivateCheckBox;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextInputLayout nameTextInputLayout;

  @NonNull
  public final EditText numberEditText;

  @NonNull
  public final TextInputLayout numberTextInputLayout;

  /**
   * Typed as CircleImageView, so a view with this ID of a different class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView photoCircleImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar2;

  /**
   * Reachable only from bind, after every argument has been found, so it stores them without
   * checking.
   */
  private ActivityRegisterAdviserBinding(@NonNull ScrollView rootView,
      @NonNull EditText cardNumberEditText, @NonNull TextInputLayout cardNumberTextInputLayout,
      @NonNull Button confirmButton, @NonNull EditText descriptionEditText,
      @NonNull TextInputLayout descriptionTextInputLayout, @NonNull EditText emailEditText,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull AppCompatImageView imageView,
      @NonNull CheckBox isActiveCheckBox, @NonNull CheckBox isPrivateCheckBox,
      @NonNull EditText nameEditText, @NonNull TextInputLayout nameTextInputLayout,
      @NonNull EditText numberEditText, @NonNull TextInputLayout numberTextInputLayout,
      @NonNull CircleImageView photoCircleImageView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar2) {
    this.rootView = rootView;
    this.cardNumberEditText = cardNumberEditText;
    this.cardNumberTextInputLayout = cardNumberTextInputLayout;
    this.confirmButton = confirmButton;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextInputLayout = descriptionTextInputLayout;
    this.emailEditText = emailEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.imageView = imageView;
    this.isActiveCheckBox = isActiveCheckBox;
    this.isPrivateCheckBox = isPrivateCheckBox;
    this.nameEditText = nameEditText;
    this.nameTextInputLayout = nameTextInputLayout;
    this.numberEditText = numberEditText;
    this.numberTextInputLayout = numberTextInputLayout;
    this.photoCircleImageView = photoCircleImageView;
    this.titleTextView = titleTextView;
    this.toolbar2 = toolbar2;
  }

  /**
   * Returns the ScrollView root itself, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; the root then gets layout parameters only when
   * the caller adds it to a container.
   */
  @NonNull
  public static ActivityRegisterAdviserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and then added by hand when attachToParent is true, so
   * bind sees the same root in both cases. With true, parent must be non-null, and the root is
   * already added if bind then throws.
   */
  @NonNull
  public static ActivityRegisterAdviserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create fitting layout parameters for the root;
    // false keeps it from attaching here.
    View root = inflater.inflate(R.layout.activity_register_adviser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view of this layout. If the root is not a ScrollView, the cast in
   * the final return throws ClassCastException, even after all seventeen lookups succeed.
   */
  @NonNull
  public static ActivityRegisterAdviserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes the ID into id before the lookup, so a break leaves id naming the missing
    // view. Example: if email_textInputLayout is absent, the six lookups before it succeed and the
    // exception reports R.id.email_textInputLayout. Views later in the order are not checked once
    // one is missing.
    missingId: {
      id = R.id.card_number_editText;
      // The lookup covers views below rootView; the inferred type EditText is enforced by a cast,
      // so a view of another class with this ID throws ClassCastException.
      EditText cardNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEditText == null) {
        break missingId;
      }

      id = R.id.card_number_textInputLayout;
      TextInputLayout cardNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextInputLayout == null) {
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

      id = R.id.email_editText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_textInputLayout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.is_active_checkBox;
      CheckBox isActiveCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isActiveCheckBox == null) {
        break missingId;
      }

      id = R.id.is_private_checkBox;
      CheckBox isPrivateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isPrivateCheckBox == null) {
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

      id = R.id.number_editText;
      EditText numberEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberEditText == null) {
        break missingId;
      }

      id = R.id.number_textInputLayout;
      TextInputLayout numberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberTextInputLayout == null) {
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

      // Reached only when all seventeen views were found. The argument order has to match the
      // constructor's parameters, since many share a type and a swap would compile.
      return new ActivityRegisterAdviserBinding((ScrollView) rootView, cardNumberEditText,
          cardNumberTextInputLayout, confirmButton, descriptionEditText, descriptionTextInputLayout,
          emailEditText, emailTextInputLayout, imageView, isActiveCheckBox, isPrivateCheckBox,
          nameEditText, nameTextInputLayout, numberEditText, numberTextInputLayout,
          photoCircleImageView, titleTextView, toolbar2);
    }
    // Turns the numeric ID left in id into its package:type/entry name for the message; an ID
    // these resources do not know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time, before any field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
