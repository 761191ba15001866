/*
 * Binds the item_bg_sound layout, a sound row with a check box, description and favourite icon.
 * The row also has separate play and download areas, a Material circular progress indicator and a
 * progress text. inflate creates the tree and bind finds all nine children by id in field order,
 * failing on the first one missing. A returned binding therefore always holds all nine views, and
 * getRoot gives the row's top container.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ItemBgSoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final TextView descTextView;

  /**
   * A nested ConstraintLayout that groups the download icon area, separate from playContainer and
   * from the root.
   */
  @NonNull
  public final ConstraintLayout downloadContainer;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final AppCompatImageView faveImageView;

  @NonNull
  public final ConstraintLayout playContainer;

  @NonNull
  public final ImageView playImageView;

  @NonNull
  public final TextView progressTextView;

  /**
   * Parameters must follow the field order. Two ConstraintLayouts and two ImageViews sit among
   * them, so a swapped pair would compile but bind the wrong containers or icons.
   */
  private ItemBgSoundBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull TextView descTextView, @NonNull ConstraintLayout downloadContainer,
      @NonNull ImageView downloadImageView, @NonNull AppCompatImageView faveImageView,
      @NonNull ConstraintLayout playContainer, @NonNull ImageView playImageView,
      @NonNull TextView progressTextView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.circularProgressIndicator = circularProgressIndicator;
    this.descTextView = descTextView;
    this.downloadContainer = downloadContainer;
    this.downloadImageView = downloadImageView;
    this.faveImageView = faveImageView;
    this.playContainer = playContainer;
    this.playImageView = playImageView;
    this.progressTextView = progressTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBgSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBgSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root parent-based layout params
    // while still returning the root for bind.
    View root = inflater.inflate(R.layout.item_bg_sound, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBgSoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block lands on the throw with id naming the view that could not be
    // found.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      // The generic lookup is cast to the Material CircularProgressIndicator class on assignment,
      // so a view of another type under this id throws ClassCastException.
      CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.desc_textView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.download_container;
      ConstraintLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.download_imageView;
      ImageView downloadImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageView == null) {
        break missingId;
      }

      id = R.id.fave_imageView;
      // The declared type is AppCompatImageView, so a plain ImageView under this id would fail the
      // cast on assignment rather than return null.
      AppCompatImageView faveImageView = ViewBindings.findChildViewById(rootView, id);
      if (faveImageView == null) {
        break missingId;
      }

      id = R.id.play_container;
      ConstraintLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.play_imageView;
      ImageView playImageView = ViewBindings.findChildViewById(rootView, id);
      if (playImageView == null) {
        break missingId;
      }

      id = R.id.progress_textView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      // Executed only when all nine lookups returned views; the root cast still throws if the root
      // is not a ConstraintLayout.
      return new ItemBgSoundBinding((ConstraintLayout) rootView, checkBox,
          circularProgressIndicator, descTextView, downloadContainer, downloadImageView,
          faveImageView, playContainer, playImageView, progressTextView);
    }
    // Only the first missing id in lookup order appears in the message, even if more are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
