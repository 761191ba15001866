/*
 * Wraps the content_scrolling layout, whose root must be a NestedScrollView; no children are
 * looked up, so the binding carries only the root, returned by getRoot.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.studyroom.R;

public final class ContentScrollingBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    private ContentScrollingBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentScrollingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentScrollingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root itself and not the
        // parent.
        View root = inflater.inflate(R.layout.content_scrolling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentScrollingBinding bind(@NonNull View rootView) {
        // This is the only check on the argument. Casting null succeeds, so without this check
        // bind would return a binding whose getRoot gives null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContentScrollingBinding((NestedScrollView) rootView);
    }
}
