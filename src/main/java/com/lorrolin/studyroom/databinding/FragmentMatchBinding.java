/*
 * Binds the match layout to typed fields for its ten required views: image views, two
 * CircleImageView avatars, two AppCompatTextView labels, a nested ConstraintLayout and a
 * RecyclerView. inflate builds the view tree and passes it to bind, which searches for each child
 * by id in declaration order. The binding is constructed only after all ten are found. A single
 * absent view aborts the whole bind with a NullPointerException naming it, so no partly filled
 * binding exists, and the root itself must be a ConstraintLayout for the final cast to succeed.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * A second ConstraintLayout found beneath the root; it is a different view from rootView even
   * though both have the same type.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView fightImageView;

  @NonNull
  public final ImageView hostCharImageView;

  /**
   * CircleImageView comes from the de.hdodenhof library; a plain ImageView under this id would
   * fail the cast when bind assigns it.
   */
  @NonNull
  public final CircleImageView hostImage;

  @NonNull
  public final AppCompatTextView hostNameTextView;

  @NonNull
  public final ImageView joinCharImageView;

  @NonNull
  public final CircleImageView joinImage;

  @NonNull
  public final AppCompatTextView joinNameTextView;

  @NonNull
  public final RecyclerView roundRecyclerView;

  /**
   * Only bind calls this, after checking all ten views for null.
   */
  private FragmentMatchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView fightImageView,
      @NonNull ImageView hostCharImageView, @NonNull CircleImageView hostImage,
      @NonNull AppCompatTextView hostNameTextView, @NonNull ImageView joinCharImageView,
      @NonNull CircleImageView joinImage, @NonNull AppCompatTextView joinNameTextView,
      @NonNull RecyclerView roundRecyclerView) {
    this.rootView = rootView;
    this.bg = bg;
    this.constraintLayout3 = constraintLayout3;
    this.fightImageView = fightImageView;
    this.hostCharImageView = hostCharImageView;
    this.hostImage = hostImage;
    this.hostNameTextView = hostNameTextView;
    this.joinCharImageView = joinCharImageView;
    this.joinImage = joinImage;
    this.joinNameTextView = joinNameTextView;
    this.roundRecyclerView = roundRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for that
    // parent without adding the root; the optional addView follows.
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first null. For example, if host_image is missing,
    // bg through host_char_imageView have been found, the five lookups after it never run, and the
    // exception names host_image.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.fight_imageView;
      ImageView fightImageView = ViewBindings.findChildViewById(rootView, id);
      if (fightImageView == null) {
        break missingId;
      }

      id = R.id.host_char_imageView;
      ImageView hostCharImageView = ViewBindings.findChildViewById(rootView, id);
      if (hostCharImageView == null) {
        break missingId;
      }

      id = R.id.host_image;
      CircleImageView hostImage = ViewBindings.findChildViewById(rootView, id);
      if (hostImage == null) {
        break missingId;
      }

      id = R.id.host_name_textView;
      AppCompatTextView hostNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (hostNameTextView == null) {
        break missingId;
      }

      id = R.id.join_char_imageView;
      ImageView joinCharImageView = ViewBindings.findChildViewById(rootView, id);
      if (joinCharImageView == null) {
        break missingId;
      }

      id = R.id.join_image;
      CircleImageView joinImage = ViewBindings.findChildViewById(rootView, id);
      if (joinImage == null) {
        break missingId;
      }

      id = R.id.join_name_textView;
      AppCompatTextView joinNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinNameTextView == null) {
        break missingId;
      }

      id = R.id.round_recyclerView;
      RecyclerView roundRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roundRecyclerView == null) {
        break missingId;
      }

      return new FragmentMatchBinding((ConstraintLayout) rootView, bg, constraintLayout3,
          fightImageView, hostCharImageView, hostImage, hostNameTextView, joinCharImageView,
          joinImage, joinNameTextView, roundRecyclerView);
    }
    // Only reached through a break; id is the one that failed, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
