/*
 * Connects the item_flash_card layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind. bind finds ten child views by ID and stores them, with the
 * root, in a new instance whose fields never change afterwards. Callers reach the SwipeLayout root
 * through getRoot and each child through a public final field. bind can also be called directly on
 * a root that was inflated elsewhere, as long as that root is a SwipeLayout and contains every ID.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class ItemFlashCardBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageView alreadySubmittedImageView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final AppCompatImageButton editImageButton;

  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final TextView tagTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view;

  /**
   * Private, so the only way to get an instance is bind, and bind never calls this with a null
   * child.
   */
  private ItemFlashCardBinding(@NonNull SwipeLayout rootView,
      @NonNull ImageView alreadySubmittedImageView, @NonNull LinearLayout bottomWrapper,
      @NonNull CheckBox checkbox, @NonNull ImageButton deleteImageButton,
      @NonNull AppCompatImageButton editImageButton, @NonNull ConstraintLayout frontContainer,
      @NonNull TextView noteTextView, @NonNull TextView tagTextView,
      @NonNull TextView titleTextView, @NonNull View view) {
    this.rootView = rootView;
    this.alreadySubmittedImageView = alreadySubmittedImageView;
    this.bottomWrapper = bottomWrapper;
    this.checkbox = checkbox;
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.frontContainer = frontContainer;
    this.noteTextView = noteTextView;
    this.tagTextView = tagTextView;
    this.titleTextView = titleTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root gets no layout parameters from a container and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater returns the layout's own root instead of
    // parent, and that root is what bind needs. A non-null parent still supplies layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.item_flash_card, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null when attachToParent is
    // true, otherwise this addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, naming its ID.
    int id;
    // The lookups run in this fixed order, so when several IDs are absent only the first one
    // reached, already_submitted_imageView before the rest, is named in the error.
    missingId: {
      id = R.id.already_submitted_imageView;
      ImageView alreadySubmittedImageView = ViewBindings.findChildViewById(rootView, id);
      if (alreadySubmittedImageView == null) {
        break missingId;
      }

      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the layout root is a SwipeLayout. A root of another type passes all ten
      // child checks and then fails here with a ClassCastException.
      return new ItemFlashCardBinding((SwipeLayout) rootView, alreadySubmittedImageView,
          bottomWrapper, checkbox, deleteImageButton, editImageButton, frontContainer, noteTextView,
          tagTextView, titleTextView, view);
    }
    // id still holds the ID whose lookup returned null, because each step assigns it before
    // searching. getResourceName turns that ID into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
