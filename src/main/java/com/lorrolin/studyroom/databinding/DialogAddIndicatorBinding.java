/*
 * Gives typed access to the dialog_add_indicator layout's views, including two buttons, a spinner,
 * two AppCompatAutoCompleteTextViews, two EditTexts and a toolbar. inflate builds the view tree
 * and passes its root to bind. bind looks up 14 children by id in a fixed order and creates the
 * binding only when all of them are found. If one is missing, bind throws an exception naming the
 * first missing id, so no partial binding exists.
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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogAddIndicatorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button cancelButton;

    /**
     * Typed as AppCompatAutoCompleteTextView rather than EditText. The view with this id must be
     * that class or a subclass, or bind throws ClassCastException at its lookup.
     */
    @NonNull
    public final AppCompatAutoCompleteTextView dateEditText;

    @NonNull
    public final TextView descriptionTextView;

    /**
     * Same type rule as dateEditText: the view with this id must be an
     * AppCompatAutoCompleteTextView or a subclass.
     */
    @NonNull
    public final AppCompatAutoCompleteTextView editText;

    @NonNull
    public final AppCompatSpinner indicatorTypeSpinner;

    @NonNull
    public final EditText maxEditText;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextInputLayout textInputLayout3;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText valueEditText;

    /**
     * Typed as plain View, so a view of any class with this id satisfies the lookup.
     */
    @NonNull
    public final View view2;

    /**
     * Private and reached only from bind once every lookup has returned a view. Arguments are
     * stored without further checks.
     */
    private DialogAddIndicatorBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
            @NonNull AppCompatAutoCompleteTextView dateEditText, @NonNull TextView descriptionTextView,
            @NonNull AppCompatAutoCompleteTextView editText, @NonNull AppCompatSpinner indicatorTypeSpinner,
            @NonNull EditText maxEditText, @NonNull Button okButton, @NonNull TextInputLayout textInputLayout3,
            @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView titleTextView,
            @NonNull Toolbar toolbar, @NonNull EditText valueEditText, @NonNull View view2) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.dateEditText = dateEditText;
        this.descriptionTextView = descriptionTextView;
        this.editText = editText;
        this.indicatorTypeSpinner = indicatorTypeSpinner;
        this.maxEditText = maxEditText;
        this.okButton = okButton;
        this.textInputLayout3 = textInputLayout3;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
        this.valueEditText = valueEditText;
        this.view2 = view2;
    }

    /**
     * Returns the root passed to bind, narrowed to ConstraintLayout for callers.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into layout params during
     * inflation.
     */
    @NonNull
    public static DialogAddIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching makes this call return the layout root, which bind must
        // receive. The parent, when non-null, still supplies the root's layout params.
        View root = inflater.inflate(R.layout.dialog_add_indicator, parent, false);
        if (attachToParent) {
            // Requires a non-null parent. A null one throws NullPointerException here when
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree that contains these ids. The final cast throws ClassCastException if
     * rootView is not a ConstraintLayout.
     */
    @NonNull
    public static DialogAddIndicatorBinding bind(@NonNull View rootView) {
        // Leaves the labeled block with the id of the first missing view.
        int id;
        // Each lookup records its id first, so breaking out leaves id naming the failing view.
        // Nothing after the first missing view is searched.
        missingId: {
            // R.id.cancel_button, ok_button, toolbar and title_textView are the same constants
            // that DialogAddBgSoundBinding uses. Ids only need to be unique within the tree that
            // is searched.
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.date_editText;
            // The result is cast to AppCompatAutoCompleteTextView at this assignment. A plain
            // EditText with this id throws ClassCastException rather than breaking out.
            AppCompatAutoCompleteTextView dateEditText = ViewBindings.findChildViewById(rootView, id);
            if (dateEditText == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.editText;
            AppCompatAutoCompleteTextView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.indicator_type_spinner;
            AppCompatSpinner indicatorTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (indicatorTypeSpinner == null) {
                break missingId;
            }

            id = R.id.max_editText;
            EditText maxEditText = ViewBindings.findChildViewById(rootView, id);
            if (maxEditText == null) {
                break missingId;
            }

            id = R.id.ok_button;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.textInputLayout3;
            TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout3 == null) {
                break missingId;
            }

            id = R.id.textView18;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.textView19;
            TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.title_textView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.value_editText;
            EditText valueEditText = ViewBindings.findChildViewById(rootView, id);
            if (valueEditText == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // Reached only when all 14 lookups found their views.
            return new DialogAddIndicatorBinding((ConstraintLayout) rootView, cancelButton, dateEditText,
                    descriptionTextView, editText, indicatorTypeSpinner, maxEditText, okButton, textInputLayout3,
                    textView18, textView19, titleTextView, toolbar, valueEditText, view2);
        }
        // Example: with cancel_button and date_editText present but descriptionTextView absent, id
        // equals R.id.descriptionTextView, and the message ends in ":id/descriptionTextView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
