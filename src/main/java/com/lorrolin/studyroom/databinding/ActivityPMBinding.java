/*
 * Binds the views of the activity_p_m layout to typed public fields, so callers use them directly
 * instead of searching the tree by id. Both inflate overloads inflate the layout without attaching
 * it, optionally add the root to a parent by hand, and then hand the root to bind. bind checks
 * twenty-nine child ids one after another and throws at the first one that is absent, naming it by
 * its resource name. Only after the last check passes does the private constructor receive the
 * root and every view, so each public field of a returned binding is non-null.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Immutable once built: the constructor is private and every field is final, so instances come
 * only from inflate or bind.
 */
public final class ActivityPMBinding implements ViewBinding {
  /**
   * The root bind was given, cast to ConstraintLayout; callers read it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton attachImageButton;

  @NonNull
  public final TextView bioTextView;

  /**
   * Typed as plain View, so any view class under R.id.border satisfies the lookup.
   */
  @NonNull
  public final View border;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final CircleImageView circleImageView;

  /**
   * Typed as ImageView, so the lookup accepts an ImageView or any subclass under close_iv.
   */
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageButton closeReplyImageButton;

  @NonNull
  public final TextView compTextView;

  @NonNull
  public final ConstraintLayout cont;

  @NonNull
  public final TextView inviteCompetitionTextView;

  @NonNull
  public final LinearLayout inviteContainer;

  @NonNull
  public final TextView inviteMatchTextView;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final FrameLayout mainFramelayoutTitle;

  /**
   * Although named mainLinearlayoutTitle, it is typed and looked up as a ConstraintLayout; a
   * LinearLayout under main_linearlayout_title would throw ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout mainLinearlayoutTitle;

  @NonNull
  public final TextView mainTitle;

  /**
   * Bound from R.id.main_toolbaar, spelled that way in both the id and the field.
   */
  @NonNull
  public final Toolbar mainToolbaar;

  @NonNull
  public final RecyclerView messagesRecyclerView;

  @NonNull
  public final ConstraintLayout msgBoxContainer;

  @NonNull
  public final ImageButton muteImageButton;

  /**
   * Required like every other field: a layout without record_cancel_container cannot be bound at
   * all.
   */
  @NonNull
  public final ConstraintLayout recordCancelContainer;

  @NonNull
  public final ConstraintLayout replyBoxContainer;

  @NonNull
  public final TextView replyToMsgTextView;

  @NonNull
  public final TextView replyToNameTextView;

  /**
   * An ImageView rather than an ImageButton, so the layout may place a plain image here.
   */
  @NonNull
  public final ImageView retryImageView;

  @NonNull
  public final ImageButton sendImageButton;

  @NonNull
  public final ImageButton voiceImageButton;

  @NonNull
  public final EditText writeMessageEditText;

  /**
   * Called only from bind once all twenty-nine lookups are non-null. The argument order in that
   * call must match this list, because several parameters share a type and a swap would compile
   * without complaint.
   */
  private ActivityPMBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton attachImageButton, @NonNull TextView bioTextView, @NonNull View border,
      @NonNull TextView bottomTitle, @NonNull CircleImageView circleImageView,
      @NonNull ImageView closeIv, @NonNull ImageButton closeReplyImageButton,
      @NonNull TextView compTextView, @NonNull ConstraintLayout cont,
      @NonNull TextView inviteCompetitionTextView, @NonNull LinearLayout inviteContainer,
      @NonNull TextView inviteMatchTextView, @NonNull AppBarLayout mainAppbar,
      @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull FrameLayout mainFramelayoutTitle,
      @NonNull ConstraintLayout mainLinearlayoutTitle, @NonNull TextView mainTitle,
      @NonNull Toolbar mainToolbaar, @NonNull RecyclerView messagesRecyclerView,
      @NonNull ConstraintLayout msgBoxContainer, @NonNull ImageButton muteImageButton,
      @NonNull ConstraintLayout recordCancelContainer,
      @NonNull ConstraintLayout replyBoxContainer, @NonNull TextView replyToMsgTextView,
      @NonNull TextView replyToNameTextView, @NonNull ImageView retryImageView,
      @NonNull ImageButton sendImageButton, @NonNull ImageButton voiceImageButton,
      @NonNull EditText writeMessageEditText) {
    // Stores each view as given; no check happens here, because bind has already done the null
    // checks.
    this.rootView = rootView;
    this.attachImageButton = attachImageButton;
    this.bioTextView = bioTextView;
    this.border = border;
    this.bottomTitle = bottomTitle;
    this.circleImageView = circleImageView;
    this.closeIv = closeIv;
    this.closeReplyImageButton = closeReplyImageButton;
    this.compTextView = compTextView;
    this.cont = cont;
    this.inviteCompetitionTextView = inviteCompetitionTextView;
    this.inviteContainer = inviteContainer;
    this.inviteMatchTextView = inviteMatchTextView;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.mainFramelayoutTitle = mainFramelayoutTitle;
    this.mainLinearlayoutTitle = mainLinearlayoutTitle;
    this.mainTitle = mainTitle;
    this.mainToolbaar = mainToolbaar;
    this.messagesRecyclerView = messagesRecyclerView;
    this.msgBoxContainer = msgBoxContainer;
    this.muteImageButton = muteImageButton;
    this.recordCancelContainer = recordCancelContainer;
    this.replyBoxContainer = replyBoxContainer;
    this.replyToMsgTextView = replyToMsgTextView;
    this.replyToNameTextView = replyToNameTextView;
    this.retryImageView = retryImageView;
    this.sendImageButton = sendImageButton;
    this.voiceImageButton = voiceImageButton;
    this.writeMessageEditText = writeMessageEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast, giving access to the whole bound tree.
    return rootView;
  }

  @NonNull
  public static ActivityPMBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root; a non-null parent still lends
    // the root its layout params.
    View root = inflater.inflate(R.layout.activity_p_m, parent, false);
    // Adding the view manually preserves the root as the value passed to bind. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses the same path as a direct bind, so missing views are reported identically whether the
    // caller inflated the layout or not.
    return bind(root);
  }

  @NonNull
  public static ActivityPMBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so a break out of this block leaves it holding exactly
    // the id whose lookup returned null.
    missingId: {
      id = R.id.attach_imageButton;
      // Assigning to a typed local checks the found view's class, so a wrong class under an id
      // throws ClassCastException rather than reaching the null check.
      ImageButton attachImageButton = ViewBindings.findChildViewById(rootView, id);
      if (attachImageButton == null) {
        break missingId;
      }

      id = R.id.bio_textView;
      TextView bioTextView = ViewBindings.findChildViewById(rootView, id);
      if (bioTextView == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.bottomTitle;
      TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_reply_imageButton;
      ImageButton closeReplyImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeReplyImageButton == null) {
        break missingId;
      }

      id = R.id.comp_textView;
      TextView compTextView = ViewBindings.findChildViewById(rootView, id);
      if (compTextView == null) {
        break missingId;
      }

      id = R.id.cont;
      ConstraintLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = R.id.invite_competition_textView;
      TextView inviteCompetitionTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteCompetitionTextView == null) {
        break missingId;
      }

      id = R.id.invite_container;
      LinearLayout inviteContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteContainer == null) {
        break missingId;
      }

      id = R.id.invite_match_textView;
      TextView inviteMatchTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteMatchTextView == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.main_framelayout_title;
      FrameLayout mainFramelayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFramelayoutTitle == null) {
        break missingId;
      }

      id = R.id.main_linearlayout_title;
      // The local is typed ConstraintLayout, so this lookup throws ClassCastException if the view
      // under main_linearlayout_title is of another class.
      ConstraintLayout mainLinearlayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearlayoutTitle == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.main_toolbaar;
      Toolbar mainToolbaar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbaar == null) {
        break missingId;
      }

      id = R.id.messages_recyclerView;
      RecyclerView messagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.msg_box_container;
      ConstraintLayout msgBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgBoxContainer == null) {
        break missingId;
      }

      id = R.id.mute_imageButton;
      ImageButton muteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (muteImageButton == null) {
        break missingId;
      }

      id = R.id.record_cancel_container;
      ConstraintLayout recordCancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordCancelContainer == null) {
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

      id = R.id.retry_imageView;
      ImageView retryImageView = ViewBindings.findChildViewById(rootView, id);
      if (retryImageView == null) {
        break missingId;
      }

      id = R.id.send_imageButton;
      ImageButton sendImageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendImageButton == null) {
        break missingId;
      }

      id = R.id.voice_imageButton;
      ImageButton voiceImageButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceImageButton == null) {
        break missingId;
      }

      id = R.id.write_message_editText;
      // This is the final lookup; falling through to the return means every local below is
      // non-null.
      EditText writeMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (writeMessageEditText == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout; any other root class
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityPMBinding((ConstraintLayout) rootView, attachImageButton, bioTextView,
          border, bottomTitle, circleImageView, closeIv, closeReplyImageButton, compTextView, cont,
          inviteCompetitionTextView, inviteContainer, inviteMatchTextView, mainAppbar,
          mainCollapsing, mainFramelayoutTitle, mainLinearlayoutTitle, mainTitle, mainToolbaar,
          messagesRecyclerView, msgBoxContainer, muteImageButton, recordCancelContainer,
          replyBoxContainer, replyToMsgTextView, replyToNameTextView, retryImageView,
          sendImageButton, voiceImageButton, writeMessageEditText);
    }
    // Only a break reaches this line. getResourceName converts the numeric id into a readable
    // package:type/entry name, and it throws Resources.NotFoundException if the id is not in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with that name, so no half-built binding ever escapes to the
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
