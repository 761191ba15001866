/*
 * Binds the views of the fragment_main_rive layout to typed final fields, so callers reach each
 * view through a field instead of a lookup. The two inflate methods inflate the layout and pass
 * its root to bind; bind can also be called directly on a root inflated elsewhere. bind resolves
 * each required child by resource ID in a fixed order and calls the private constructor only after
 * every lookup has succeeded, so every public field of a returned instance is non-null. The root
 * must be a ConstraintLayout, and that same object is returned by getRoot and stored in the
 * container field.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Final, with a private constructor, so instances come only from bind. Each instance holds fixed
 * references to one inflated hierarchy, but the views it points to stay mutable.
 */
public final class FragmentMainRiveBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower ConstraintLayout type;
   * bind stores the same object in the public container field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adviceContainer;

  @NonNull
  public final TextView adviceTextView;

  @NonNull
  public final CircleImageView adviserCircleImageView;

  @NonNull
  public final ImageView aiImageView;

  @NonNull
  public final AppCompatImageView blackboardImageView;

  @NonNull
  public final View catView;

  @NonNull
  public final TextView celebMessageTextView;

  @NonNull
  public final View chairTableView;

  @NonNull
  public final RecyclerView competitorsRv;

  @NonNull
  public final FloatingActionButton configFloatingActionButton;

  /**
   * Not found by ID like the other fields: bind fills it by casting the root itself, so it is the
   * same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ConstraintLayout drawableContainer;

  @NonNull
  public final View emptyBorderDummyView;

  @NonNull
  public final AppCompatImageView futureBg;

  @NonNull
  public final AppCompatImageView futureBg2;

  @NonNull
  public final AppCompatImageView futureChar;

  @NonNull
  public final TextView gainedScoreTextView;

  @NonNull
  public final ImageView gramophoneImageView;

  /**
   * A Guideline is a ConstraintLayout helper that only gives other children a line to constrain
   * against; it draws nothing.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ProgressBar levelProgressBar;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final FloatingActionButton lockFloatingActionButton;

  @NonNull
  public final AppCompatImageView mentorImageView;

  @NonNull
  public final TextView minuteTextView;

  @NonNull
  public final FloatingActionButton netBlockerFab;

  @NonNull
  public final AppCompatImageView plantImageView;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final FloatingActionButton sleepFab;

  @NonNull
  public final TextView statsTextView;

  /**
   * Typed as the Rive runtime's RiveAnimationView, so callers can use that library's API on it
   * without a cast.
   */
  @NonNull
  public final RiveAnimationView studyRoomRAV;

  @NonNull
  public final LinearLayoutCompat subjectContainer;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final LinearLayout toolsFragContainer;

  @NonNull
  public final View windowView;

  @NonNull
  public final AppCompatImageView windowViewImageView;

  /**
   * Parameters follow the field order. Several share a type (many TextView, AppCompatImageView and
   * FloatingActionButton), so swapping two same-typed arguments here or in bind's call would still
   * compile but bind the wrong views.
   */
  private FragmentMainRiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adviceContainer, @NonNull TextView adviceTextView,
      @NonNull CircleImageView adviserCircleImageView, @NonNull ImageView aiImageView,
      @NonNull AppCompatImageView blackboardImageView, @NonNull View catView,
      @NonNull TextView celebMessageTextView, @NonNull View chairTableView,
      @NonNull RecyclerView competitorsRv,
      @NonNull FloatingActionButton configFloatingActionButton, @NonNull ConstraintLayout container,
      @NonNull TextView dateTextView, @NonNull ConstraintLayout drawableContainer,
      @NonNull View emptyBorderDummyView, @NonNull AppCompatImageView futureBg,
      @NonNull AppCompatImageView futureBg2, @NonNull AppCompatImageView futureChar,
      @NonNull TextView gainedScoreTextView, @NonNull ImageView gramophoneImageView,
      @NonNull Guideline guideline2, @NonNull ProgressBar levelProgressBar,
      @NonNull TextView levelTextView, @NonNull FloatingActionButton lockFloatingActionButton,
      @NonNull AppCompatImageView mentorImageView, @NonNull TextView minuteTextView,
      @NonNull FloatingActionButton netBlockerFab, @NonNull AppCompatImageView plantImageView,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView progressTextView,
      @NonNull FloatingActionButton sleepFab, @NonNull TextView statsTextView,
      @NonNull RiveAnimationView studyRoomRAV, @NonNull LinearLayoutCompat subjectContainer,
      @NonNull TextView subjectTextView, @NonNull LinearLayout timeContainer,
      @NonNull LinearLayout toolsFragContainer, @NonNull View windowView,
      @NonNull AppCompatImageView windowViewImageView) {
    // No null checks here: non-null fields depend on bind having checked every argument before
    // calling this constructor.
    this.rootView = rootView;
    this.adviceContainer = adviceContainer;
    this.adviceTextView = adviceTextView;
    this.adviserCircleImageView = adviserCircleImageView;
    this.aiImageView = aiImageView;
    this.blackboardImageView = blackboardImageView;
    this.catView = catView;
    this.celebMessageTextView = celebMessageTextView;
    this.chairTableView = chairTableView;
    this.competitorsRv = competitorsRv;
    this.configFloatingActionButton = configFloatingActionButton;
    this.container = container;
    this.dateTextView = dateTextView;
    this.drawableContainer = drawableContainer;
    this.emptyBorderDummyView = emptyBorderDummyView;
    this.futureBg = futureBg;
    this.futureBg2 = futureBg2;
    this.futureChar = futureChar;
    this.gainedScoreTextView = gainedScoreTextView;
    this.gramophoneImageView = gramophoneImageView;
    this.guideline2 = guideline2;
    this.levelProgressBar = levelProgressBar;
    this.levelTextView = levelTextView;
    this.lockFloatingActionButton = lockFloatingActionButton;
    this.mentorImageView = mentorImageView;
    this.minuteTextView = minuteTextView;
    this.netBlockerFab = netBlockerFab;
    this.plantImageView = plantImageView;
    this.progressContainer = progressContainer;
    this.progressTextView = progressTextView;
    this.sleepFab = sleepFab;
    this.statsTextView = statsTextView;
    this.studyRoomRAV = studyRoomRAV;
    this.subjectContainer = subjectContainer;
    this.subjectTextView = subjectTextView;
    this.timeContainer = timeContainer;
    this.toolsFragContainer = toolsFragContainer;
    this.windowView = windowView;
    this.windowViewImageView = windowViewImageView;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant ConstraintLayout return type, so callers get
   * the layout type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes have no parent to resolve against; the
   * caller must attach the returned root and supply layout parameters itself.
   */
  @NonNull
  public static FragmentMainRiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against the optional parent and returns a binding whose getRoot is the
   * layout's own root view, whether or not it was attached.
   */
  @NonNull
  public static FragmentMainRiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attachToParent is true. With true, LayoutInflater.inflate
    // would return parent rather than the new root, and bind needs the layout's root. Passing
    // parent still lets the inflater build layout parameters that match the parent's type.
    View root = inflater.inflate(R.layout.fragment_main_rive, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Attaching happens before bind, so a missing child view throws after the root is already in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so the same missing-view and root-type checks apply to all of
    // them.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child ID, and ClassCastException if
   * rootView is not a ConstraintLayout. Lookups run in the fixed order below, so when several
   * views are missing, only the earliest in that order is reported.
   */
  @NonNull
  public static FragmentMainRiveBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one aborts with its ID.
    int id;
    // A labeled block instead of a loop: a break skips the return and falls through to the throw
    // after the block. id is reassigned before each lookup, so at any break it holds the ID that
    // failed. For example, if every view up to config_floatingActionButton is found but
    // date_textView is not, id equals R.id.date_textView when the break runs, and that name goes
    // into the message.
    missingId: {
      id = R.id.advice_container;
      // findChildViewById searches the descendants of rootView and returns null when nothing
      // matches. Unlike View.findViewById, it does not match rootView itself, which is why the
      // root is handled separately for container.
      ConstraintLayout adviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (adviceContainer == null) {
        break missingId;
      }

      id = R.id.advice_textView;
      TextView adviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (adviceTextView == null) {
        break missingId;
      }

      id = R.id.adviser_circleImageView;
      CircleImageView adviserCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (adviserCircleImageView == null) {
        break missingId;
      }

      id = R.id.ai_imageView;
      ImageView aiImageView = ViewBindings.findChildViewById(rootView, id);
      if (aiImageView == null) {
        break missingId;
      }

      id = R.id.blackboard_imageView;
      AppCompatImageView blackboardImageView = ViewBindings.findChildViewById(rootView, id);
      if (blackboardImageView == null) {
        break missingId;
      }

      id = R.id.cat_view;
      View catView = ViewBindings.findChildViewById(rootView, id);
      if (catView == null) {
        break missingId;
      }

      id = R.id.celeb_message_textView;
      TextView celebMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (celebMessageTextView == null) {
        break missingId;
      }

      id = R.id.chair_table_view;
      View chairTableView = ViewBindings.findChildViewById(rootView, id);
      if (chairTableView == null) {
        break missingId;
      }

      id = R.id.competitors_rv;
      RecyclerView competitorsRv = ViewBindings.findChildViewById(rootView, id);
      if (competitorsRv == null) {
        break missingId;
      }

      id = R.id.config_floatingActionButton;
      FloatingActionButton configFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (configFloatingActionButton == null) {
        break missingId;
      }

      // The root is not searched for and not null-checked; it is cast directly. A root of another
      // type throws ClassCastException here, before any later child is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.drawable_container;
      ConstraintLayout drawableContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawableContainer == null) {
        break missingId;
      }

      id = R.id.empty_border_dummy_view;
      View emptyBorderDummyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyBorderDummyView == null) {
        break missingId;
      }

      id = R.id.future_bg;
      AppCompatImageView futureBg = ViewBindings.findChildViewById(rootView, id);
      if (futureBg == null) {
        break missingId;
      }

      id = R.id.future_bg2;
      AppCompatImageView futureBg2 = ViewBindings.findChildViewById(rootView, id);
      if (futureBg2 == null) {
        break missingId;
      }

      id = R.id.future_char;
      AppCompatImageView futureChar = ViewBindings.findChildViewById(rootView, id);
      if (futureChar == null) {
        break missingId;
      }

      id = R.id.gained_score_textView;
      TextView gainedScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (gainedScoreTextView == null) {
        break missingId;
      }

      id = R.id.gramophone_imageView;
      ImageView gramophoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (gramophoneImageView == null) {
        break missingId;
      }

      // A Guideline goes through the same null check as the visible views, so a layout variant
      // without it fails binding like any other missing view.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.level_progressBar;
      ProgressBar levelProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressBar == null) {
        break missingId;
      }

      id = R.id.level_textView;
      TextView levelTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.lock_floatingActionButton;
      FloatingActionButton lockFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (lockFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.mentor_imageView;
      AppCompatImageView mentorImageView = ViewBindings.findChildViewById(rootView, id);
      if (mentorImageView == null) {
        break missingId;
      }

      id = R.id.minute_textView;
      TextView minuteTextView = ViewBindings.findChildViewById(rootView, id);
      if (minuteTextView == null) {
        break missingId;
      }

      id = R.id.net_blocker_fab;
      FloatingActionButton netBlockerFab = ViewBindings.findChildViewById(rootView, id);
      if (netBlockerFab == null) {
        break missingId;
      }

      id = R.id.plant_imageView;
      AppCompatImageView plantImageView = ViewBindings.findChildViewById(rootView, id);
      if (plantImageView == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_textView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.sleep_fab;
      FloatingActionButton sleepFab = ViewBindings.findChildViewById(rootView, id);
      if (sleepFab == null) {
        break missingId;
      }

      id = R.id.stats_textView;
      TextView statsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsTextView == null) {
        break missingId;
      }

      // The result is declared as RiveAnimationView; the generic findChildViewById trusts that
      // declaration, so a view of another type under this ID would throw ClassCastException here
      // rather than the missing-view error.
      id = R.id.study_room_RAV;
      RiveAnimationView studyRoomRAV = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomRAV == null) {
        break missingId;
      }

      id = R.id.subject_container;
      LinearLayoutCompat subjectContainer = ViewBindings.findChildViewById(rootView, id);
      if (subjectContainer == null) {
        break missingId;
      }

      id = R.id.subject_textView;
      TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.tools_frag_container;
      LinearLayout toolsFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsFragContainer == null) {
        break missingId;
      }

      id = R.id.window_view;
      View windowView = ViewBindings.findChildViewById(rootView, id);
      if (windowView == null) {
        break missingId;
      }

      id = R.id.window_view_imageView;
      AppCompatImageView windowViewImageView = ViewBindings.findChildViewById(rootView, id);
      if (windowViewImageView == null) {
        break missingId;
      }

      // Reached only when no break ran, so every local passed here is non-null. The argument order
      // must match the constructor's parameter order.
      return new FragmentMainRiveBinding((ConstraintLayout) rootView, adviceContainer,
          adviceTextView, adviserCircleImageView, aiImageView, blackboardImageView, catView,
          celebMessageTextView, chairTableView, competitorsRv, configFloatingActionButton,
          container, dateTextView, drawableContainer, emptyBorderDummyView, futureBg, futureBg2,
          futureChar, gainedScoreTextView, gramophoneImageView, guideline2, levelProgressBar,
          levelTextView, lockFloatingActionButton, mentorImageView, minuteTextView, netBlockerFab,
          plantImageView, progressContainer, progressTextView, sleepFab, statsTextView,
          studyRoomRAV, subjectContainer, subjectTextView, timeContainer, toolsFragContainer,
          windowView, windowViewImageView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // "package:type/entry" name, so the message shows a readable ID instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so the inflate and bind signatures need no throws clause; a layout
    // missing a required view fails at binding time instead of when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
