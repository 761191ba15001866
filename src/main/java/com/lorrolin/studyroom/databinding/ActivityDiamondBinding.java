/*
 * Wraps the activity_diamond layout. inflate builds the view tree from that layout resource and
 * passes it to bind. bind finds six required child views by id and stores them, with the
 * ConstraintLayout root, in the final fields of a new instance. Callers may also call bind
 * directly on a tree inflated elsewhere. If the tree lacks any of the six ids, bind throws rather
 * than returning a partly filled binding.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ActivityDiamondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button inviteFriendsTextView;

  @NonNull
  public final TextView note0TextView;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before construction.
   */
  private ActivityDiamondBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button inviteFriendsTextView, @NonNull TextView note0TextView,
      @NonNull TextView noteTextView, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar2) {
    this.rootView = rootView;
    this.inviteFriendsTextView = inviteFriendsTextView;
    this.note0TextView = note0TextView;
    this.noteTextView = noteTextView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiamondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater itself never attaches the tree. When
    // attachToParent is true, addView below attaches it. A non-null parent still lets the inflater
    // derive the root's layout parameters from it.
    View root = inflater.inflate(R.layout.activity_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiamondBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so only the first missing id is reported. If both note_textView
    // and toolbar2 were absent, the message would name note_textView alone.
    missingId: {
      id = R.id.invite_friends_textView;
      Button inviteFriendsTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsTextView == null) {
        break missingId;
      }

      id = R.id.note0_textView;
      TextView note0TextView = ViewBindings.findChildViewById(rootView, id);
      if (note0TextView == null) {
        break missingId;
      }

      id = R.id.note_textView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The cast assumes the tree's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, even after all six lookups succeed.
      return new ActivityDiamondBinding((ConstraintLayout) rootView, inviteFriendsTextView,
          note0TextView, noteTextView, recyclerView, titleTextView, toolbar2);
    }
    // getResourceName gives the full package:type/entry name, so the message names the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
