/*
 * Gives typed access to the appearance settings layout: an apply button, a header, a radio group,
 * three radio buttons, a Rive animation view, an image view and a title. inflate creates the tree
 * from the layout resource and passes it to bind. bind finds each of the nine views under the
 * ConstraintLayout root and throws NullPointerException naming the first missing id. The private
 * constructor runs only when all nine are present, so each field of a returned binding is set.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.lorrolin.studyroom.R;

/** Binding untuk activity_appearance.xml */
public final class ActivityAppearanceBinding implements ViewBinding {

    /** root ConstraintLayout */
    private final ConstraintLayout rootView;

    /* ---------- field view ---------- */
    public final Button applyButton;
    public final ConstraintLayout headerContainer;
    /**
     * newDesign, oldDesign and simpleDesign are all RadioButtons passed by position, so an order
     * mismatch in the constructor call would give fields the wrong buttons with no compile error.
     */
    public final RadioButton newDesign;
    public final RiveAnimationView newDesignRAV;
    public final RadioButton oldDesign;
    public final AppCompatImageView oldDesignImageView;
    public final RadioGroup radioGroup;
    public final RadioButton simpleDesign;
    public final TextView toolbarTitle;

    /* ---------- constructor ---------- */
    private ActivityAppearanceBinding(
            ConstraintLayout rootView,
            Button applyButton,
            ConstraintLayout headerContainer,
            RadioButton newDesign,
            RiveAnimationView newDesignRAV,
            RadioButton oldDesign,
            AppCompatImageView oldDesignImageView,
            RadioGroup radioGroup,
            RadioButton simpleDesign,
            TextView toolbarTitle
    ) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.headerContainer = headerContainer;
        this.newDesign = newDesign;
        this.newDesignRAV = newDesignRAV;
        this.oldDesign = oldDesign;
        this.oldDesignImageView = oldDesignImageView;
        this.radioGroup = radioGroup;
        this.simpleDesign = simpleDesign;
        this.toolbarTitle = toolbarTitle;
    }

    /* ---------- inflate ---------- */
    @NonNull
    public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppearanceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only shapes layout params here. Attaching is left to the next line so the
        // inflater returns the layout's own top view.
        View root = inflater.inflate(R.layout.activity_appearance, parent, false);
        // Pass attachToParent true only with a non-null parent. The view is attached before bind,
        // so a missing id throws while the view remains in the parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /* ---------- bind ---------- */
    @NonNull
    public static ActivityAppearanceBinding bind(@NonNull View root) {
        int id;

        // apply_button and toolbar_title are ids shared with other bindings, but the search
        // beneath this root keeps each binding to its own layout's views.
        id = R.id.apply_button;
        Button applyButton = ViewBindings.findChildViewById(root, id);
        if (null == applyButton) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.header_container;
        ConstraintLayout headerContainer = ViewBindings.findChildViewById(root, id);
        if (null == headerContainer) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.new_design;
        RadioButton newDesign = ViewBindings.findChildViewById(root, id);
        if (null == newDesign) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // RiveAnimationView comes from the Rive runtime library and is looked up like any View. A
        // view with this id but of another class fails at this assignment with ClassCastException
        // rather than at the null check.
        id = R.id.new_design_RAV;
        RiveAnimationView newDesignRAV = ViewBindings.findChildViewById(root, id);
        if (null == newDesignRAV) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.old_design;
        RadioButton oldDesign = ViewBindings.findChildViewById(root, id);
        if (null == oldDesign) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // The field type is AppCompatImageView, so the view inflated for this id must be that
        // class or a subclass for the assignment to succeed.
        id = R.id.old_design_imageView;
        AppCompatImageView oldDesignImageView = ViewBindings.findChildViewById(root, id);
        if (null == oldDesignImageView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // radioGroup is held separately from the three buttons. bind does not check whether the
        // buttons are its children, only that each id exists beneath the root.
        id = R.id.radioGroup;
        RadioGroup radioGroup = ViewBindings.findChildViewById(root, id);
        if (null == radioGroup) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.simple_design;
        RadioButton simpleDesign = ViewBindings.findChildViewById(root, id);
        if (null == simpleDesign) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.toolbar_title;
        TextView toolbarTitle = ViewBindings.findChildViewById(root, id);
        if (null == toolbarTitle) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // Arguments match the constructor parameters one for one. The root cast throws
        // ClassCastException if the layout's top view is not a ConstraintLayout.
        return new ActivityAppearanceBinding(
                (ConstraintLayout) root,
                applyButton,
                headerContainer,
                newDesign,
                newDesignRAV,
                oldDesign,
                oldDesignImageView,
                radioGroup,
                simpleDesign,
                toolbarTitle
        );
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast, so getRoot needs no cast of its own and callers get
        // ConstraintLayout methods directly.
        return rootView;
    }
}
