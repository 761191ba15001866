/*
 * Binds the scrolling tools layout, whose root is a NestedScrollView, to typed fields for its
 * three check boxes, one spinner and four RecyclerViews. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up every required child by id in a fixed order and calls
 * the private constructor only when all of them exist. The first missing child stops the lookups
 * and raises a NullPointerException naming that id, so a caller gets either a fully populated
 * binding or none.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class FragmentMainToolsScrollingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox activeUsersCheckBox;

  @NonNull
  public final RecyclerView activeUsersRv;

  @NonNull
  public final Spinner filterTodoSpinner;

  @NonNull
  public final CheckBox planCheckBox;

  @NonNull
  public final RecyclerView planDailyRecyclerView;

  @NonNull
  public final RecyclerView planRecyclerView;

  @NonNull
  public final CheckBox todoCheckBox;

  @NonNull
  public final RecyclerView todoRecyclerView;

  private FragmentMainToolsScrollingBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox activeUsersCheckBox, @NonNull RecyclerView activeUsersRv,
      @NonNull Spinner filterTodoSpinner, @NonNull CheckBox planCheckBox,
      @NonNull RecyclerView planDailyRecyclerView, @NonNull RecyclerView planRecyclerView,
      @NonNull CheckBox todoCheckBox, @NonNull RecyclerView todoRecyclerView) {
    this.rootView = rootView;
    this.activeUsersCheckBox = activeUsersCheckBox;
    this.activeUsersRv = activeUsersRv;
    this.filterTodoSpinner = filterTodoSpinner;
    this.planCheckBox = planCheckBox;
    this.planDailyRecyclerView = planDailyRecyclerView;
    this.planRecyclerView = planRecyclerView;
    this.todoCheckBox = todoCheckBox;
    this.todoRecyclerView = todoRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainToolsScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a containing ViewGroup and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainToolsScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and any attach is done by hand below; a parent
    // given here still lets the inflater build layout params for it. Asking to attach with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_main_tools_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainToolsScrollingBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each search, so when a lookup returns null and breaks out of this
    // block, id still names that view. For example, if plan_checkBox is absent, the three earlier
    // lookups have succeeded, the four later ones never run, and the error names plan_checkBox.
    missingId: {
      id = R.id.active_users_checkBox;
      CheckBox activeUsersCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (activeUsersCheckBox == null) {
        break missingId;
      }

      id = R.id.active_users_rv;
      RecyclerView activeUsersRv = ViewBindings.findChildViewById(rootView, id);
      if (activeUsersRv == null) {
        break missingId;
      }

      id = R.id.filter_todo_spinner;
      Spinner filterTodoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterTodoSpinner == null) {
        break missingId;
      }

      id = R.id.plan_checkBox;
      CheckBox planCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (planCheckBox == null) {
        break missingId;
      }

      id = R.id.plan_daily_recyclerView;
      RecyclerView planDailyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (planDailyRecyclerView == null) {
        break missingId;
      }

      id = R.id.plan_recyclerView;
      RecyclerView planRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (planRecyclerView == null) {
        break missingId;
      }

      id = R.id.todo_checkBox;
      CheckBox todoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (todoCheckBox == null) {
        break missingId;
      }

      id = R.id.todo_recyclerView;
      RecyclerView todoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (todoRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentMainToolsScrollingBinding((NestedScrollView) rootView, activeUsersCheckBox,
          activeUsersRv, filterTodoSpinner, planCheckBox, planDailyRecyclerView, planRecyclerView,
          todoCheckBox, todoRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
