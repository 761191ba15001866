/*
 * Binds the views of the fragment_result layout to typed fields. inflate loads the layout and
 * hands its root to bind, which looks up twenty-eight child views by id in a fixed order. Only
 * when every one of them is found does bind store them, with the root, in a new object whose
 * fields are all final. A missing id aborts bind with a NullPointerException that names that id,
 * so a caller either gets a fully populated object or none. Nothing is cached between calls, so
 * each call to inflate or bind repeats every lookup.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.github.mikephil.charting.charts.PieChart;

import ir.tapsell.mediation.ad.views.banner.BannerContainer;

import soup.neumorphism.NeumorphCardView;
import soup.neumorphism.NeumorphFloatingActionButton;

public final class FragmentResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts it to ConstraintLayout
   * after all lookups succeed, so a layout whose top-level element is another class fails there
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and is assigned only from a lookup in bind that was checked
   * for null, so callers can use any of them without a null check.
   */
  @NonNull
  public final NeumorphFloatingActionButton addPomoFab;

  @NonNull
  public final LinearLayout classContainer;

  @NonNull
  public final AppCompatTextView classLblTextView;

  @NonNull
  public final AppCompatTextView classTextView;

  @NonNull
  public final LinearLayout gameContainer;

  @NonNull
  public final AppCompatTextView gameLblTextView;

  @NonNull
  public final AppCompatTextView gameTextView;

  /**
   * Must be a ConstraintLayout in the layout, because bind assigns the found view to a variable of
   * that type and the assignment checks its class.
   */
  @NonNull
  public final ConstraintLayout linearLayout4;

  @NonNull
  public final AppCompatSpinner periodSpinner;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final LinearLayout sleepContainer;

  @NonNull
  public final AppCompatTextView sleepLblTextView;

  @NonNull
  public final AppCompatTextView sleepTextView;

  /**
   * Held like any other view: bind only checks that it exists and is a BannerContainer, and loads
   * nothing into it.
   */
  @NonNull
  public final BannerContainer standardBanner;

  @NonNull
  public final LinearLayout studyContainer;

  @NonNull
  public final AppCompatTextView studyLblTextView;

  @NonNull
  public final AppCompatTextView studyTextView;

  @NonNull
  public final RecyclerView subjectsRecyclerView;

  @NonNull
  public final NeumorphCardView summaryCardView;

  @NonNull
  public final ConstraintLayout summaryContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view9;

  @NonNull
  public final LinearLayout workContainer;

  @NonNull
  public final AppCompatTextView workLblTextView;

  @NonNull
  public final AppCompatTextView workTextView;

  @NonNull
  public final LinearLayout workoutContainer;

  @NonNull
  public final AppCompatTextView workoutLblTextView;

  @NonNull
  public final AppCompatTextView workoutTextView;

  /**
   * Private, so the only way to get an instance is through bind, which passes a non-null view for
   * every parameter.
   */
  private FragmentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphFloatingActionButton addPomoFab, @NonNull LinearLayout classContainer,
      @NonNull AppCompatTextView classLblTextView, @NonNull AppCompatTextView classTextView,
      @NonNull LinearLayout gameContainer, @NonNull AppCompatTextView gameLblTextView,
      @NonNull AppCompatTextView gameTextView, @NonNull ConstraintLayout linearLayout4,
      @NonNull AppCompatSpinner periodSpinner, @NonNull PieChart pieChart,
      @NonNull LinearLayout sleepContainer, @NonNull AppCompatTextView sleepLblTextView,
      @NonNull AppCompatTextView sleepTextView, @NonNull BannerContainer standardBanner,
      @NonNull LinearLayout studyContainer, @NonNull AppCompatTextView studyLblTextView,
      @NonNull AppCompatTextView studyTextView, @NonNull RecyclerView subjectsRecyclerView,
      @NonNull NeumorphCardView summaryCardView, @NonNull ConstraintLayout summaryContainer,
      @NonNull TextView titleTextView, @NonNull View view9, @NonNull LinearLayout workContainer,
      @NonNull AppCompatTextView workLblTextView, @NonNull AppCompatTextView workTextView,
      @NonNull LinearLayout workoutContainer, @NonNull AppCompatTextView workoutLblTextView,
      @NonNull AppCompatTextView workoutTextView) {
    this.rootView = rootView;
    this.addPomoFab = addPomoFab;
    this.classContainer = classContainer;
    this.classLblTextView = classLblTextView;
    this.classTextView = classTextView;
    this.gameContainer = gameContainer;
    this.gameLblTextView = gameLblTextView;
    this.gameTextView = gameTextView;
    this.linearLayout4 = linearLayout4;
    this.periodSpinner = periodSpinner;
    this.pieChart = pieChart;
    this.sleepContainer = sleepContainer;
    this.sleepLblTextView = sleepLblTextView;
    this.sleepTextView = sleepTextView;
    this.standardBanner = standardBanner;
    this.studyContainer = studyContainer;
    this.studyLblTextView = studyLblTextView;
    this.studyTextView = studyTextView;
    this.subjectsRecyclerView = subjectsRecyclerView;
    this.summaryCardView = summaryCardView;
    this.summaryContainer = summaryContainer;
    this.titleTextView = titleTextView;
    this.view9 = view9;
    this.workContainer = workContainer;
    this.workLblTextView = workLblTextView;
    this.workTextView = workTextView;
    this.workoutContainer = workoutContainer;
    this.workoutLblTextView = workoutLblTextView;
    this.workoutTextView = workoutTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ConstraintLayout by the cast made
    // there.
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout params for the root from;
    // use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root, but attachment
    // is deferred (false here) and done by addView below. When attachToParent is true, parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps root itself, not parent, so getRoot returns the inflated layout even after
    // it has been attached to a container.
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the code after the block with id still holding
    // the id that failed, while reaching the return inside means every view was found.
    missingId: {
      id = R.id.add_pomo_Fab;
      // findChildViewById searches the views beneath rootView, not rootView itself, and gives null
      // when none carries the id. The typed assignment throws ClassCastException if the view found
      // is of another class.
      NeumorphFloatingActionButton addPomoFab = ViewBindings.findChildViewById(rootView, id);
      if (addPomoFab == null) {
        break missingId;
      }

      id = R.id.class_container;
      LinearLayout classContainer = ViewBindings.findChildViewById(rootView, id);
      if (classContainer == null) {
        break missingId;
      }

      id = R.id.class_lbl_textView;
      AppCompatTextView classLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (classLblTextView == null) {
        break missingId;
      }

      id = R.id.class_textView;
      AppCompatTextView classTextView = ViewBindings.findChildViewById(rootView, id);
      if (classTextView == null) {
        break missingId;
      }

      id = R.id.game_container;
      LinearLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }

      id = R.id.game_lbl_textView;
      AppCompatTextView gameLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameLblTextView == null) {
        break missingId;
      }

      id = R.id.game_textView;
      AppCompatTextView gameTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      ConstraintLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // Lookups stop at the first miss, so if both period_spinner and pieChart were absent, only
      // period_spinner would be reported.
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

      id = R.id.sleep_container;
      LinearLayout sleepContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepContainer == null) {
        break missingId;
      }

      id = R.id.sleep_lbl_textView;
      AppCompatTextView sleepLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepLblTextView == null) {
        break missingId;
      }

      id = R.id.sleep_textView;
      AppCompatTextView sleepTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepTextView == null) {
        break missingId;
      }

      id = R.id.standardBanner;
      BannerContainer standardBanner = ViewBindings.findChildViewById(rootView, id);
      if (standardBanner == null) {
        break missingId;
      }

      id = R.id.study_container;
      LinearLayout studyContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyContainer == null) {
        break missingId;
      }

      id = R.id.study_lbl_textView;
      AppCompatTextView studyLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (studyLblTextView == null) {
        break missingId;
      }

      id = R.id.study_textView;
      AppCompatTextView studyTextView = ViewBindings.findChildViewById(rootView, id);
      if (studyTextView == null) {
        break missingId;
      }

      id = R.id.subjects_recyclerView;
      RecyclerView subjectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subjectsRecyclerView == null) {
        break missingId;
      }

      id = R.id.summary_cardView;
      NeumorphCardView summaryCardView = ViewBindings.findChildViewById(rootView, id);
      if (summaryCardView == null) {
        break missingId;
      }

      id = R.id.summary_container;
      ConstraintLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      id = R.id.work_container;
      LinearLayout workContainer = ViewBindings.findChildViewById(rootView, id);
      if (workContainer == null) {
        break missingId;
      }

      id = R.id.work_lbl_textView;
      AppCompatTextView workLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (workLblTextView == null) {
        break missingId;
      }

      id = R.id.work_textView;
      AppCompatTextView workTextView = ViewBindings.findChildViewById(rootView, id);
      if (workTextView == null) {
        break missingId;
      }

      id = R.id.workout_container;
      LinearLayout workoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutContainer == null) {
        break missingId;
      }

      id = R.id.workout_lbl_textView;
      AppCompatTextView workoutLblTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutLblTextView == null) {
        break missingId;
      }

      id = R.id.workout_textView;
      AppCompatTextView workoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutTextView == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups succeed. The arguments must follow the
      // constructor's parameter order: many share a type, such as AppCompatTextView or
      // LinearLayout, so swapping two of them would still compile but bind the wrong views.
      return new FragmentResultBinding((ConstraintLayout) rootView, addPomoFab, classContainer,
          classLblTextView, classTextView, gameContainer, gameLblTextView, gameTextView,
          linearLayout4, periodSpinner, pieChart, sleepContainer, sleepLblTextView, sleepTextView,
          standardBanner, studyContainer, studyLblTextView, studyTextView, subjectsRecyclerView,
          summaryCardView, summaryContainer, titleTextView, view9, workContainer, workLblTextView,
          workTextView, workoutContainer, workoutLblTextView, workoutTextView);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry; for a
    // missing spinner the message would end in id/period_spinner. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
