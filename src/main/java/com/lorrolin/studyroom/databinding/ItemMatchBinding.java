/*
 * Binds the item_match layout: two sides, host and join, each made of a CircleImageView, an
 * AppCompatImageView and an AppCompatTextView, plus fightImageView, all under a ConstraintLayout
 * root. inflate creates the tree and passes it to bind. bind looks up the seven children in
 * declaration order and either returns a binding that holds them all or throws
 * NullPointerException naming the first id it could not find. The fields are final, so a binding
 * always refers to the views of the single tree it was built from; a different tree needs a fresh
 * bind call.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fightImageView;

  /**
   * Held as AppCompatImageView, so the view under host_crown must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView hostCrown;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, so the layout must
   * declare that exact class, or a subclass of it, for host_image.
   */
  @NonNull
  public final CircleImageView hostImage;

  @NonNull
  public final AppCompatTextView hostNameTextView;

  @NonNull
  public final AppCompatImageView joinCrown;

  @NonNull
  public final CircleImageView joinImage;

  @NonNull
  public final AppCompatTextView joinNameTextView;

  private ItemMatchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fightImageView,
      @NonNull AppCompatImageView hostCrown, @NonNull CircleImageView hostImage,
      @NonNull AppCompatTextView hostNameTextView, @NonNull AppCompatImageView joinCrown,
      @NonNull CircleImageView joinImage, @NonNull AppCompatTextView joinNameTextView) {
    this.rootView = rootView;
    this.fightImageView = fightImageView;
    this.hostCrown = hostCrown;
    this.hostImage = hostImage;
    this.hostNameTextView = hostNameTextView;
    this.joinCrown = joinCrown;
    this.joinImage = joinImage;
    this.joinNameTextView = joinNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is appended to parent's children. The caller must not add
   * it again: adding a view that already has a parent throws IllegalStateException.
   */
  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The host views are checked before the join views. A layout missing both host_image and
      // join_image therefore reports host_image.
      id = R.id.fight_imageView;
      ImageView fightImageView = ViewBindings.findChildViewById(rootView, id);
      if (fightImageView == null) {
        break missingId;
      }

      id = R.id.host_crown;
      AppCompatImageView hostCrown = ViewBindings.findChildViewById(rootView, id);
      if (hostCrown == null) {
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

      id = R.id.join_crown;
      AppCompatImageView joinCrown = ViewBindings.findChildViewById(rootView, id);
      if (joinCrown == null) {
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

      // The cast requires the root of item_match to be a ConstraintLayout; a different root class
      // throws ClassCastException here.
      return new ItemMatchBinding((ConstraintLayout) rootView, fightImageView, hostCrown, hostImage,
          hostNameTextView, joinCrown, joinImage, joinNameTextView);
    }
    // Gives a name such as "com.lorrolin.studyroom:id/join_crown" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
