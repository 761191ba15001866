/*
 * Binds the class-list activity layout: inflate builds R.layout.activity_my_classes and passes the
 * root to bind, which resolves five children, among them a floating action button and a
 * RecyclerView, into final fields. Both entry points end in bind, which throws on the first absent
 * id, so code using a returned binding can rely on every field being non-null.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Final fields fix each instance to one view tree; binding a different tree needs a fresh call to
 * bind.
 */
public final class ActivityMyClassesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addClassFab;

  @NonNull
  public final TextView createClassTextView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RecyclerView myGroupsRecyclerView;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityMyClassesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addClassFab, @NonNull TextView createClassTextView,
      @NonNull ConstraintLayout headerContainer, @NonNull RecyclerView myGroupsRecyclerView,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addClassFab = addClassFab;
    this.createClassTextView = createClassTextView;
    this.headerContainer = headerContainer;
    this.myGroupsRecyclerView = myGroupsRecyclerView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and then added by hand, so a null parent works only
   * while attachToParent is false.
   */
  @NonNull
  public static ActivityMyClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyClassesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in this order and the first missing one ends the search, e.g. a layout
      // lacking both header_container and toolbar_title reports header_container.
      id = R.id.add_class_Fab;
      FloatingActionButton addClassFab = ViewBindings.findChildViewById(rootView, id);
      if (addClassFab == null) {
        break missingId;
      }

      id = R.id.create_class_textView;
      TextView createClassTextView = ViewBindings.findChildViewById(rootView, id);
      if (createClassTextView == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.my_groups_recyclerView;
      RecyclerView myGroupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myGroupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Every lookup has passed here; the cast of the root to ConstraintLayout is the last step
      // that can fail, with ClassCastException.
      return new ActivityMyClassesBinding((ConstraintLayout) rootView, addClassFab,
          createClassTextView, headerContainer, myGroupsRecyclerView, toolbarTitle);
    }
    // The message carries the resource name of the id held at the failed lookup, not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
