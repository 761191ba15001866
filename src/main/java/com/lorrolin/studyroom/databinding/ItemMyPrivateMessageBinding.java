/*
 * Gives callers typed references to the views of the item_my_private_message layout, so they need
 * no lookups of their own. Either inflate overload builds R.layout.item_my_private_message and
 * hands the root to bind. bind can also be called on a tree that is already inflated; it finds
 * each required child by id and passes them all to the private constructor. The root must be a
 * ConstraintLayout, and every id bind looks up must be present, or bind throws instead of
 * returning a partly filled binding. All fields are final and set once, so a binding stays tied to
 * the one tree it was made from.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ItemMyPrivateMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind assigns this same object to mainContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and getRoot() refer to
   * one view.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final FloatingActionButton playStopFab;

  @NonNull
  public final View replyBorder;

  @NonNull
  public final ConstraintLayout replyBoxContainer;

  @NonNull
  public final TextView replyToMsgTextView;

  @NonNull
  public final TextView replyToNameTextView;

  @NonNull
  public final ImageButton seenImageButton;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final LinearLayout voiceContainer;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so no
   * argument arrives as null.
   */
  private ItemMyPrivateMessageBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull TextView dateTextView, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout3,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView messageTextView,
      @NonNull FloatingActionButton playStopFab, @NonNull View replyBorder,
      @NonNull ConstraintLayout replyBoxContainer, @NonNull TextView replyToMsgTextView,
      @NonNull TextView replyToNameTextView, @NonNull ImageButton seenImageButton,
      @NonNull TextView timeTextView, @NonNull LinearLayout voiceContainer) {
    this.rootView = rootView;
    this.border = border;
    this.dateTextView = dateTextView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.linearLayout3 = linearLayout3;
    this.mainContainer = mainContainer;
    this.messageTextView = messageTextView;
    this.playStopFab = playStopFab;
    this.replyBorder = replyBorder;
    this.replyBoxContainer = replyBoxContainer;
    this.replyToMsgTextView = replyToMsgTextView;
    this.replyToNameTextView = replyToNameTextView;
    this.seenImageButton = seenImageButton;
    this.timeTextView = timeTextView;
    this.voiceContainer = voiceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_* attributes are not
   * turned into layout params until the caller supplies a container.
   */
  @NonNull
  public static ItemMyPrivateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params that suit it, and the
   * inflater never attaches. Attaching happens afterwards through addView when attachToParent is
   * true, so a true flag needs a non-null parent.
   */
  @NonNull
  public static ItemMyPrivateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_private_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyPrivateMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // Control leaves this labelled block without returning only through a break, so the code after
    // it runs just when a lookup returned null, and id still holds the id that failed. If
    // date_textView is absent, border is found, id becomes R.id.date_textView, the lookup returns
    // null, and the exception names date_textView; the views after it are never checked.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // The root stands in for mainContainer. The cast throws ClassCastException if the root is
      // not a ConstraintLayout, and it runs before the later children are looked up.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.play_stop_fab;
      FloatingActionButton playStopFab = ViewBindings.findChildViewById(rootView, id);
      if (playStopFab == null) {
        break missingId;
      }

      id = R.id.reply_border;
      View replyBorder = ViewBindings.findChildViewById(rootView, id);
      if (replyBorder == null) {
        break missingId;
      }

      id = R.id.reply_box_container;
      ConstraintLayout replyBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyBoxContainer == null) {
        break missingId;
      }

      id = R.id.reply_to_msg_textView;
      TextView replyToMsgTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyToMsgTextView == null) {
        break missingId;
      }

      id = R.id.reply_to_name_textView;
      TextView replyToNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyToNameTextView == null) {
        break missingId;
      }

      id = R.id.seen_imageButton;
      ImageButton seenImageButton = ViewBindings.findChildViewById(rootView, id);
      if (seenImageButton == null) {
        break missingId;
      }

      id = R.id.time_textView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.voice_container;
      LinearLayout voiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups succeeded.
      return new ItemMyPrivateMessageBinding((ConstraintLayout) rootView, border, dateTextView,
          imageButton, imageView, linearLayout3, mainContainer, messageTextView, playStopFab,
          replyBorder, replyBoxContainer, replyToMsgTextView, replyToNameTextView, seenImageButton,
          timeTextView, voiceContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
