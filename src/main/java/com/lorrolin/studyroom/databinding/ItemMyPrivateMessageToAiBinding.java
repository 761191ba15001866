/*
 * Binds the item_my_private_message_to_ai layout to one typed field per required child, with the
 * ConstraintLayout root reachable through getRoot. The inflate overloads build
 * R.layout.item_my_private_message_to_ai and pass the root to bind. bind looks up sixteen child
 * ids in alphabetical order of field name and hands the views to the private constructor. The
 * first id that is absent stops bind with an exception that names it, so a binding is never
 * returned with a null field. Each binding keeps fixed references into the single tree it was made
 * from.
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

public final class ItemMyPrivateMessageToAiBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; no public field is set to the root here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  /**
   * Found by id beneath the root like the other children, so a layout without conLay fails bind.
   */
  @NonNull
  public final ConstraintLayout conLay;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout3;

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
  public final ImageView ttsImageView;

  @NonNull
  public final LinearLayout voiceContainer;

  /**
   * Called only from bind, after all sixteen lookups have produced views, so every parameter is
   * non-null.
   */
  private ItemMyPrivateMessageToAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border, @NonNull ConstraintLayout conLay, @NonNull TextView dateTextView,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout3, @NonNull TextView messageTextView,
      @NonNull FloatingActionButton playStopFab, @NonNull View replyBorder,
      @NonNull ConstraintLayout replyBoxContainer, @NonNull TextView replyToMsgTextView,
      @NonNull TextView replyToNameTextView, @NonNull ImageButton seenImageButton,
      @NonNull TextView timeTextView, @NonNull ImageView ttsImageView,
      @NonNull LinearLayout voiceContainer) {
    this.rootView = rootView;
    this.border = border;
    this.conLay = conLay;
    this.dateTextView = dateTextView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.linearLayout3 = linearLayout3;
    this.messageTextView = messageTextView;
    this.playStopFab = playStopFab;
    this.replyBorder = replyBorder;
    this.replyBoxContainer = replyBoxContainer;
    this.replyToMsgTextView = replyToMsgTextView;
    this.replyToNameTextView = replyToNameTextView;
    this.seenImageButton = seenImageButton;
    this.timeTextView = timeTextView;
    this.ttsImageView = ttsImageView;
    this.voiceContainer = voiceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root's layout_* attributes produce no layout params
   * at this point.
   */
  @NonNull
  public static ItemMyPrivateMessageToAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and parent only shapes the root's layout params.
   * When attachToParent is true, addView attaches the root afterwards, which requires parent to be
   * non-null.
   */
  @NonNull
  public static ItemMyPrivateMessageToAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_private_message_to_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the root of this layout, because the lookups search beneath it and
   * the constructor call casts it to ConstraintLayout.
   */
  @NonNull
  public static ItemMyPrivateMessageToAiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // Each failed lookup breaks out of this block with id set to the id that was just tried, and a
    // successful pass returns from inside the block. If tts_imageView is missing, the fifteen
    // earlier lookups succeed, id becomes R.id.tts_imageView, the lookup yields null, and the
    // exception names tts_imageView; voice_container is never checked.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.conLay;
      ConstraintLayout conLay = ViewBindings.findChildViewById(rootView, id);
      if (conLay == null) {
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

      id = R.id.tts_imageView;
      ImageView ttsImageView = ViewBindings.findChildViewById(rootView, id);
      if (ttsImageView == null) {
        break missingId;
      }

      id = R.id.voice_container;
      LinearLayout voiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only after all sixteen children were found.
      return new ItemMyPrivateMessageToAiBinding((ConstraintLayout) rootView, border, conLay,
          dateTextView, imageButton, imageView, linearLayout3, messageTextView, playStopFab,
          replyBorder, replyBoxContainer, replyToMsgTextView, replyToNameTextView,
          seenImageButton, timeTextView, ttsImageView, voiceContainer);
    }
    // Converts the failing numeric id into its resource name for the message; the error is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
