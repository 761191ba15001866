/*
 * Gives typed access to the item_ai_private_message layout, a row with message text, date, coin
 * display, reply-preview box and several action icons. bind looks up seventeen child views by id,
 * one at a time, in the order the fields are declared. The first lookup that finds nothing stops
 * the search, and bind throws with that view's resource name. Only a complete set reaches the
 * private constructor, so every public field of a returned binding is non-null. Both inflate
 * overloads create the view tree and pass its root to bind, and getRoot returns that root for
 * placing in a list or screen.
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

public final class ItemAiPrivateMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNoteTextView;

  /**
   * Typed only as View, so code using it gets plain View methods such as visibility and
   * background, with no subclass API.
   */
  @NonNull
  public final View border;

  @NonNull
  public final LinearLayout coinContainer;

  @NonNull
  public final TextView coinTextView;

  /**
   * A nested ConstraintLayout found inside the root, not the root itself; getRoot returns the
   * root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView messageTextView;

  /**
   * Like border, held as a plain View, here inside the reply area of the row.
   */
  @NonNull
  public final View replyBorder;

  /**
   * Container for the reply preview, holding the views that show the replied-to name and message.
   */
  @NonNull
  public final ConstraintLayout replyBoxContainer;

  @NonNull
  public final TextView replyToMsgTextView;

  @NonNull
  public final TextView replyToNameTextView;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final ImageView ttsImageView;

  /**
   * Parameter order must match the field order and the order bind collects views in. The list
   * holds several ImageViews, TextViews, LinearLayouts and ConstraintLayouts of matching type, so
   * a swap would compile and silently bind the wrong views.
   */
  private ItemAiPrivateMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNoteTextView, @NonNull View border,
      @NonNull LinearLayout coinContainer, @NonNull TextView coinTextView,
      @NonNull ConstraintLayout constraintLayout6, @NonNull TextView dateTextView,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView,
      @NonNull ImageView imageView4, @NonNull LinearLayout linearLayout3,
      @NonNull TextView messageTextView, @NonNull View replyBorder,
      @NonNull ConstraintLayout replyBoxContainer, @NonNull TextView replyToMsgTextView,
      @NonNull TextView replyToNameTextView, @NonNull ImageView shareImageView,
      @NonNull ImageView ttsImageView) {
    this.rootView = rootView;
    this.addNoteTextView = addNoteTextView;
    this.border = border;
    this.coinContainer = coinContainer;
    this.coinTextView = coinTextView;
    this.constraintLayout6 = constraintLayout6;
    this.dateTextView = dateTextView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.imageView4 = imageView4;
    this.linearLayout3 = linearLayout3;
    this.messageTextView = messageTextView;
    this.replyBorder = replyBorder;
    this.replyBoxContainer = replyBoxContainer;
    this.replyToMsgTextView = replyToMsgTextView;
    this.replyToNameTextView = replyToNameTextView;
    this.shareImageView = shareImageView;
    this.ttsImageView = ttsImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with a null parent, so the row's layout_ sizing attributes have no parent
   * to resolve against.
   */
  @NonNull
  public static ItemAiPrivateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiPrivateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it build correct layout params for the root
    // while still returning the root itself, which bind then searches.
    View root = inflater.inflate(R.layout.item_ai_private_message, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same result as attaching during it, but keeps root
      // pointing at this layout. parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiPrivateMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable sits outside the labelled block so its last assigned value survives a break
    // and names the missing view in the message below.
    missingId: {
      id = R.id.add_note_textView;
      TextView addNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (addNoteTextView == null) {
        break missingId;
      }

      id = R.id.border;
      // Any View type is accepted for this id, so this lookup fails only when no view carries the
      // id, never on a type mismatch.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.coin_container;
      // The generic lookup is cast to LinearLayout on assignment; a view of another type under
      // this id throws ClassCastException instead of breaking out.
      LinearLayout coinContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinContainer == null) {
        break missingId;
      }

      id = R.id.coin_textView;
      TextView coinTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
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

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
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

      id = R.id.share_imageView;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.tts_imageView;
      ImageView ttsImageView = ViewBindings.findChildViewById(rootView, id);
      if (ttsImageView == null) {
        break missingId;
      }

      // Runs only when all seventeen lookups succeeded. The root itself was never checked, so the
      // cast throws ClassCastException if it is not a ConstraintLayout.
      return new ItemAiPrivateMessageBinding((ConstraintLayout) rootView, addNoteTextView, border,
          coinContainer, coinTextView, constraintLayout6, dateTextView, imageButton, imageView,
          imageView4, linearLayout3, messageTextView, replyBorder, replyBoxContainer,
          replyToMsgTextView, replyToNameTextView, shareImageView, ttsImageView);
    }
    // Seventeen lookups can fail here, but only the first missing id in lookup order is reported,
    // even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
