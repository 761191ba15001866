/*
 * Wraps the view tree of the activity_group_family_type layout in an object that holds fourteen of
 * its child views as typed, non-null public fields. Control enters through either inflate
 * overload, which inflates the layout and hands the root to bind, or through bind called directly
 * on a tree that is already inflated. bind looks the views up one at a time and builds a binding
 * only when all of them are found; otherwise it throws, naming the first id it could not find.
 * Nothing in an instance changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorrolin.studyroom.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityGroupFamilyTypeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose CoordinatorLayout type comes from the
   * cast made in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final and set only by the private constructor, which bind calls only
   * after each lookup returned non-null, so no field of a built binding is null.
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
  public final TextView givePermissionTextView;

  @NonNull
  public final TextView groupNameTextView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView inviteTextView;

  @NonNull
  public final ImageButton reportImageButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that bind is the only way to build an instance; it stores the arguments without
   * checks because bind has already made them.
   */
  private ActivityGroupFamilyTypeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView acTypeLblTextView, @NonNull AppCompatSpinner activityTypeSpinner,
      @NonNull AppBarLayout appBarContainer, @NonNull CircleImageView circleImageView,
      @NonNull TextView descriptionTextView, @NonNull ImageButton editImageButton,
      @NonNull ImageButton exitImageButton, @NonNull TextView givePermissionTextView,
      @NonNull TextView groupNameTextView, @NonNull ConstraintLayout headerContainer,
      @NonNull TextView inviteTextView, @NonNull ImageButton reportImageButton,
      @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.acTypeLblTextView = acTypeLblTextView;
    this.activityTypeSpinner = activityTypeSpinner;
    this.appBarContainer = appBarContainer;
    this.circleImageView = circleImageView;
    this.descriptionTextView = descriptionTextView;
    this.editImageButton = editImageButton;
    this.exitImageButton = exitImageButton;
    this.givePermissionTextView = givePermissionTextView;
    this.groupNameTextView = groupNameTextView;
    this.headerContainer = headerContainer;
    this.inviteTextView = inviteTextView;
    this.reportImageButton = reportImageButton;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root object that was given to bind, not a copy or a new inflation.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes are not turned into
   * layout parameters until some container adds it.
   */
  @NonNull
  public static ActivityGroupFamilyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it.
   */
  @NonNull
  public static ActivityGroupFamilyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout parameters suited to
    // parent from the root's layout_ attributes without attaching it; attaching is then done by
    // hand below, only when requested.
    View root = inflater.inflate(R.layout.activity_group_family_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the id names, so when several views are absent only the
   * first in that order is named in the exception.
   */
  @NonNull
  public static ActivityGroupFamilyTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, and id then
    // holds the id of the lookup that failed.
    missingId: {
      id = R.id.ac_type_lbl_textView;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view of another class under this id ends in ClassCastException, not the
      // missing-view message.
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

      id = R.id.give_permission_textView;
      TextView givePermissionTextView = ViewBindings.findChildViewById(rootView, id);
      if (givePermissionTextView == null) {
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

      id = R.id.invite_textView;
      TextView inviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteTextView == null) {
        break missingId;
      }

      id = R.id.report_imageButton;
      ImageButton reportImageButton = ViewBindings.findChildViewById(rootView, id);
      if (reportImageButton == null) {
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

      // The cast requires the inflated root to be a CoordinatorLayout; any other root type fails
      // here with ClassCastException, even after every lookup has succeeded.
      return new ActivityGroupFamilyTypeBinding((CoordinatorLayout) rootView, acTypeLblTextView,
          activityTypeSpinner, appBarContainer, circleImageView, descriptionTextView,
          editImageButton, exitImageButton, givePermissionTextView, groupNameTextView,
          headerContainer, inviteTextView, reportImageButton, tabs, viewPager);
    }
    // The name has the form package:type/entry. For example, a missing view_pager gives "Missing
    // required view with ID: com.lorrolin.studyroom:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
