/*
 * Wraps the adviser page layout so callers reach its views through typed fields instead of
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind, or a
 * caller with an existing tree calls bind directly. bind finds each required view under the root,
 * stops at the first one that is absent, and only then runs the private constructor. The result
 * holds the ScrollView root, returned by getRoot, plus seventeen view references that stay fixed
 * for the binding's life.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import soup.neumorphism.NeumorphCardView;

/** Binding untuk activity_adviser_page.xml */
public final class ActivityAdviserPageBinding implements ViewBinding {

    /** root ScrollView */
    private final ScrollView rootView;

    /* ---------- field view ---------- */
    public final FloatingActionButton addFab;
    /**
     * Like addFab above, these fields are assigned once in the constructor from views bind has
     * already checked, so a binding returned by bind or inflate holds no null view. The three
     * cards share one type and the four constraint layouts share another, so swapping two of them
     * in the constructor call would still compile.
     */
    public final NeumorphCardView card;
    public final NeumorphCardView card2;
    public final NeumorphCardView card3;
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout constraintLayout4;
    public final ConstraintLayout constraintLayout7;
    public final ConstraintLayout constraintLayoutRev;
    public final TextView descTextView;
    public final RecyclerView myPackagesRecyclerView;
    public final TextView nameTextView;
    public final CircleImageView photoCircleImageView;
    public final TextView rateTextView;
    public final ConstraintLayout reviewsContainer;
    public final RecyclerView reviewsRecyclerView;
    public final TextView textView;
    public final TextView textView2;

    /* ---------- constructor ---------- */
    private ActivityAdviserPageBinding(
            ScrollView rootView,
            FloatingActionButton addFab,
            NeumorphCardView card,
            NeumorphCardView card2,
            NeumorphCardView card3,
            ConstraintLayout constraintLayout2,
            ConstraintLayout constraintLayout4,
            ConstraintLayout constraintLayout7,
            ConstraintLayout constraintLayoutRev,
            TextView descTextView,
            RecyclerView myPackagesRecyclerView,
            TextView nameTextView,
            CircleImageView photoCircleImageView,
            TextView rateTextView,
            ConstraintLayout reviewsContainer,
            RecyclerView reviewsRecyclerView,
            TextView textView,
            TextView textView2
    ) {
        // Private so that bind is the only way to build an instance; each argument goes straight
        // to its same-named field with no checks, because bind has done the checking.
        this.rootView = rootView;
        this.addFab = addFab;
        this.card = card;
        this.card2 = card2;
        this.card3 = card3;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout7 = constraintLayout7;
        this.constraintLayoutRev = constraintLayoutRev;
        this.descTextView = descTextView;
        this.myPackagesRecyclerView = myPackagesRecyclerView;
        this.nameTextView = nameTextView;
        this.photoCircleImageView = photoCircleImageView;
        this.rateTextView = rateTextView;
        this.reviewsContainer = reviewsContainer;
        this.reviewsRecyclerView = reviewsRecyclerView;
        this.textView = textView;
        this.textView2 = textView2;
    }

    /* ---------- inflate ---------- */
    @NonNull
    public static ActivityAdviserPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the inflated root gets no layout params derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdviserPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent, when given, only lets the inflater build layout params that fit it.
        // attachToRoot is false so the next line makes the attach decision, and the returned root
        // stays the layout's own top view rather than the parent.
        View root = inflater.inflate(R.layout.activity_adviser_page, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly. The view is added before bind runs, so a missing id still throws after the
        // root is already in the parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /* ---------- bind ---------- */
    @NonNull
    public static ActivityAdviserPageBinding bind(@NonNull View root) {
        // One id variable is reused for every lookup; each block assigns it just before the search
        // so the error text names the id that failed.
        int id;

        id = R.id.add_fab;
        // findChildViewById searches the views beneath root and returns null when none has the id.
        // A view with this id but a different class fails with ClassCastException at this
        // assignment instead of reaching the null check.
        FloatingActionButton addFab = ViewBindings.findChildViewById(root, id);
        if (null == addFab) {
            // getResourceName turns the int id into a readable name of the form
            // <package>:id/add_fab, and it is computed only on the failure path.
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.card;
        NeumorphCardView card = ViewBindings.findChildViewById(root, id);
        if (null == card) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // If add_fab and card resolve but card2 is absent, this block throws "Missing required
        // view with ID: <package>:id/card2" and the later ids are never searched, so only the
        // first absence is reported.
        id = R.id.card2;
        NeumorphCardView card2 = ViewBindings.findChildViewById(root, id);
        if (null == card2) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.card3;
        NeumorphCardView card3 = ViewBindings.findChildViewById(root, id);
        if (null == card3) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.constraintLayout2;
        ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(root, id);
        if (null == constraintLayout2) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.constraintLayout4;
        ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(root, id);
        if (null == constraintLayout4) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.constraintLayout7;
        ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(root, id);
        if (null == constraintLayout7) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.constraintLayoutRev;
        ConstraintLayout constraintLayoutRev = ViewBindings.findChildViewById(root, id);
        if (null == constraintLayoutRev) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.desc_textView;
        TextView descTextView = ViewBindings.findChildViewById(root, id);
        if (null == descTextView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.my_packages_recyclerView;
        RecyclerView myPackagesRecyclerView = ViewBindings.findChildViewById(root, id);
        if (null == myPackagesRecyclerView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.name_textView;
        TextView nameTextView = ViewBindings.findChildViewById(root, id);
        if (null == nameTextView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.photo_circleImageView;
        CircleImageView photoCircleImageView = ViewBindings.findChildViewById(root, id);
        if (null == photoCircleImageView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.rate_textView;
        TextView rateTextView = ViewBindings.findChildViewById(root, id);
        if (null == rateTextView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.reviews_container;
        ConstraintLayout reviewsContainer = ViewBindings.findChildViewById(root, id);
        if (null == reviewsContainer) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.reviews_recyclerView;
        RecyclerView reviewsRecyclerView = ViewBindings.findChildViewById(root, id);
        if (null == reviewsRecyclerView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // textView and textView2 are app-wide ids, but the search is confined to this root, so
        // views with the same ids in other layouts are not matched.
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(root, id);
        if (null == textView) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        id = R.id.textView2;
        TextView textView2 = ViewBindings.findChildViewById(root, id);
        if (null == textView2) {
            String missing = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missing);
        }

        // The cast requires the layout's top view to be a ScrollView; any other root type throws
        // ClassCastException here, after all lookups have passed.
        return new ActivityAdviserPageBinding(
                (ScrollView) root,
                addFab,
                card,
                card2,
                card3,
                constraintLayout2,
                constraintLayout4,
                constraintLayout7,
                constraintLayoutRev,
                descTextView,
                myPackagesRecyclerView,
                nameTextView,
                photoCircleImageView,
                rateTextView,
                reviewsContainer,
                reviewsRecyclerView,
                textView,
                textView2
        );
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        // Returns the same ScrollView given to bind, typed narrower than the View the ViewBinding
        // interface declares, so callers can use ScrollView methods without a cast.
        return rootView;
    }
}
