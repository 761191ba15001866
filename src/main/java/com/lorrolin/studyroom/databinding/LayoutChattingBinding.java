/*
 * Binds the layout_chatting layout, rooted at a LinearLayout, to two image views, an inner
 * LinearLayout and a RecyclerView. bind finds the four children by id in a fixed order and throws
 * a NullPointerException naming the first absent one, so a returned binding has every field
 * non-null. Both inflate overloads only build the tree and pass it to bind.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class LayoutChattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewMenu;

  @NonNull
  public final ImageView imageViewTitleIcon;

  /**
   * Found by id under the root. It is a separate field from rootView, which holds the root
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView messagesRecyclerView;

  private LayoutChattingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewMenu,
      @NonNull ImageView imageViewTitleIcon, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView messagesRecyclerView) {
    this.rootView = rootView;
    this.imageViewMenu = imageViewMenu;
    this.imageViewTitleIcon = imageViewTitleIcon;
    this.linearLayout = linearLayout;
    this.messagesRecyclerView = messagesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the inflated view. When attachToParent is true, addView
    // attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_chatting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChattingBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its id.
    int id;
    missingId: {
      // Order decides the error: if imageViewMenu and messages_recyclerView are both absent, the
      // message names imageViewMenu because the block breaks at the first failed check.
      id = R.id.imageViewMenu;
      ImageView imageViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu == null) {
        break missingId;
      }

      id = R.id.imageViewTitleIcon;
      ImageView imageViewTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitleIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.messages_recyclerView;
      RecyclerView messagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messagesRecyclerView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new LayoutChattingBinding((LinearLayout) rootView, imageViewMenu, imageViewTitleIcon,
          linearLayout, messagesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
