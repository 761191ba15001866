/*
 * Binds the activity_salon layout: a ConstraintLayout root with a TabLayout, a title TextView, a
 * toolbar, its container and a ViewPager. The inflate overloads create the tree and call bind,
 * which looks up the five views in a fixed order and passes them to the private constructor. A
 * view that cannot be found stops bind with a NullPointerException naming its ID. Any link between
 * the tabs and the pager is left to callers.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class ActivitySalonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, after checking each lookup, so the fields are never null.
   */
  private ActivitySalonBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabs,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar2,
      @NonNull LinearLayout toolbarContainer, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.titleTextView = titleTextView;
    this.toolbar2 = toolbar2;
    this.toolbarContainer = toolbarContainer;
    this.viewPager = viewPager;
  }

  /**
   * Returns the bound root typed as ConstraintLayout, narrowing ViewBinding's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root to parent by hand only when attachToParent is true; a
   * true flag with a null parent fails at addView. The root is added before bind, so it stays
   * there if bind throws.
   */
  @NonNull
  public static ActivitySalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the final return throws ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  public static ActivitySalonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id tracks the current lookup so a break reports the right view. Example: if view_pager is
    // missing, tabs, title_textView, toolbar2 and toolbar_container are found first, and the
    // message names R.id.view_pager.
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; all five views were found to get
      // here.
      return new ActivitySalonBinding((ConstraintLayout) rootView, tabs, titleTextView, toolbar2,
          toolbarContainer, viewPager);
    }
    // getResourceName converts the numeric ID to its package:type/entry name, or throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
