/*
 * Binds the family activity layout: inflate builds R.layout.activity_my_family and passes its root
 * to bind. bind resolves twelve children by id into final fields, among them two radio buttons and
 * their RadioGroup, a text field, two buttons and a CodeScannerView. It does so for freshly
 * inflated and existing trees alike, stopping at the first absent id and throwing with that id's
 * resource name. A binding that is returned therefore has all twelve fields set.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.lorrolin.studyroom.R;

public final class ActivityMyFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton child;

  @NonNull
  public final Button createFamilyButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ConstraintLayout joinContainer;

  @NonNull
  public final Button joinFamilyButton;

  /**
   * A RadioButton from the layout; it shares the name parent with the ViewGroup argument of
   * inflate, but the two are unrelated, since inflate is static and never reads this field.
   */
  @NonNull
  public final RadioButton parent;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Only found by id in bind; nothing in this class starts or configures the scanner.
   */
  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityMyFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton child, @NonNull Button createFamilyButton, @NonNull EditText editText,
      @NonNull ConstraintLayout headerContainer, @NonNull ConstraintLayout joinContainer,
      @NonNull Button joinFamilyButton, @NonNull RadioButton parent,
      @NonNull RadioGroup radioGroup, @NonNull CodeScannerView scannerView,
      @NonNull TextView textView21, @NonNull TextView textView24, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.child = child;
    this.createFamilyButton = createFamilyButton;
    this.editText = editText;
    this.headerContainer = headerContainer;
    this.joinContainer = joinContainer;
    this.joinFamilyButton = joinFamilyButton;
    this.parent = parent;
    this.radioGroup = radioGroup;
    this.scannerView = scannerView;
    this.textView21 = textView21;
    this.textView24 = textView24;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent here is the container ViewGroup, not the radio button field; it only supplies layout
   * params to the inflater and must be non-null when attachToParent is true, because addView is
   * then called on it.
   */
  @NonNull
  public static ActivityMyFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFamilyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow this order and halt at the first miss, so with both scanner_view and
      // toolbar_title absent only scanner_view is reported.
      id = R.id.child;
      RadioButton child = ViewBindings.findChildViewById(rootView, id);
      if (child == null) {
        break missingId;
      }

      id = R.id.create_family_button;
      Button createFamilyButton = ViewBindings.findChildViewById(rootView, id);
      if (createFamilyButton == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.join_container;
      ConstraintLayout joinContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinContainer == null) {
        break missingId;
      }

      id = R.id.join_family_button;
      Button joinFamilyButton = ViewBindings.findChildViewById(rootView, id);
      if (joinFamilyButton == null) {
        break missingId;
      }

      // Resolves the radio button with id parent; it is passed on as the constructor argument of
      // the same name and becomes the binding's parent field.
      id = R.id.parent;
      RadioButton parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityMyFamilyBinding((ConstraintLayout) rootView, child, createFamilyButton,
          editText, headerContainer, joinContainer, joinFamilyButton, parent, radioGroup,
          scannerView, textView21, textView24, toolbarTitle);
    }
    // For a failure at textView24, id still holds R.id.textView24, and its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
