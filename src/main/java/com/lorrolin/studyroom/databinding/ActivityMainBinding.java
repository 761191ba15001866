/*
 * Binds the main activity layout to typed view references. inflate builds the tree from
 * R.layout.activity_main and hands its root to bind. bind looks up eight child views by id and
 * stores them, with the root, in final fields. Both entry points end in the same lookups, so a
 * layout lacking any one of these ids fails at bind time rather than when the field is first used.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the root and its children as final fields, so each instance stays tied to the one view
 * tree it was bound from.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind fills it by casting the root itself, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View dummyView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final ConstraintLayout pauseStopContainer;

  @NonNull
  public final AppCompatImageButton pauseStopImageButton;

  @NonNull
  public final LinearLayout pauseView;

  @NonNull
  public final AppCompatImageButton startStopImageButton;

  @NonNull
  public final LinearLayout stopView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View dummyView,
      @NonNull LinearLayout fragmentContainer, @NonNull BottomNavigationView navigation,
      @NonNull ConstraintLayout pauseStopContainer,
      @NonNull AppCompatImageButton pauseStopImageButton, @NonNull LinearLayout pauseView,
      @NonNull AppCompatImageButton startStopImageButton, @NonNull LinearLayout stopView) {
    this.rootView = rootView;
    this.container = container;
    this.dummyView = dummyView;
    this.fragmentContainer = fragmentContainer;
    this.navigation = navigation;
    this.pauseStopContainer = pauseStopContainer;
    this.pauseStopImageButton = pauseStopImageButton;
    this.pauseView = pauseView;
    this.startStopImageButton = startStopImageButton;
    this.stopView = stopView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false even when attachToParent is true, so parent only
   * supplies layout params and the add happens explicitly below; attachToParent true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException before
      // any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first miss, so the error names only the
      // earliest missing id; if both navigation and stop_view are absent, the message names
      // navigation.
      id = R.id.dummy_view;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.pause_stop_container;
      ConstraintLayout pauseStopContainer = ViewBindings.findChildViewById(rootView, id);
      if (pauseStopContainer == null) {
        break missingId;
      }

      id = R.id.pause_stop_imageButton;
      AppCompatImageButton pauseStopImageButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseStopImageButton == null) {
        break missingId;
      }

      id = R.id.pause_view;
      LinearLayout pauseView = ViewBindings.findChildViewById(rootView, id);
      if (pauseView == null) {
        break missingId;
      }

      id = R.id.start_stop_imageButton;
      AppCompatImageButton startStopImageButton = ViewBindings.findChildViewById(rootView, id);
      if (startStopImageButton == null) {
        break missingId;
      }

      id = R.id.stop_view;
      LinearLayout stopView = ViewBindings.findChildViewById(rootView, id);
      if (stopView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the new binding is
      // non-null.
      return new ActivityMainBinding((ConstraintLayout) rootView, container, dummyView,
          fragmentContainer, navigation, pauseStopContainer, pauseStopImageButton, pauseView,
          startStopImageButton, stopView);
    }
    // getResourceName turns the integer id into its full resource name (package:id/name), so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
