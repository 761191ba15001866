/*
 * Binds the item_note layout, whose root is a SwipeLayout, to typed fields for its delete and edit
 * buttons, containers and three text views. The inflate overloads create R.layout.item_note and
 * hand the root to bind. bind finds seven children by id, takes the root itself as rvSwipeLayout,
 * and builds the binding only if every lookup succeeds. An absent id makes bind throw with that
 * id's name instead of returning.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.R;

public final class ItemNoteBinding implements ViewBinding {
  /**
   * Returned by getRoot; rvSwipeLayout holds this same SwipeLayout.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final AppCompatImageButton editImageButton;

  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final TextView noteTextView;

  /**
   * Not a child: bind casts the root into this field, so it equals getRoot().
   */
  @NonNull
  public final SwipeLayout rvSwipeLayout;

  @NonNull
  public final TextView tagTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemNoteBinding(@NonNull SwipeLayout rootView, @NonNull LinearLayout bottomWrapper,
      @NonNull ImageButton deleteImageButton, @NonNull AppCompatImageButton editImageButton,
      @NonNull ConstraintLayout frontContainer, @NonNull TextView noteTextView,
      @NonNull SwipeLayout rvSwipeLayout, @NonNull TextView tagTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.frontContainer = frontContainer;
    this.noteTextView = noteTextView;
    this.rvSwipeLayout = rvSwipeLayout;
    this.tagTextView = tagTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes produce no layout params.
   */
  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and then adds the root with addView when attachToParent is true, so
   * a true flag requires a non-null parent.
   */
  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // A null lookup breaks out with id holding the failed id, and the code after the block turns
    // that id into an exception. If tag_textView is absent, the five earlier lookups and the root
    // cast succeed, id becomes R.id.tag_textView, and the message names tag_textView;
    // title_textView is never checked.
    missingId: {
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.delete_imageButton;
      ImageButton deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.edit_imageButton;
      AppCompatImageButton editImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageButton == null) {
        break missingId;
      }

      id = R.id.front_container;
      ConstraintLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
      if (frontContainer == null) {
        break missingId;
      }

      id = R.id.note_textView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      // The root must be a SwipeLayout, or this cast throws ClassCastException before tag_textView
      // and title_textView are looked up.
      SwipeLayout rvSwipeLayout = (SwipeLayout) rootView;

      id = R.id.tag_textView;
      TextView tagTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemNoteBinding((SwipeLayout) rootView, bottomWrapper, deleteImageButton,
          editImageButton, frontContainer, noteTextView, rvSwipeLayout, tagTextView, titleTextView);
    }
    // getResourceName gives the readable name of the id that failed, which the exception message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
