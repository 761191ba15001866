/*
 * Wraps the activity_group_class_type layout with the same eighteen required child ids and view
 * types as ActivityGroupBinding. inflate builds the tree from that layout and passes it to bind.
 * bind finds every required view in a fixed order and fills the final fields of a new instance.
 * Any absent id aborts construction with an exception naming the first missing view. Because the
 * ids are shared, code written against one binding's fields reads the same names here, but each
 * layout must declare all eighteen ids for its own binding to succeed.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityGroupClassTypeBinding implements ViewBinding {
  /**
   * The top of the inflated tree. getRoot returns it as a CoordinatorLayout, so callers can use it
   * without casting.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView acTypeLblTextView;

  @NonNull
  public final AppCompatSpinner activityTypeSpinner;

  @NonNull
  public final AppBarLayout appBarContainer;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageButton editImageButton;

  @NonNull
  public final ImageButton exitImageButton;

  @NonNull
  public final TextView getBlueTickTextView;

  @NonNull
  public final TextView groupCodeTextView;

  @NonNull
  public final TextView groupNameTextView;

  /**
   * A required container whose children are still located from the root, since bind searches the
   * whole subtree under each of the root's children.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final SwitchCompat inGroupActivitiesSwitchCompat;

  @NonNull
  public final TextView justInGrpLblTextView;

  @NonNull
  public final TextView membersCountTextView;

  @NonNull
  public final ImageButton reportImageButton;

  @NonNull
  public final ImageButton shareImageButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private: bind is the only caller, and it passes arguments only after every lookup returned
   * non-null.
   */
  private ActivityGroupClassTypeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView acTypeLblTextView, @NonNull AppCompatSpinner activityTypeSpinner,
      @NonNull AppBarLayout appBarContainer, @NonNull CircleImageView circleImageView,
      @NonNull TextView descriptionTextView, @NonNull ImageButton editImageButton,
      @NonNull ImageButton exitImageButton, @NonNull TextView getBlueTickTextView,
      @NonNull TextView groupCodeTextView, @NonNull TextView groupNameTextView,
      @NonNull ConstraintLayout headerContainer,
      @NonNull SwitchCompat inGroupActivitiesSwitchCompat, @NonNull TextView justInGrpLblTextView,
      @NonNull TextView membersCountTextView, @NonNull ImageButton reportImageButton,
      @NonNull ImageButton shareImageButton, @NonNull TabLayout tabs,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.acTypeLblTextView = acTypeLblTextView;
    this.activityTypeSpinner = activityTypeSpinner;
    this.appBarContainer = appBarContainer;
    this.circleImageView = circleImageView;
    this.descriptionTextView = descriptionTextView;
    this.editImageButton = editImageButton;
    this.exitImageButton = exitImageButton;
    this.getBlueTickTextView = getBlueTickTextView;
    this.groupCodeTextView = groupCodeTextView;
    this.groupNameTextView = groupNameTextView;
    this.headerContainer = headerContainer;
    this.inGroupActivitiesSwitchCompat = inGroupActivitiesSwitchCompat;
    this.justInGrpLblTextView = justInGrpLblTextView;
    this.membersCountTextView = membersCountTextView;
    this.reportImageButton = reportImageButton;
    this.shareImageButton = shareImageButton;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root that an activity would hand to setContentView after inflating this binding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupClassTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attachment; placing the returned
    // root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupClassTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the tree. A given parent only shapes the root's layout
    // parameters, and attachment happens through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_class_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupClassTypeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id before searching, so on a break id holds exactly the missing view's id.
    // Later ids are never checked: with both tabs and view_pager absent, only tabs is reported.
    missingId: {
      id = R.id.ac_type_lbl_textView;
      TextView acTypeLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (acTypeLblTextView == null) {
        break missingId;
      }

      id = R.id.activity_type_spinner;
      AppCompatSpinner activityTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activityTypeSpinner == null) {
        break missingId;
      }

      id = R.id.app_bar_container;
      AppBarLayout appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }

      id = R.id.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.edit_imageButton;
      ImageButton editImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageButton == null) {
        break missingId;
      }

      id = R.id.exit_imageButton;
      ImageButton exitImageButton = ViewBindings.findChildViewById(rootView, id);
      if (exitImageButton == null) {
        break missingId;
      }

      id = R.id.get_blue_tick_textView;
      TextView getBlueTickTextView = ViewBindings.findChildViewById(rootView, id);
      if (getBlueTickTextView == null) {
        break missingId;
      }

      id = R.id.group_code_textView;
      TextView groupCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupCodeTextView == null) {
        break missingId;
      }

      id = R.id.group_name_textView;
      TextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.in_group_activities_switchCompat;
      // The lookup assigns whatever view carries this id to the declared SwitchCompat type. A
      // layout using a different view class fails with a ClassCastException, not the missing-view
      // message.
      SwitchCompat inGroupActivitiesSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (inGroupActivitiesSwitchCompat == null) {
        break missingId;
      }

      id = R.id.just_in_grp_lbl_textView;
      TextView justInGrpLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (justInGrpLblTextView == null) {
        break missingId;
      }

      id = R.id.members_count_textView;
      TextView membersCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (membersCountTextView == null) {
        break missingId;
      }

      id = R.id.report_imageButton;
      ImageButton reportImageButton = ViewBindings.findChildViewById(rootView, id);
      if (reportImageButton == null) {
        break missingId;
      }

      id = R.id.share_imageButton;
      ImageButton shareImageButton = ViewBindings.findChildViewById(rootView, id);
      if (shareImageButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. Binding a tree with any other top view throws a
      // ClassCastException here, after all eighteen child lookups have succeeded.
      return new ActivityGroupClassTypeBinding((CoordinatorLayout) rootView, acTypeLblTextView,
          activityTypeSpinner, appBarContainer, circleImageView, descriptionTextView,
          editImageButton, exitImageButton, getBlueTickTextView, groupCodeTextView,
          groupNameTextView, headerContainer, inGroupActivitiesSwitchCompat, justInGrpLblTextView,
          membersCountTextView, reportImageButton, shareImageButton, tabs, viewPager);
    }
    // Only reachable through a break. The full package:type/entry name makes the message point at
    // the layout id, not at an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
