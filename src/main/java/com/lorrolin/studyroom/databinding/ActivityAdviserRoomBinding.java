/*
 * Gives typed access to the adviser room layout: a tab strip, a title, a toolbar and a view pager
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind, which looks up the
 * four views, throws on the first absent one, and only then constructs the binding. The fields are
 * fixed once the binding is built, and getRoot returns the root passed to bind.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.R;
import com.google.android.material.tabs.TabLayout;

/** Binding untuk activity_adviser_room.xml */
public final class ActivityAdviserRoomBinding implements ViewBinding {

    /** root ConstraintLayout */
    private final ConstraintLayout rootView;

    /* ---------- field view ---------- */
    public final TabLayout tabs;
    /**
     * Like tabs above, these are non-null once bind returns, because bind throws instead of
     * constructing when any lookup fails.
     */
    public final TextView titleTextView;
    public final Toolbar toolbar2;
    public final ViewPager viewPager;

    /* ---------- constructor ---------- */
    private ActivityAdviserRoomBinding(
            ConstraintLayout rootView,
            TabLayout tabs,
            TextView titleTextView,
            Toolbar toolbar2,
            ViewPager viewPager
    ) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.titleTextView = titleTextView;
        this.toolbar2 = toolbar2;
        this.viewPager = viewPager;
    }

    /* ---------- inflate ---------- */
    @NonNull
    public static ActivityAdviserRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdviserRoomBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against the parent without attaching keeps the returned view equal to the
        // layout's top view, which is what bind expects to cast.
        View root = inflater.inflate(R.layout.activity_adviser_room, parent, false);
        // attachToParent true requires a non-null parent. The root is added before bind, so a
        // failed lookup leaves it attached.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /* ---------- bind ---------- */
    @NonNull
    public static ActivityAdviserRoomBinding bind(@NonNull View root) {
        int id;

        // The tabs and view_pager ids are also looked up by the advisers binding. Each search
        // covers only views under its own root, so the two layouts resolve to different views.
        id = R.id.tabs;
        TabLayout tabs = ViewBindings.findChildViewById(root, id);
        if (null == tabs) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.title_textView;
        TextView titleTextView = ViewBindings.findChildViewById(root, id);
        if (null == titleTextView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.toolbar2;
        Toolbar toolbar2 = ViewBindings.findChildViewById(root, id);
        if (null == toolbar2) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.view_pager;
        ViewPager viewPager = ViewBindings.findChildViewById(root, id);
        if (null == viewPager) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // Casting to ConstraintLayout matches the declared type of rootView; a layout whose top
        // view is another type fails here with ClassCastException.
        return new ActivityAdviserRoomBinding(
                (ConstraintLayout) root,
                tabs,
                titleTextView,
                toolbar2,
                viewPager
        );
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
