/*
 * Binds the views of the activity_p_m0 layout to typed public fields, so callers reach each view
 * without their own findViewById calls. Either inflate overload builds the view tree and passes
 * its root to bind; bind can also be called directly on a tree that is already inflated. bind
 * looks up twenty-six child views by id in a fixed order and stops at the first one it cannot
 * find, turning that id into a resource name for the exception message. The private constructor
 * runs only after every lookup has succeeded, so a binding that is returned never holds a null
 * field.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
 * Every field is final and set once by the private constructor, so the static inflate and bind
 * methods are the only ways to get an instance.
 */
public final class ActivityPM0Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that class; kept private
   * and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton attachImageButton;

  @NonNull
  public final TextView bioTextView;

  @NonNull
  public final ImageButton blockImageButton;

  /**
   * Declared as a plain View, so bind accepts a view of any class under R.id.border.
   */
  @NonNull
  public final View border;

  @NonNull
  public final TextView bottomTitle;

  /**
   * The class comes from the de.hdodenhof library; if the layout puts a different class under this
   * id, the typed lookup in bind throws instead of storing it.
   */
  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final ImageButton closeReplyImageButton;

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

  @NonNull
  public final LinearLayout mainLinearlayoutTitle;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView messagesRecyclerView;

  @NonNull
  public final ConstraintLayout msgBoxContainer;

  @NonNull
  public final ImageButton muteImageButton;

  @NonNull
  public final ConstraintLayout replyBoxContainer;

  @NonNull
  public final TextView replyToMsgTextView;

  @NonNull
  public final TextView replyToNameTextView;

  @NonNull
  public final ImageButton sendImageButton;

  @NonNull
  public final ImageButton voiceImageButton;

  @NonNull
  public final EditText writeMessageEditText;

  /**
   * Only bind calls this, after every lookup has returned non-null. Many parameters share a type,
   * such as the TextViews and ImageButtons, so arguments passed in a swapped order would still
   * compile but would wire the wrong views.
   */
  private ActivityPM0Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton attachImageButton, @NonNull TextView bioTextView,
      @NonNull ImageButton blockImageButton, @NonNull View border, @NonNull TextView bottomTitle,
      @NonNull CircleImageView circleImageView, @NonNull ImageButton closeReplyImageButton,
      @NonNull ConstraintLayout cont, @NonNull TextView inviteCompetitionTextView,
      @NonNull LinearLayout inviteContainer, @NonNull TextView inviteMatchTextView,
      @NonNull AppBarLayout mainAppbar, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull FrameLayout mainFramelayoutTitle, @NonNull LinearLayout mainLinearlayoutTitle,
      @NonNull TextView mainTitle, @NonNull Toolbar mainToolbar,
      @NonNull RecyclerView messagesRecyclerView, @NonNull ConstraintLayout msgBoxContainer,
      @NonNull ImageButton muteImageButton, @NonNull ConstraintLayout replyBoxContainer,
      @NonNull TextView replyToMsgTextView, @NonNull TextView replyToNameTextView,
      @NonNull ImageButton sendImageButton, @NonNull ImageButton voiceImageButton,
      @NonNull EditText writeMessageEditText) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.attachImageButton = attachImageButton;
    this.bioTextView = bioTextView;
    this.blockImageButton = blockImageButton;
    this.border = border;
    this.bottomTitle = bottomTitle;
    this.circleImageView = circleImageView;
    this.closeReplyImageButton = closeReplyImageButton;
    this.cont = cont;
    this.inviteCompetitionTextView = inviteCompetitionTextView;
    this.inviteContainer = inviteContainer;
    this.inviteMatchTextView = inviteMatchTextView;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.mainFramelayoutTitle = mainFramelayoutTitle;
    this.mainLinearlayoutTitle = mainLinearlayoutTitle;
    this.mainTitle = mainTitle;
    this.mainToolbar = mainToolbar;
    this.messagesRecyclerView = messagesRecyclerView;
    this.msgBoxContainer = msgBoxContainer;
    this.muteImageButton = muteImageButton;
    this.replyBoxContainer = replyBoxContainer;
    this.replyToMsgTextView = replyToMsgTextView;
    this.replyToNameTextView = replyToNameTextView;
    this.sendImageButton = sendImageButton;
    this.voiceImageButton = voiceImageButton;
    this.writeMessageEditText = writeMessageEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, the top of the tree that all the public fields sit in.
    return rootView;
  }

  @NonNull
  public static ActivityPM0Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPM0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a parent that is given still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_p_m0, parent, false);
    // Attaching by hand keeps the returned view the layout root. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call, so an inflated layout that lacks any required
    // view fails here.
    return bind(root);
  }

  @NonNull
  public static ActivityPM0Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so when a break jumps past the return, id still
    // holds the id that failed.
    missingId: {
      id = R.id.attach_imageButton;
      // The typed local checks the class of the result: a view of another class under this id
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

      id = R.id.block_imageButton;
      ImageButton blockImageButton = ViewBindings.findChildViewById(rootView, id);
      if (blockImageButton == null) {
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

      id = R.id.close_reply_imageButton;
      ImageButton closeReplyImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeReplyImageButton == null) {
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
      LinearLayout mainLinearlayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearlayoutTitle == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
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
      // This is the last lookup; reaching the return below means every local is non-null.
      EditText writeMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (writeMessageEditText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another class throws
      // ClassCastException instead of the missing-view error.
      return new ActivityPM0Binding((ConstraintLayout) rootView, attachImageButton, bioTextView,
          blockImageButton, border, bottomTitle, circleImageView, closeReplyImageButton, cont,
          inviteCompetitionTextView, inviteContainer, inviteMatchTextView, mainAppbar,
          mainCollapsing, mainFramelayoutTitle, mainLinearlayoutTitle, mainTitle, mainToolbar,
          messagesRecyclerView, msgBoxContainer, muteImageButton, replyBoxContainer,
          replyToMsgTextView, replyToNameTextView, sendImageButton, voiceImageButton,
          writeMessageEditText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and it throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
