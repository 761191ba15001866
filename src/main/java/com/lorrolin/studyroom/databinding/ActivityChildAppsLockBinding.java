/*
 * Gives typed access to the child apps lock layout: an apply button, an apps recycler view, a
 * conditions text, a header, a message lock checkbox, a select-all switch and two text views, all
 * under a LinearLayout root. Callers either inflate, which creates the tree and optionally adds it
 * to a parent, or call bind on an existing tree. bind resolves the eight views in order, throws
 * NullPointerException naming the first absent id, and only then builds the binding. The binding's
 * fields stay fixed afterward.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

/** Binding untuk activity_child_apps_lock.xml */
public final class ActivityChildAppsLockBinding implements ViewBinding {

    /** root LinearLayout */
    private final LinearLayout rootView;

    /* ---------- field view ---------- */
    public final Button applyButton;
    /**
     * Like applyButton above, each field is set once in the constructor from a view bind has
     * already found, so none is null in a returned binding.
     */
    public final RecyclerView appsRecyclerView;
    public final TextView conditionsTextView;
    public final ConstraintLayout headerContainer;
    public final CheckBox msgLockCheckBox;
    public final Switch selectAllSwitch;
    public final TextView textView;
    public final TextView toolbarTitle;

    /* ---------- constructor ---------- */
    private ActivityChildAppsLockBinding(
            LinearLayout rootView,
            Button applyButton,
            RecyclerView appsRecyclerView,
            TextView conditionsTextView,
            ConstraintLayout headerContainer,
            CheckBox msgLockCheckBox,
            Switch selectAllSwitch,
            TextView textView,
            TextView toolbarTitle
    ) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.appsRecyclerView = appsRecyclerView;
        this.conditionsTextView = conditionsTextView;
        this.headerContainer = headerContainer;
        this.msgLockCheckBox = msgLockCheckBox;
        this.selectAllSwitch = selectAllSwitch;
        this.textView = textView;
        this.toolbarTitle = toolbarTitle;
    }

    /* ---------- inflate ---------- */
    @NonNull
    public static ActivityChildAppsLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChildAppsLockBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false means the inflater returns the LinearLayout itself,
        // which bind then casts.
        View root = inflater.inflate(R.layout.activity_child_apps_lock, parent, false);
        // With attachToParent true, parent must not be null because addView is called on it.
        // Adding happens before bind, so a missing id throws with the root already inside the
        // parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /* ---------- bind ---------- */
    @NonNull
    public static ActivityChildAppsLockBinding bind(@NonNull View root) {
        int id;

        // findChildViewById looks only at views beneath root, so apply_button here resolves
        // independently of the same id in the appearance binding.
        id = R.id.apply_button;
        Button applyButton = ViewBindings.findChildViewById(root, id);
        if (null == applyButton) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.apps_recyclerView;
        RecyclerView appsRecyclerView = ViewBindings.findChildViewById(root, id);
        if (null == appsRecyclerView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.conditions_textView;
        TextView conditionsTextView = ViewBindings.findChildViewById(root, id);
        if (null == conditionsTextView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.header_container;
        ConstraintLayout headerContainer = ViewBindings.findChildViewById(root, id);
        if (null == headerContainer) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.msg_lock_checkBox;
        CheckBox msgLockCheckBox = ViewBindings.findChildViewById(root, id);
        if (null == msgLockCheckBox) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // The declared type is the platform Switch, so the view with this id must be that class or
        // a subclass. A view of another class fails at this assignment with ClassCastException
        // before the null check.
        id = R.id.select_all_switch;
        Switch selectAllSwitch = ViewBindings.findChildViewById(root, id);
        if (null == selectAllSwitch) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // textView is also an id in the adviser page layout, and the search scoped to this root
        // keeps the two apart.
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(root, id);
        if (null == textView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.toolbar_title;
        TextView toolbarTitle = ViewBindings.findChildViewById(root, id);
        if (null == toolbarTitle) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // The root must be a LinearLayout, the type of rootView. Otherwise the cast throws
        // ClassCastException after all eight lookups have passed.
        return new ActivityChildAppsLockBinding(
                (LinearLayout) root,
                applyButton,
                appsRecyclerView,
                conditionsTextView,
                headerContainer,
                msgLockCheckBox,
                selectAllSwitch,
                textView,
                toolbarTitle
        );
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns that LinearLayout, typed narrower than View, so callers can use LinearLayout
        // methods directly.
        return rootView;
    }
}
