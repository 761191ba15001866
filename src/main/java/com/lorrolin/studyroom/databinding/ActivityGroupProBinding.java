/*
 * Wraps the view tree of the activity_group_pro layout in an object that holds seventeen of its
 * child views as typed, non-null public fields. The inflate overloads inflate the layout and pass
 * the root to bind, and bind can also be called alone on a tree inflated elsewhere. bind resolves
 * each view by id in a fixed order and builds the binding only when every lookup succeeds; the
 * first failure ends in an exception naming that id. Instances are immutable, so a new tree needs
 * a new call to bind.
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

/**
 * Each call to bind creates a new instance tied to one root, so two bindings of the same tree hold
 * the same view objects but are different binding objects.
 */
public final class ActivityGroupProBinding implements ViewBinding {
  /**
   * Private, and typed as CoordinatorLayout only because bind casts the root to that class before
   * passing it in.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public fields are final and assigned once in the private constructor, which is reached
   * only after bind has found every view, so none is ever null on a built binding.
   */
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
  public final TextView groupCodeTextView;

  @NonNull
  public final TextView groupNameTextView;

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
   * Private so that bind is the only caller; the order of the parameters matches the argument list
   * in bind, so adding a view means changing both together.
   */
  private ActivityGroupProBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView acTypeLblTextView, @NonNull AppCompatSpinner activityTypeSpinner,
      @NonNull AppBarLayout appBarContainer, @NonNull CircleImageView circleImageView,
      @NonNull TextView descriptionTextView, @NonNull ImageButton editImageButton,
      @NonNull ImageButton exitImageButton, @NonNull TextView groupCodeTextView,
      @NonNull TextView groupNameTextView, @NonNull ConstraintLayout headerContainer,
      @NonNull SwitchCompat inGroupActivitiesSwitchCompat, @NonNull TextView justInGrpLblTextView,
      @NonNull TextView membersCountTextView, @NonNull ImageButton reportImageButton,
      @NonNull ImageButton shareImageButton, @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.acTypeLblTextView = acTypeLblTextView;
    this.activityTypeSpinner = activityTypeSpinner;
    this.appBarContainer = appBarContainer;
    this.circleImageView = circleImageView;
    this.descriptionTextView = descriptionTextView;
    this.editImageButton = editImageButton;
    this.exitImageButton = exitImageButton;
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
   * Returns the root passed to bind itself, not a copy or a new inflation.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes get no matching layout parameters until some
   * container adds the view.
   */
  @NonNull
  public static ActivityGroupProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ActivityGroupProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false lets it build layout parameters for parent from the
    // root's layout_ attributes without attaching, so the attach below happens only when asked
    // for.
    View root = inflater.inflate(R.layout.activity_group_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after the attach, a failed lookup throws while the root already sits
    // inside parent.
    return bind(root);
  }

  /**
   * The lookups follow alphabetical order of the id names; with several views absent, only the
   * earliest in that order is reported.
   */
  @NonNull
  public static ActivityGroupProBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and reaches the throw below, with id still
    // holding the id whose lookup returned null.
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

      // The generic result of findChildViewById is cast to SwitchCompat at this assignment, so a
      // view of another class with this id raises ClassCastException instead of the missing-view
      // message.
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

      // The cast fails with ClassCastException if the inflated root is not a CoordinatorLayout,
      // even when all seventeen lookups succeeded.
      return new ActivityGroupProBinding((CoordinatorLayout) rootView, acTypeLblTextView,
          activityTypeSpinner, appBarContainer, circleImageView, descriptionTextView,
          editImageButton, exitImageButton, groupCodeTextView, groupNameTextView, headerContainer,
          inGroupActivitiesSwitchCompat, justInGrpLblTextView, membersCountTextView,
          reportImageButton, shareImageButton, tabs, viewPager);
    }
    // getResourceName yields package:type/entry. For example, a missing share_imageButton reads
    // "Missing required view with ID: com.lorrolin.studyroom:id/share_imageButton".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure, so callers either get every view or get this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
