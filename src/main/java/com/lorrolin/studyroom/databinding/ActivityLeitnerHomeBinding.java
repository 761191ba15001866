/*
 * Wraps the view tree of the activity_leitner_home layout in an object that holds twelve of its
 * child views as typed, non-null public fields, including a RecyclerView and a Button. Both
 * inflate overloads inflate the layout and pass its root to bind, and bind can also wrap a tree
 * inflated elsewhere. bind looks each view up by id in a fixed order and builds the binding only
 * when all are present; otherwise it throws, naming the first missing id. Nothing in an instance
 * changes after construction.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ActivityLeitnerHomeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; getRoot returns it with
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once by the private constructor, which bind reaches
   * only after each lookup returned non-null, so no field of a built binding is null.
   */
  @NonNull
  public final TextView archivedCardsTextView;

  @NonNull
  public final TextView b1TextView;

  @NonNull
  public final TextView b2TextView;

  @NonNull
  public final TextView b3TextView;

  @NonNull
  public final TextView b4TextView;

  @NonNull
  public final TextView b5TextView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button reviewButton;

  @NonNull
  public final TextView todayCardsTextView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private so that bind is the only way to build an instance; the parameter order matches the
   * argument list in bind.
   */
  private ActivityLeitnerHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView archivedCardsTextView, @NonNull TextView b1TextView,
      @NonNull TextView b2TextView, @NonNull TextView b3TextView, @NonNull TextView b4TextView,
      @NonNull TextView b5TextView, @NonNull ConstraintLayout headerContainer,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RecyclerView recyclerView,
      @NonNull Button reviewButton, @NonNull TextView todayCardsTextView,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.archivedCardsTextView = archivedCardsTextView;
    this.b1TextView = b1TextView;
    this.b2TextView = b2TextView;
    this.b3TextView = b3TextView;
    this.b4TextView = b4TextView;
    this.b5TextView = b5TextView;
    this.headerContainer = headerContainer;
    this.linearLayoutCompat = linearLayoutCompat;
    this.recyclerView = recyclerView;
    this.reviewButton = reviewButton;
    this.todayCardsTextView = todayCardsTextView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes become layout parameters only when some
   * container later adds the view.
   */
  @NonNull
  public static ActivityLeitnerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since parent.addView is
   * then called.
   */
  @NonNull
  public static ActivityLeitnerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout parameters suited to it
    // without attaching; attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_leitner_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow alphabetical order of the id names, so if several views are absent only the
   * first in that order is reported.
   */
  @NonNull
  public static ActivityLeitnerHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // holding the id of the lookup that failed.
    missingId: {
      id = R.id.archived_cards_textView;
      TextView archivedCardsTextView = ViewBindings.findChildViewById(rootView, id);
      if (archivedCardsTextView == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is cast to TextView at this assignment; a view
      // of another class with this id raises ClassCastException rather than the missing-view
      // message.
      id = R.id.b1_textView;
      TextView b1TextView = ViewBindings.findChildViewById(rootView, id);
      if (b1TextView == null) {
        break missingId;
      }

      id = R.id.b2_textView;
      TextView b2TextView = ViewBindings.findChildViewById(rootView, id);
      if (b2TextView == null) {
        break missingId;
      }

      id = R.id.b3_textView;
      TextView b3TextView = ViewBindings.findChildViewById(rootView, id);
      if (b3TextView == null) {
        break missingId;
      }

      id = R.id.b4_textView;
      TextView b4TextView = ViewBindings.findChildViewById(rootView, id);
      if (b4TextView == null) {
        break missingId;
      }

      id = R.id.b5_textView;
      TextView b5TextView = ViewBindings.findChildViewById(rootView, id);
      if (b5TextView == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.review_button;
      Button reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.today_cards_textView;
      TextView todayCardsTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayCardsTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root class fails
      // here after all twelve lookups succeeded.
      return new ActivityLeitnerHomeBinding((ConstraintLayout) rootView, archivedCardsTextView,
          b1TextView, b2TextView, b3TextView, b4TextView, b5TextView, headerContainer,
          linearLayoutCompat, recyclerView, reviewButton, todayCardsTextView, toolbarTitle);
    }
    // The name has the form package:type/entry. For example, a missing review_button gives
    // "Missing required view with ID: com.lorrolin.studyroom:id/review_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps any caller from getting a binding with missing
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
