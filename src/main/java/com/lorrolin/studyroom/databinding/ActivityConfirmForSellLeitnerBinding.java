/*
 * Binds the activity_confirm_for_sell_leitner layout to nine typed child views under a
 * ConstraintLayout root. inflate creates the tree and hands its root to bind. bind resolves each
 * ID in turn and throws on the first one missing, so a returned binding always has every field
 * set.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ActivityConfirmForSellLeitnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText descEditText;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final EditText priceEditText;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, after all nine lookups have succeeded.
   */
  private ActivityConfirmForSellLeitnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText descEditText, @NonNull ConstraintLayout headerContainer,
      @NonNull EditText priceEditText, @NonNull TextView priceTextView,
      @NonNull RecyclerView recyclerView, @NonNull Button submitButton,
      @NonNull TextView textView6, @NonNull EditText titleEditText, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.descEditText = descEditText;
    this.headerContainer = headerContainer;
    this.priceEditText = priceEditText;
    this.priceTextView = priceTextView;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
    this.textView6 = textView6;
    this.titleEditText = titleEditText;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmForSellLeitnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmForSellLeitnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root, and the optional addView below
    // attaches it; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_confirm_for_sell_leitner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmForSellLeitnerBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so the error path can report which one was missing.
    int id;
    missingId: {
      id = R.id.desc_editText;
      EditText descEditText = ViewBindings.findChildViewById(rootView, id);
      if (descEditText == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.price_editText;
      EditText priceEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // Only the reference is captured; no adapter or layout manager is set by the binding.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.title_editText;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityConfirmForSellLeitnerBinding((ConstraintLayout) rootView, descEditText,
          headerContainer, priceEditText, priceTextView, recyclerView, submitButton, textView6,
          titleEditText, toolbarTitle);
    }
    // Reached only by a break above; id then holds the first ID whose lookup returned null, turned
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
