/*
 * Gives typed access to the views of the content_ai_adviser_page layout, so callers do not have to
 * look each one up themselves. Instances come only from inflate or bind. inflate builds the view
 * tree from the layout and passes its root to bind. bind looks up every required child by id in a
 * fixed order and hands them all to the private constructor. If any child is absent, bind throws
 * instead of returning, so every field of a returned binding points at a view that was found in
 * that tree.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.agrawalsuneet.dotsloader.loaders.LightsLoader;
import com.lorrolin.studyroom.R;

/**
 * Holds the layout's root and 20 child views from one view tree. The fields are final and refer to
 * the live views, so anything set through them changes those same views.
 */
public final class ContentAiAdviserPageBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same view object that was passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View border;

    @NonNull
    public final ImageButton closeReplyImageButton;

    @NonNull
    public final LinearLayout coinContainer;

    @NonNull
    public final TextView coinTextView;

    @NonNull
    public final ConstraintLayout cont;

    @NonNull
    public final TextView costTextView;

    @NonNull
    public final ConstraintLayout headerContainer;

    @NonNull
    public final AppCompatImageView helpImageView;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final Spinner languageSpinner;

    @NonNull
    public final AppCompatImageView mentorImageView;

    @NonNull
    public final RecyclerView messagesRecyclerView;

    @NonNull
    public final ConstraintLayout msgBoxContainer;

    @NonNull
    public final ConstraintLayout replyBoxContainer;

    @NonNull
    public final TextView replyToMsgTextView;

    @NonNull
    public final TextView replyToNameTextView;

    @NonNull
    public final ImageButton sendImageButton;

    @NonNull
    public final TextView showAdTextView;

    @NonNull
    public final LightsLoader thinkingLightsLoader;

    @NonNull
    public final EditText writeMessageEditText;

    /**
     * Private, so bind is the only caller, and it calls this only after every lookup succeeded.
     * The arguments are stored as given, with no checks here.
     */
    private ContentAiAdviserPageBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
            @NonNull ImageButton closeReplyImageButton, @NonNull LinearLayout coinContainer,
            @NonNull TextView coinTextView, @NonNull ConstraintLayout cont, @NonNull TextView costTextView,
            @NonNull ConstraintLayout headerContainer, @NonNull AppCompatImageView helpImageView,
            @NonNull ImageView imageView4, @NonNull Spinner languageSpinner,
            @NonNull AppCompatImageView mentorImageView, @NonNull RecyclerView messagesRecyclerView,
            @NonNull ConstraintLayout msgBoxContainer, @NonNull ConstraintLayout replyBoxContainer,
            @NonNull TextView replyToMsgTextView, @NonNull TextView replyToNameTextView,
            @NonNull ImageButton sendImageButton, @NonNull TextView showAdTextView,
            @NonNull LightsLoader thinkingLightsLoader, @NonNull EditText writeMessageEditText) {
        this.rootView = rootView;
        this.border = border;
        this.closeReplyImageButton = closeReplyImageButton;
        this.coinContainer = coinContainer;
        this.coinTextView = coinTextView;
        this.cont = cont;
        this.costTextView = costTextView;
        this.headerContainer = headerContainer;
        this.helpImageView = helpImageView;
        this.imageView4 = imageView4;
        this.languageSpinner = languageSpinner;
        this.mentorImageView = mentorImageView;
        this.messagesRecyclerView = messagesRecyclerView;
        this.msgBoxContainer = msgBoxContainer;
        this.replyBoxContainer = replyBoxContainer;
        this.replyToMsgTextView = replyToMsgTextView;
        this.replyToNameTextView = replyToNameTextView;
        this.sendImageButton = sendImageButton;
        this.showAdTextView = showAdTextView;
        this.thinkingLightsLoader = thinkingLightsLoader;
        this.writeMessageEditText = writeMessageEditText;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root as a
     * ConstraintLayout without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so LayoutInflater does not build layout params for the root from its
     * layout_ attributes. Whatever later adds the root to a container supplies them.
     */
    @NonNull
    public static ContentAiAdviserPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, the
     * addView call below throws NullPointerException.
     */
    @NonNull
    public static ContentAiAdviserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the new root rather than the
        // parent, and bind needs that root. A non-null parent is still used to build the root's
        // layout params.
        View root = inflater.inflate(R.layout.content_ai_adviser_page, parent, false);
        if (attachToParent) {
            // Attaching after inflation gives the same tree as inflating into the parent, while
            // keeping root pointed at the layout's own root for bind.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere. The cast on return throws ClassCastException if
     * rootView is not a ConstraintLayout.
     */
    @NonNull
    public static ContentAiAdviserPageBinding bind(@NonNull View rootView) {
        // Leaves the labeled block with the id of the first missing view.
        int id;
        // Each step stores the id before searching, so a break leaves id naming the view that
        // failed. Lookups after the first missing view never run, so only one missing id is
        // reported per call.
        missingId: {
            id = R.id.border;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself. The declared type is enforced by a cast at this assignment, so a
            // view with this id but an unrelated class throws ClassCastException instead of
            // breaking out.
            View border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) {
                break missingId;
            }

            id = R.id.close_reply_imageButton;
            ImageButton closeReplyImageButton = ViewBindings.findChildViewById(rootView, id);
            if (closeReplyImageButton == null) {
                break missingId;
            }

            id = R.id.coin_container;
            LinearLayout coinContainer = ViewBindings.findChildViewById(rootView, id);
            if (coinContainer == null) {
                break missingId;
            }

            id = R.id.coin_textView;
            TextView coinTextView = ViewBindings.findChildViewById(rootView, id);
            if (coinTextView == null) {
                break missingId;
            }

            id = R.id.cont;
            ConstraintLayout cont = ViewBindings.findChildViewById(rootView, id);
            if (cont == null) {
                break missingId;
            }

            id = R.id.cost_textView;
            TextView costTextView = ViewBindings.findChildViewById(rootView, id);
            if (costTextView == null) {
                break missingId;
            }

            id = R.id.header_container;
            ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.help_imageView;
            AppCompatImageView helpImageView = ViewBindings.findChildViewById(rootView, id);
            if (helpImageView == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.language_spinner;
            Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (languageSpinner == null) {
                break missingId;
            }

            id = R.id.mentor_imageView;
            AppCompatImageView mentorImageView = ViewBindings.findChildViewById(rootView, id);
            if (mentorImageView == null) {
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

            id = R.id.show_ad_textView;
            TextView showAdTextView = ViewBindings.findChildViewById(rootView, id);
            if (showAdTextView == null) {
                break missingId;
            }

            id = R.id.thinking_lightsLoader;
            LightsLoader thinkingLightsLoader = ViewBindings.findChildViewById(rootView, id);
            if (thinkingLightsLoader == null) {
                break missingId;
            }

            id = R.id.write_message_editText;
            EditText writeMessageEditText = ViewBindings.findChildViewById(rootView, id);
            if (writeMessageEditText == null) {
                break missingId;
            }

            // Reached only when all 20 lookups returned non-null views, which is why every field
            // can be marked NonNull.
            return new ContentAiAdviserPageBinding((ConstraintLayout) rootView, border, closeReplyImageButton,
                    coinContainer, coinTextView, cont, costTextView, headerContainer, helpImageView, imageView4,
                    languageSpinner, mentorImageView, messagesRecyclerView, msgBoxContainer, replyBoxContainer,
                    replyToMsgTextView, replyToNameTextView, sendImageButton, showAdTextView, thinkingLightsLoader,
                    writeMessageEditText);
        }
        // Turns the numeric id into a readable name. For example, if border and
        // close_reply_imageButton are found but coin_container is not, id is still
        // R.id.coin_container and the name ends in ":id/coin_container".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null means inflate fails the same way, and no caller
        // ever receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
