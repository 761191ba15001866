/*
 * Gives typed access to the dialog_add_bg_sound layout's views: a spinner, two buttons, three
 * EditTexts, three TextInputLayouts, a TextView and a Toolbar. inflate builds the view tree and
 * delegates to bind. bind looks up each child by id and constructs the binding only when all 11
 * are present. Otherwise it throws, naming the first missing id.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and refers to a view inside the tree rooted at rootView.
 */
public final class DialogAddBgSoundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatSpinner activityTypeSpinner;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final EditText descEditText;

    @NonNull
    public final TextInputLayout descTil;

    @NonNull
    public final EditText linkEditText;

    @NonNull
    public final Button okButton;

    @NonNull
    public final EditText titleEditText;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextInputLayout titleTil;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputLayout wtTil;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument is null.
     */
    private DialogAddBgSoundBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatSpinner activityTypeSpinner, @NonNull Button cancelButton,
            @NonNull EditText descEditText, @NonNull TextInputLayout descTil, @NonNull EditText linkEditText,
            @NonNull Button okButton, @NonNull EditText titleEditText, @NonNull TextView titleTextView,
            @NonNull TextInputLayout titleTil, @NonNull Toolbar toolbar, @NonNull TextInputLayout wtTil) {
        this.rootView = rootView;
        this.activityTypeSpinner = activityTypeSpinner;
        this.cancelButton = cancelButton;
        this.descEditText = descEditText;
        this.descTil = descTil;
        this.linkEditText = linkEditText;
        this.okButton = okButton;
        this.titleEditText = titleEditText;
        this.titleTextView = titleTextView;
        this.titleTil = titleTil;
        this.toolbar = toolbar;
        this.wtTil = wtTil;
    }

    /**
     * Returns the view bind was given, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no layout params from the layout file until a container
     * supplies them.
     */
    @NonNull
    public static DialogAddBgSoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddBgSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root for bind. A non-null
        // parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.dialog_add_bg_sound, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException at the final cast if rootView is not a ConstraintLayout.
     */
    @NonNull
    public static DialogAddBgSoundBinding bind(@NonNull View rootView) {
        // Leaves the labeled block with the id of the first missing view.
        int id;
        // The id is set before each search, so a break carries the failing id to the message
        // below. Searching stops at the first missing view.
        missingId: {
            id = R.id.activity_type_spinner;
            // The declared type is checked by a cast at this assignment. A view with this id but a
            // different class throws ClassCastException, not the missing-view error.
            AppCompatSpinner activityTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (activityTypeSpinner == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.desc_editText;
            EditText descEditText = ViewBindings.findChildViewById(rootView, id);
            if (descEditText == null) {
                break missingId;
            }

            id = R.id.desc_til;
            TextInputLayout descTil = ViewBindings.findChildViewById(rootView, id);
            if (descTil == null) {
                break missingId;
            }

            id = R.id.link_editText;
            EditText linkEditText = ViewBindings.findChildViewById(rootView, id);
            if (linkEditText == null) {
                break missingId;
            }

            id = R.id.ok_button;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.title_editText;
            EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
            if (titleEditText == null) {
                break missingId;
            }

            id = R.id.title_textView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.title_til;
            TextInputLayout titleTil = ViewBindings.findChildViewById(rootView, id);
            if (titleTil == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.wt_til;
            TextInputLayout wtTil = ViewBindings.findChildViewById(rootView, id);
            if (wtTil == null) {
                break missingId;
            }

            // Reached only after all 11 lookups found a view.
            return new DialogAddBgSoundBinding((ConstraintLayout) rootView, activityTypeSpinner, cancelButton,
                    descEditText, descTil, linkEditText, okButton, titleEditText, titleTextView, titleTil, toolbar,
                    wtTil);
        }
        // Example: if activity_type_spinner, cancel_button and desc_editText are present but
        // desc_til is not, the message ends in ":id/desc_til". link_editText and the later ids are
        // never searched, so a second absent view is reported only once the first exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
