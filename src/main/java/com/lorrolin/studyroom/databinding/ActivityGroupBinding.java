/*
 * Wraps the activity_group layout, a CoordinatorLayout tree holding a header, an app bar, tabs and
 * a ViewPager. inflate builds that tree from the layout resource and hands it to bind. bind looks
 * up eighteen required child views by id, one after another, and stores them in final fields of a
 * new instance. Later code then reads those fields instead of searching the tree again. A tree
 * missing any required id makes bind throw instead of returning a binding with gaps.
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

public final class ActivityGroupBinding implements ViewBinding {
  /**
   * The top of the inflated tree. getRoot returns it typed as CoordinatorLayout, so callers need
   * no cast to reach it.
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
   * A container that is itself required. Its children, such as the name or member-count views, are
   * still looked up from the root, not from this container.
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
   * Private, so the only path to an instance is bind, which has already confirmed all eighteen
   * views exist.
   */
  private ActivityGroupBinding(@NonNull CoordinatorLayout rootView,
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
   * The ViewBinding contract. An activity typically passes this view to setContentView after
   * inflating the binding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree has no parent and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater never attaches the tree itself. A
    // non-null parent only supplies layout parameters for the root. Attachment, when requested,
    // happens through addView below.
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Every id is searched among the root's children and their descendants, so a view nested
    // inside headerContainer or appBarContainer is still found. The lookup order matches the field
    // order. If several ids are missing, the message names only the first, for example
    // ac_type_lbl_textView ahead of view_pager.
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
      // The declared type is taken on trust from the assignment. If the layout uses a different
      // view class for this id, the mismatch surfaces as a ClassCastException, not as a
      // missing-view error.
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.in_group_activities_switchCompat;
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

      // The root cast requires activity_group, or any tree passed to bind directly, to have a
      // CoordinatorLayout at its top. Otherwise a ClassCastException is thrown here, after every
      // child lookup has passed.
      return new ActivityGroupBinding((CoordinatorLayout) rootView, acTypeLblTextView,
          activityTypeSpinner, appBarContainer, circleImageView, descriptionTextView,
          editImageButton, exitImageButton, getBlueTickTextView, groupCodeTextView,
          groupNameTextView, headerContainer, inGroupActivitiesSwitchCompat, justInGrpLblTextView,
          membersCountTextView, reportImageButton, shareImageButton, tabs, viewPager);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
