/*
 * Binds the item_messages_others layout to public final fields. The layout has a ConstraintLayout
 * root and seventeen bound children: a CircleImageView, two further ImageViews, name, date,
 * message, like and dislike TextViews with their counts, two plain Views named border and
 * reply_border, a nested reply_box_container with reply-to name and message TextViews, and a
 * report ImageButton. An instance comes either from inflate, which creates the root and then calls
 * bind, or from bind on a root already inflated from this layout. bind finds each child by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. The root is
 * held twice, as rootView and as mainContainer, and only the other sixteen children are looked up.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMessagesOthersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view type with id border satisfies the lookup; bind checks only
   * that it exists.
   */
  @NonNull
  public final View border;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dislikeCountTextview;

  @NonNull
  public final TextView dislikeTextview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView likeCountTextview;

  @NonNull
  public final TextView likeTextview;

  /**
   * Holds the very object stored in rootView. bind takes it from the root without a lookup, so
   * mainContainer and getRoot() return one instance.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final View replyBorder;

  /**
   * Typed as ConstraintLayout, so the view with id reply_box_container must be one. If it is
   * another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout replyBoxContainer;

  @NonNull
  public final TextView replyToMsgTextView;

  @NonNull
  public final TextView replyToNameTextView;

  /**
   * Must be an ImageButton. Because findChildViewById is generic, a view of another type with id
   * report_imageButton fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ImageButton reportImageButton;

  @NonNull
  public final ImageView supervisorImageView;

  /**
   * Takes the root and mainContainer as separate arguments, but bind passes the same object for
   * both, so these two fields always refer to one view.
   */
  private ItemMessagesOthersBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull CircleImageView circleImageView, @NonNull TextView dateTextView,
      @NonNull TextView dislikeCountTextview, @NonNull TextView dislikeTextview,
      @NonNull ImageView imageView, @NonNull TextView likeCountTextview,
      @NonNull TextView likeTextview, @NonNull ConstraintLayout mainContainer,
      @NonNull TextView messageTextView, @NonNull TextView nameTextView, @NonNull View replyBorder,
      @NonNull ConstraintLayout replyBoxContainer, @NonNull TextView replyToMsgTextView,
      @NonNull TextView replyToNameTextView, @NonNull ImageButton reportImageButton,
      @NonNull ImageView supervisorImageView) {
    this.rootView = rootView;
    this.border = border;
    this.circleImageView = circleImageView;
    this.dateTextView = dateTextView;
    this.dislikeCountTextview = dislikeCountTextview;
    this.dislikeTextview = dislikeTextview;
    this.imageView = imageView;
    this.likeCountTextview = likeCountTextview;
    this.likeTextview = likeTextview;
    this.mainContainer = mainContainer;
    this.messageTextView = messageTextView;
    this.nameTextView = nameTextView;
    this.replyBorder = replyBorder;
    this.replyBoxContainer = replyBoxContainer;
    this.replyToMsgTextView = replyToMsgTextView;
    this.replyToNameTextView = replyToNameTextView;
    this.reportImageButton = reportImageButton;
    this.supervisorImageView = supervisorImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind; it is also reachable as mainContainer.
    return rootView;
  }

  @NonNull
  public static ItemMessagesOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached and has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessagesOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below, and only when
    // attachToParent is true, which in turn requires a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_messages_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessagesOthersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this order and stop at the first null. If dislike_textview and
    // report_imageButton are both missing, the exception names dislike_textview.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dislike_count_textview;
      TextView dislikeCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (dislikeCountTextview == null) {
        break missingId;
      }

      id = R.id.dislike_textview;
      TextView dislikeTextview = ViewBindings.findChildViewById(rootView, id);
      if (dislikeTextview == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.like_count_textview;
      TextView likeCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTextview == null) {
        break missingId;
      }

      id = R.id.like_textview;
      TextView likeTextview = ViewBindings.findChildViewById(rootView, id);
      if (likeTextview == null) {
        break missingId;
      }

      // The root itself serves as mainContainer, so there is no lookup and id keeps its last
      // value. The cast throws ClassCastException here, before the remaining lookups run, if the
      // root is not a ConstraintLayout.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.reply_border;
      View replyBorder = ViewBindings.findChildViewById(rootView, id);
      if (replyBorder == null) {
        break missingId;
      }

      id = R.id.reply_box_container;
      // Found by id under rootView like every other child; the reply views after it are also
      // searched from rootView, not from inside this container.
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

      id = R.id.report_imageButton;
      ImageButton reportImageButton = ViewBindings.findChildViewById(rootView, id);
      if (reportImageButton == null) {
        break missingId;
      }

      id = R.id.supervisor_imageView;
      ImageView supervisorImageView = ViewBindings.findChildViewById(rootView, id);
      if (supervisorImageView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; rootView is passed again as the first
      // argument beside mainContainer.
      return new ItemMessagesOthersBinding((ConstraintLayout) rootView, border, circleImageView,
          dateTextView, dislikeCountTextview, dislikeTextview, imageView, likeCountTextview,
          likeTextview, mainContainer, messageTextView, nameTextView, replyBorder, replyBoxContainer,
          replyToMsgTextView, replyToNameTextView, reportImageButton, supervisorImageView);
    }
    // id still holds the failed lookup's value, so the message names it. A missing
    // report_imageButton gives "Missing required view with ID:
    // com.lorrolin.studyroom:id/report_imageButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
