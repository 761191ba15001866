/*
 * Binds the advisers layout, exposing five views under a ConstraintLayout root: adviserRoomButton
 * (a TextView), a header container, tabs, a toolbar title and a view pager. inflate produces the
 * tree without attaching it itself, optionally adds it to the parent, and hands it to bind. bind
 * resolves each id in turn and throws NullPointerException naming the first one that is missing.
 * Only a fully resolved set reaches the private constructor.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.R;
import com.google.android.material.tabs.TabLayout;

/** Binding untuk activity_advisers.xml */
public final class ActivityAdvisersBinding implements ViewBinding {

    /** root ConstraintLayout */
    private final ConstraintLayout rootView;

    /* ---------- field view ---------- */
    public final TextView adviserRoomButton;
    /**
     * Once bind returns, adviserRoomButton and each field here refer to a view found under this
     * root, and none of them is null.
     */
    public final ConstraintLayout headerContainer;
    public final TabLayout tabs;
    public final TextView toolbarTitle;
    public final ViewPager viewPager;

    /* ---------- constructor ---------- */
    private ActivityAdvisersBinding(
            ConstraintLayout rootView,
            TextView adviserRoomButton,
            ConstraintLayout headerContainer,
            TabLayout tabs,
            TextView toolbarTitle,
            ViewPager viewPager
    ) {
        this.rootView = rootView;
        this.adviserRoomButton = adviserRoomButton;
        this.headerContainer = headerContainer;
        this.tabs = tabs;
        this.toolbarTitle = toolbarTitle;
        this.viewPager = viewPager;
    }

    /* ---------- inflate ---------- */
    @NonNull
    public static ActivityAdvisersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdvisersBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated against the parent only for layout params and is not attached, so
        // bind receives the layout's top view rather than the parent.
        View root = inflater.inflate(R.layout.activity_advisers, parent, false);
        // A true attachToParent with a null parent fails here on addView. Adding happens before
        // bind, so a missing id throws with the root already in the parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /* ---------- bind ---------- */
    @NonNull
    public static ActivityAdvisersBinding bind(@NonNull View root) {
        int id;

        // adviserRoomButton is typed as TextView, so the lookup accepts any TextView or subclass
        // carrying this id.
        id = R.id.adviser_room_button;
        TextView adviserRoomButton = ViewBindings.findChildViewById(root, id);
        if (null == adviserRoomButton) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // header_container is also looked up by the appearance and child apps lock bindings, and
        // each lookup is scoped to its own root, so the shared id resolves to a different view in
        // each.
        id = R.id.header_container;
        ConstraintLayout headerContainer = ViewBindings.findChildViewById(root, id);
        if (null == headerContainer) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.tabs;
        TabLayout tabs = ViewBindings.findChildViewById(root, id);
        if (null == tabs) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.toolbar_title;
        TextView toolbarTitle = ViewBindings.findChildViewById(root, id);
        if (null == toolbarTitle) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.view_pager;
        ViewPager viewPager = ViewBindings.findChildViewById(root, id);
        if (null == viewPager) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // Arguments follow the constructor's parameter order. adviserRoomButton and toolbarTitle
        // are both TextViews, so swapping them here would compile without any warning.
        return new ActivityAdvisersBinding(
                (ConstraintLayout) root,
                adviserRoomButton,
                headerContainer,
                tabs,
                toolbarTitle,
                viewPager
        );
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object bind cast to ConstraintLayout, so callers need no cast of their
        // own.
        return rootView;
    }
}
