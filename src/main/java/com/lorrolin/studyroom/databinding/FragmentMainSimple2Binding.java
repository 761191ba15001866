/*
 * Builds a typed holder for the views of the fragment_main_simple2 layout, so callers reach each
 * widget through a final field instead of repeated ID lookups. Both inflate methods turn the
 * layout resource into a view tree and pass its root to bind. bind finds each required child by
 * ID, stops at the first one that is absent, and throws with that ID's resource name. Only bind
 * calls the private constructor, so every instance holds a non-null reference in each field, and
 * getRoot returns the same ConstraintLayout that bind received.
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

import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public final class FragmentMainSimple2Binding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to ConstraintLayout, so a layout with a root of
   * another type fails with ClassCastException, unless an earlier lookup has already failed.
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
  public final AppCompatImageView bubbleImageView;

  @NonNull
  public final TextView celebMessageTextView;

  @NonNull
  public final CircularSeekBar circularSeekBar;

  @NonNull
  public final RecyclerView competitorsRv;

  @NonNull
  public final FloatingActionButton configFloatingActionButton;

  /**
   * Not found by ID: bind sets this to the root view itself, so container and getRoot() are the
   * same object.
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
  public final LinearLayout linearLayout7;

  @NonNull
  public final FloatingActionButton lockFloatingActionButton;

  @NonNull
  public final AppCompatImageView mentorImageView;

  @NonNull
  public final TextView minuteTextView;

  @NonNull
  public final MultiStateSwitch multiStateSwitch;

  @NonNull
  public final FloatingActionButton netBlockerFab;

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

  @NonNull
  public final LinearLayout toolsFragContainer;

  /**
   * Arguments are assigned in the order bind passes them. Many parameters share a type (several
   * TextViews, FloatingActionButtons and ConstraintLayouts), so swapping two arguments of the same
   * type still compiles but binds the wrong widgets.
   */
  private FragmentMainSimple2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adviceContainer, @NonNull TextView adviceTextView,
      @NonNull CircleImageView adviserCircleImageView, @NonNull ImageView aiImageView,
      @NonNull AppCompatImageView blackboardImageView, @NonNull AppCompatImageView bubbleImageView,
      @NonNull TextView celebMessageTextView, @NonNull CircularSeekBar circularSeekBar,
      @NonNull RecyclerView competitorsRv,
      @NonNull FloatingActionButton configFloatingActionButton,
      @NonNull ConstraintLayout container, @NonNull TextView dateTextView,
      @NonNull ImageView gramophoneImageView, @NonNull ProgressBar levelProgressBar,
      @NonNull TextView levelTextView, @NonNull LinearLayout linearLayout7,
      @NonNull FloatingActionButton lockFloatingActionButton,
      @NonNull AppCompatImageView mentorImageView, @NonNull TextView minuteTextView,
      @NonNull MultiStateSwitch multiStateSwitch, @NonNull FloatingActionButton netBlockerFab,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView progressTextView,
      @NonNull FloatingActionButton sleepFab, @NonNull TextView statsTextView,
      @NonNull LinearLayoutCompat subjectContainer, @NonNull TextView subjectTextView,
      @NonNull LinearLayout timeContainer, @NonNull LinearLayout toolsFragContainer) {
    this.rootView = rootView;
    this.adviceContainer = adviceContainer;
    this.adviceTextView = adviceTextView;
    this.adviserCircleImageView = adviserCircleImageView;
    this.aiImageView = aiImageView;
    this.blackboardImageView = blackboardImageView;
    this.bubbleImageView = bubbleImageView;
    this.celebMessageTextView = celebMessageTextView;
    this.circularSeekBar = circularSeekBar;
    this.competitorsRv = competitorsRv;
    this.configFloatingActionButton = configFloatingActionButton;
    this.container = container;
    this.dateTextView = dateTextView;
    this.gramophoneImageView = gramophoneImageView;
    this.levelProgressBar = levelProgressBar;
    this.levelTextView = levelTextView;
    this.linearLayout7 = linearLayout7;
    this.lockFloatingActionButton = lockFloatingActionButton;
    this.mentorImageView = mentorImageView;
    this.minuteTextView = minuteTextView;
    this.multiStateSwitch = multiStateSwitch;
    this.netBlockerFab = netBlockerFab;
    this.progressContainer = progressContainer;
    this.progressTextView = progressTextView;
    this.sleepFab = sleepFab;
    this.statsTextView = statsTextView;
    this.subjectContainer = subjectContainer;
    this.subjectTextView = subjectTextView;
    this.timeContainer = timeContainer;
    this.toolsFragContainer = toolsFragContainer;
  }

  /**
   * Required by ViewBinding; returns the top of the tree that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root gets no layout params
   * derived from a container, and nothing is attached.
   */
  @NonNull
  public static FragmentMainSimple2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it with
   * addView. A null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static FragmentMainSimple2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned view is the layout's own root.
    // With true, LayoutInflater would return the parent instead, and bind would search and cast
    // the wrong tree. Passing parent still lets the root take layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_main_simple2, parent, false);
    // Attaching after inflation gives the same tree as the inflater's own attach, while keeping a
    // reference to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the ID checks, so both inflate methods fail the same way as a direct bind call
    // when the layout lacks a view.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a ConstraintLayout holding views with all the
   * expected IDs. Each found view is cast to its local's type through the generic lookup, so an ID
   * that sits on a widget of another type throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public static FragmentMainSimple2Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out and its ID is reported.
    int id;
    // A labeled block: each null check jumps past the return to the throw, and id still holds the
    // value assigned last, which is the ID not found. For example, if advice_container through
    // bubble_imageView are present but celeb_message_textView is missing, id equals
    // R.id.celeb_message_textView when the break runs. That name is then reported, and no later ID
    // is checked.
    missingId: {
      id = R.id.advice_container;
      // The lookup gives null when no view under rootView carries this ID. Each step below repeats
      // this find, check and break pattern, so a new required view needs one such step plus one
      // constructor argument.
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

      id = R.id.circularSeekBar;
      CircularSeekBar circularSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (circularSeekBar == null) {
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

      // The root itself is used here, so there is no lookup and no null check. Because this cast
      // sits between lookups, a missing advice or config view is reported before a root of the
      // wrong type is detected.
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

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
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

      id = R.id.multiStateSwitch;
      MultiStateSwitch multiStateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (multiStateSwitch == null) {
        break missingId;
      }

      id = R.id.net_blocker_fab;
      FloatingActionButton netBlockerFab = ViewBindings.findChildViewById(rootView, id);
      if (netBlockerFab == null) {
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

      // Last check. Reaching the return below means every lookup in the block found its view.
      id = R.id.tools_frag_container;
      LinearLayout toolsFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsFragContainer == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field; it is the same object as
      // the container argument.
      return new FragmentMainSimple2Binding((ConstraintLayout) rootView, adviceContainer,
          adviceTextView, adviserCircleImageView, aiImageView, blackboardImageView, bubbleImageView,
          celebMessageTextView, circularSeekBar, competitorsRv, configFloatingActionButton,
          container, dateTextView, gramophoneImageView, levelProgressBar, levelTextView,
          linearLayout7, lockFloatingActionButton, mentorImageView, minuteTextView,
          multiStateSwitch, netBlockerFab, progressContainer, progressTextView, sleepFab,
          statsTextView, subjectContainer, subjectTextView, timeContainer, toolsFragContainer);
    }
    // The resource name has the form "package:type/entry", e.g.
    // "com.lorrolin.studyroom:id/sleep_fab" when the sleep_fab view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the numeric ID, so it shows which view the
    // layout lacks. The failure is raised as a NullPointerException, so code guarding bind must
    // catch that type; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
