/*
 * Wraps the views of the activity_raqib_yab layout so callers reach them through typed final
 * fields instead of repeated ID lookups. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind looks up twenty views below the root in a fixed order
 * and passes them, with the root, to the private constructor. The first lookup that finds nothing
 * ends binding with a NullPointerException naming that ID, so a returned binding has every field
 * set. Callers keep the instance and show getRoot as the content view.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRaqibYabBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout; kept private so callers reach it only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once, by the constructor, from a lookup in bind that was
   * already checked for null, so none of them is null on a returned binding.
   */
  @NonNull
  public final RecyclerView acceptedRequestsRecyclerView;

  @NonNull
  public final RecyclerView competitionUsersRecyclerView;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final Button findButton;

  @NonNull
  public final CheckBox genderCheckBox;

  @NonNull
  public final CheckBox gradeCheckBox;

  @NonNull
  public final EditText minPomoHourLast7DaysEditText;

  @NonNull
  public final CheckBox provinceCheckBox;

  @NonNull
  public final CheckBox purposeCheckBox;

  @NonNull
  public final RecyclerView requestsRecyclerView;

  @NonNull
  public final CheckBox schoolGradeCheckBox;

  @NonNull
  public final CheckBox schoolMajorCheckBox;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final CheckBox uniCheckBox;

  @NonNull
  public final CheckBox uniFieldCheckBox;

  /**
   * Private so that instances come only from bind, which has already found every argument; the
   * references are stored as given, with no further checks.
   */
  private ActivityRaqibYabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView acceptedRequestsRecyclerView,
      @NonNull RecyclerView competitionUsersRecyclerView,
      @NonNull ConstraintLayout constraintLayout5, @NonNull Button findButton,
      @NonNull CheckBox genderCheckBox, @NonNull CheckBox gradeCheckBox,
      @NonNull EditText minPomoHourLast7DaysEditText, @NonNull CheckBox provinceCheckBox,
      @NonNull CheckBox purposeCheckBox, @NonNull RecyclerView requestsRecyclerView,
      @NonNull CheckBox schoolGradeCheckBox, @NonNull CheckBox schoolMajorCheckBox,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView titleTextView, @NonNull Toolbar toolbar2,
      @NonNull LinearLayout toolbarContainer, @NonNull CheckBox uniCheckBox,
      @NonNull CheckBox uniFieldCheckBox) {
    this.rootView = rootView;
    this.acceptedRequestsRecyclerView = acceptedRequestsRecyclerView;
    this.competitionUsersRecyclerView = competitionUsersRecyclerView;
    this.constraintLayout5 = constraintLayout5;
    this.findButton = findButton;
    this.genderCheckBox = genderCheckBox;
    this.gradeCheckBox = gradeCheckBox;
    this.minPomoHourLast7DaysEditText = minPomoHourLast7DaysEditText;
    this.provinceCheckBox = provinceCheckBox;
    this.purposeCheckBox = purposeCheckBox;
    this.requestsRecyclerView = requestsRecyclerView;
    this.schoolGradeCheckBox = schoolGradeCheckBox;
    this.schoolMajorCheckBox = schoolMajorCheckBox;
    this.textInputLayout = textInputLayout;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.titleTextView = titleTextView;
    this.toolbar2 = toolbar2;
    this.toolbarContainer = toolbarContainer;
    this.uniCheckBox = uniCheckBox;
    this.uniFieldCheckBox = uniFieldCheckBox;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout and returns the same object bind was
   * given, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no container to build the
   * root's layout parameters from until the caller adds the root somewhere.
   */
  @NonNull
  public static ActivityRaqibYabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching, then adds the root itself only when attachToParent is true,
   * so bind runs on the same root either way. A true flag needs a non-null parent, because addView
   * is called on it, and the root is added before bind runs, so if bind throws, the root stays in
   * parent.
   */
  @NonNull
  public static ActivityRaqibYabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater give the root layout parameters matching parent's
    // type, even though this call does not attach it.
    View root = inflater.inflate(R.layout.activity_raqib_yab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view already inflated from this layout elsewhere. The root must itself be a
   * ConstraintLayout, or the cast in the final return throws ClassCastException after every lookup
   * has succeeded.
   */
  @NonNull
  public static ActivityRaqibYabBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view. Example: if toolbar2 is absent, the sixteen lookups before it succeed, id is
    // R.id.toolbar2 at the break, and the message ends with that ID's resource name. When several
    // views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.accepted_requests_recyclerView;
      // findChildViewById searches below rootView; its return type follows from the variable, so a
      // view with this ID but of another class fails here with ClassCastException rather than
      // giving null.
      RecyclerView acceptedRequestsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (acceptedRequestsRecyclerView == null) {
        break missingId;
      }

      id = R.id.competition_users_recyclerView;
      RecyclerView competitionUsersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (competitionUsersRecyclerView == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.find_button;
      Button findButton = ViewBindings.findChildViewById(rootView, id);
      if (findButton == null) {
        break missingId;
      }

      id = R.id.gender_checkBox;
      CheckBox genderCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (genderCheckBox == null) {
        break missingId;
      }

      id = R.id.grade_checkBox;
      CheckBox gradeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gradeCheckBox == null) {
        break missingId;
      }

      id = R.id.min_pomo_hour_last_7Days_editText;
      EditText minPomoHourLast7DaysEditText = ViewBindings.findChildViewById(rootView, id);
      if (minPomoHourLast7DaysEditText == null) {
        break missingId;
      }

      id = R.id.province_checkBox;
      CheckBox provinceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (provinceCheckBox == null) {
        break missingId;
      }

      id = R.id.purpose_checkBox;
      CheckBox purposeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (purposeCheckBox == null) {
        break missingId;
      }

      id = R.id.requests_recyclerView;
      RecyclerView requestsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (requestsRecyclerView == null) {
        break missingId;
      }

      id = R.id.school_grade_checkBox;
      CheckBox schoolGradeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (schoolGradeCheckBox == null) {
        break missingId;
      }

      id = R.id.school_major_checkBox;
      CheckBox schoolMajorCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (schoolMajorCheckBox == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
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

      id = R.id.uni_checkBox;
      CheckBox uniCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (uniCheckBox == null) {
        break missingId;
      }

      id = R.id.uni_field_checkBox;
      CheckBox uniFieldCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (uniFieldCheckBox == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The arguments must follow the
      // constructor's parameter order, because many parameters share a type and a swapped pair
      // would still compile.
      return new ActivityRaqibYabBinding((ConstraintLayout) rootView, acceptedRequestsRecyclerView,
          competitionUsersRecyclerView, constraintLayout5, findButton, genderCheckBox, gradeCheckBox,
          minPomoHourLast7DaysEditText, provinceCheckBox, purposeCheckBox, requestsRecyclerView,
          schoolGradeCheckBox, schoolMajorCheckBox, textInputLayout, textView4, textView5,
          titleTextView, toolbar2, toolbarContainer, uniCheckBox, uniFieldCheckBox);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, and throws Resources.NotFoundException instead if these resources
    // do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a view fail when binding, not later when the field
    // would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
