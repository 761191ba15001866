/*
 * Gives typed, final-field access to the widgets of the fragment_main_simple layout. Either
 * inflate method builds the view tree from that resource and hands its root to bind. bind resolves
 * each required child by ID and throws, naming the resource, as soon as one is absent. Instances
 * come only from bind through the private constructor, so every field is non-null and getRoot
 * returns the root that bind was given.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMainSimpleBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of another type raises ClassCastException
   * unless a missing view was reported first.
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
  public final AppCompatImageView blackboardImageView;

  @NonNull
  public final AppCompatImageView bubbleImageView;

  @NonNull
  public final TextView celebMessageTextView;

  @NonNull
  public final RecyclerView competitorsRv;

  @NonNull
  public final FloatingActionButton configFloatingActionButton;

  /**
   * Holds the root view itself, not a child found by ID, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView gramophoneImageView;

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
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final FloatingActionButton sleepFab;

  @NonNull
  public final TextView statsTextView;

  @NonNull
  public final LinearLayoutCompat subjectContainer;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final LinearLayout timeContainer;

  /**
   * The timer face and hand views are the last two lookups in bind. A layout that has every other
   * view but lacks either of these still fails there.
   */
  @NonNull
  public final AppCompatImageView timerFaceImageView;

  @NonNull
  public final AppCompatImageView timerHandImageView;

  /**
   * Stores each argument positionally. Since several parameters share a type, bind must pass them
   * in exactly this order, or widgets of the same type end up in each other's fields without a
   * compile error.
   */
  private FragmentMainSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adviceContainer, @NonNull TextView adviceTextView,
      @NonNull CircleImageView adviserCircleImageView,
      @NonNull AppCompatImageView blackboardImageView, @NonNull AppCompatImageView bubbleImageView,
      @NonNull TextView celebMessageTextView, @NonNull RecyclerView competitorsRv,
      @NonNull FloatingActionButton configFloatingActionButton,
      @NonNull ConstraintLayout container, @NonNull TextView dateTextView,
      @NonNull ImageView gramophoneImageView, @NonNull ProgressBar levelProgressBar,
      @NonNull TextView levelTextView,
      @NonNull FloatingActionButton lockFloatingActionButton,
      @NonNull AppCompatImageView mentorImageView, @NonNull TextView minuteTextView,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView progressTextView,
      @NonNull FloatingActionButton sleepFab, @NonNull TextView statsTextView,
      @NonNull LinearLayoutCompat subjectContainer, @NonNull TextView subjectTextView,
      @NonNull LinearLayout timeContainer, @NonNull AppCompatImageView timerFaceImageView,
      @NonNull AppCompatImageView timerHandImageView) {
    this.rootView = rootView;
    this.adviceContainer = adviceContainer;
    this.adviceTextView = adviceTextView;
    this.adviserCircleImageView = adviserCircleImageView;
    this.blackboardImageView = blackboardImageView;
    this.bubbleImageView = bubbleImageView;
    this.celebMessageTextView = celebMessageTextView;
    this.competitorsRv = competitorsRv;
    this.configFloatingActionButton = configFloatingActionButton;
    this.container = container;
    this.dateTextView = dateTextView;
    this.gramophoneImageView = gramophoneImageView;
    this.levelProgressBar = levelProgressBar;
    this.levelTextView = levelTextView;
    this.lockFloatingActionButton = lockFloatingActionButton;
    this.mentorImageView = mentorImageView;
    this.minuteTextView = minuteTextView;
    this.progressContainer = progressContainer;
    this.progressTextView = progressTextView;
    this.sleepFab = sleepFab;
    this.statsTextView = statsTextView;
    this.subjectContainer = subjectContainer;
    this.subjectTextView = subjectTextView;
    this.timeContainer = timeContainer;
    this.timerFaceImageView = timerFaceImageView;
    this.timerHandImageView = timerHandImageView;
  }

  /**
   * ViewBinding's root accessor; returns the view that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, so no parent-derived layout params and no
   * attachment.
   */
  @NonNull
  public static FragmentMainSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since the root is then passed to its
   * addView.
   */
  @NonNull
  public static FragmentMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root rather than the parent,
    // which is the tree bind must search. The parent argument only supplies matching layout
    // params.
    View root = inflater.inflate(R.layout.fragment_main_simple, parent, false);
    // Attaching manually after inflation keeps the reference to the layout root while giving the
    // same tree as an attached inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    // All validation happens in bind, so inflating a layout that lacks a view fails exactly as a
    // direct bind call would.
    return bind(root);
  }

  /**
   * Accepts an already-inflated tree. Every listed ID must be present under the root, and the
   * generic lookup casts each view to its local's type, so an ID on a widget of the wrong class
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentMainSimpleBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out and its ID is reported.
    int id;
    // Any break leaves this labeled block with id set to the ID just looked up. For example, if
    // every view up to timer_face_imageView is present but that one is missing, id is
    // R.id.timer_face_imageView after the break, and timer_hand_imageView is never checked.
    missingId: {
      id = R.id.advice_container;
      // The lookup yields null when no view under rootView has this ID. Each later step follows
      // the same find, check and break pattern, so a new required view needs one more step and a
      // matching constructor argument.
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

      id = R.id.blackboard_imageView;
      AppCompatImageView blackboardImageView = ViewBindings.findChildViewById(rootView, id);
      if (blackboardImageView == null) {
        break missingId;
      }

      id = R.id.bubble_imageView;
      AppCompatImageView bubbleImageView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleImageView == null) {
        break missingId;
      }

      id = R.id.celeb_message_textView;
      TextView celebMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (celebMessageTextView == null) {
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

      // The root is used directly, so no lookup or null check is needed. Its cast runs after the
      // config view check, so earlier missing views are reported before a wrong root type is
      // found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.gramophone_imageView;
      ImageView gramophoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (gramophoneImageView == null) {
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

      id = R.id.timer_face_imageView;
      AppCompatImageView timerFaceImageView = ViewBindings.findChildViewById(rootView, id);
      if (timerFaceImageView == null) {
        break missingId;
      }

      // Final check. Getting past it means every lookup in the block succeeded.
      id = R.id.timer_hand_imageView;
      AppCompatImageView timerHandImageView = ViewBindings.findChildViewById(rootView, id);
      if (timerHandImageView == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; it is the same object passed as
      // container.
      return new FragmentMainSimpleBinding((ConstraintLayout) rootView, adviceContainer,
          adviceTextView, adviserCircleImageView, blackboardImageView, bubbleImageView,
          celebMessageTextView, competitorsRv, configFloatingActionButton, container, dateTextView,
          gramophoneImageView, levelProgressBar, levelTextView, lockFloatingActionButton,
          mentorImageView, minuteTextView, progressContainer, progressTextView, sleepFab,
          statsTextView, subjectContainer, subjectTextView, timeContainer, timerFaceImageView,
          timerHandImageView);
    }
    // Gives the full resource name, e.g. "com.lorrolin.studyroom:id/timer_hand_imageView" when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name, not the numeric ID, so it shows which view is absent.
    // Callers must catch NullPointerException to handle it; bind never returns a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
