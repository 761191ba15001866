/*
 * Binds the activity_child_detail layout to typed view references so an activity can use them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up sixteen child views by ID and constructs the holder only if every one is found;
 * otherwise it throws an exception naming the first missing ID. Because every field is final and
 * set once, a view swapped into the layout after binding is not reflected here.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public final class ActivityChildDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type matches the cast bind applies to the view
   * it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once by the constructor from a successful lookup in bind, so
   * none of them is null on a constructed instance.
   */
  @NonNull
  public final AppCompatSpinner activityTypeSpinner;

  @NonNull
  public final PieChart appsPieChart;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final AppCompatSpinner intervalSpinner;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final TextView lockConditionsTextView;

  @NonNull
  public final TextView lockTextView;

  @NonNull
  public final AppCompatSpinner periodSpinner;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView usedAppsLblTextView;

  /**
   * Private, so bind is the only way to obtain an instance, and every instance has passed all
   * sixteen lookups.
   */
  private ActivityChildDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner activityTypeSpinner, @NonNull PieChart appsPieChart,
      @NonNull LinearLayout container, @NonNull ConstraintLayout headerContainer,
      @NonNull AppCompatSpinner intervalSpinner, @NonNull LineChart lineChart,
      @NonNull LinearLayout linearLayout8, @NonNull TextView lockConditionsTextView,
      @NonNull TextView lockTextView, @NonNull AppCompatSpinner periodSpinner,
      @NonNull PieChart pieChart, @NonNull TextView textView, @NonNull TextView textView21,
      @NonNull TextView textView23, @NonNull TextView toolbarTitle,
      @NonNull TextView usedAppsLblTextView) {
    this.rootView = rootView;
    this.activityTypeSpinner = activityTypeSpinner;
    this.appsPieChart = appsPieChart;
    this.container = container;
    this.headerContainer = headerContainer;
    this.intervalSpinner = intervalSpinner;
    this.lineChart = lineChart;
    this.linearLayout8 = linearLayout8;
    this.lockConditionsTextView = lockConditionsTextView;
    this.lockTextView = lockTextView;
    this.periodSpinner = periodSpinner;
    this.pieChart = pieChart;
    this.textView = textView;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.toolbarTitle = toolbarTitle;
    this.usedAppsLblTextView = usedAppsLblTextView;
  }

  /**
   * Returns the top-level view of the layout, which a caller passes to setContentView or adds to a
   * hierarchy itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root element's layout_ attributes have no parent
   * to resolve against.
   */
  @NonNull
  public static ActivityChildDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root itself rather than
    // the parent, which bind needs; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_child_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means an inflated layout lacking any required ID fails here, before the
    // caller gets a binding.
    return bind(root);
  }

  @NonNull
  public static ActivityChildDetailBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when the labeled block is left early it still holds the ID
    // that was not found.
    int id;
    // Any failed lookup breaks out of this block to the error path below; a run in which every
    // view is found ends in the return and never reaches that path.
    missingId: {
      id = R.id.activity_type_spinner;
      // Lookups run in a fixed order and stop at the first miss, so if both lineChart and pieChart
      // were absent, the error would name lineChart because it is checked first.
      AppCompatSpinner activityTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activityTypeSpinner == null) {
        break missingId;
      }

      id = R.id.apps_pieChart;
      PieChart appsPieChart = ViewBindings.findChildViewById(rootView, id);
      if (appsPieChart == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.interval_spinner;
      AppCompatSpinner intervalSpinner = ViewBindings.findChildViewById(rootView, id);
      if (intervalSpinner == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.lock_conditions_textView;
      TextView lockConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockConditionsTextView == null) {
        break missingId;
      }

      id = R.id.lock_textView;
      TextView lockTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockTextView == null) {
        break missingId;
      }

      id = R.id.period_spinner;
      AppCompatSpinner periodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (periodSpinner == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.used_apps_lbl_textView;
      TextView usedAppsLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (usedAppsLblTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ActivityChildDetailBinding((ConstraintLayout) rootView, activityTypeSpinner,
          appsPieChart, container, headerContainer, intervalSpinner, lineChart, linearLayout8,
          lockConditionsTextView, lockTextView, periodSpinner, pieChart, textView, textView21,
          textView23, toolbarTitle, usedAppsLblTextView);
    }
    // getResourceName yields the full package:type/name form, so the message identifies the exact
    // resource that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
