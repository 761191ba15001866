/*
 * Binds the plan layout, a ConstraintLayout holding a floating action button, a circular progress
 * view, a header container, a RecyclerView and a title, to typed fields. Both inflate overloads
 * end in bind, which checks the five children in a fixed order. It returns the binding only when
 * all are present, and otherwise throws a NullPointerException naming the first missing id.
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

import at.grabner.circleprogress.CircleProgressView;

import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addPlanFab;

  /**
   * CircleProgressView comes from the at.grabner circleprogress library; the view under
   * circleProgressBar must be of that type or bind fails on assignment.
   */
  @NonNull
  public final CircleProgressView circleProgressBar;

  /**
   * header_container and toolbar_title are the same id constants the notes binding uses; each bind
   * searches only under its own root.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RecyclerView planRecyclerView;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addPlanFab, @NonNull CircleProgressView circleProgressBar,
      @NonNull ConstraintLayout headerContainer, @NonNull RecyclerView planRecyclerView,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addPlanFab = addPlanFab;
    this.circleProgressBar = circleProgressBar;
    this.headerContainer = headerContainer;
    this.planRecyclerView = planRecyclerView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back free, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanBinding bind(@NonNull View rootView) {
    int id;
    // If circleProgressBar is absent, add_plan_Fab has been found, the three later lookups are
    // skipped, and id holds circleProgressBar for the message below.
    missingId: {
      id = R.id.add_plan_Fab;
      FloatingActionButton addPlanFab = ViewBindings.findChildViewById(rootView, id);
      if (addPlanFab == null) {
        break missingId;
      }

      id = R.id.circleProgressBar;
      CircleProgressView circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.plan_recyclerView;
      RecyclerView planRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (planRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new FragmentPlanBinding((ConstraintLayout) rootView, addPlanFab, circleProgressBar,
          headerContainer, planRecyclerView, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
