/*
 * Binds the views of the fragment_main layout to typed, final fields so that callers can reach
 * them without repeated id lookups. Either inflate overload creates the layout and hands its root
 * to bind. bind looks up each required child by id, casts the root to ConstraintLayout, and passes
 * everything to the private constructor. Every lookup runs before construction, so a binding
 * exists only when all required views were found, and the first absent id aborts with an exception
 * naming it. Once built, the binding holds no other state, and its fields stay tied to the views
 * of that one inflated tree.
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

import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. The
 * constructor assigns every field once, so a binding always refers to a single inflated tree, and
 * a new binding is needed whenever the layout is inflated again.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. bind passes the same root object both here and as
   * container, so the two fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adviceContainer;

  @NonNull
  public final TextView adviceTextView;

  /**
   * Typed as CircleImageView, so the element with this id in the layout must be that class or a
   * subclass. The generic lookup in bind is cast to this type at the assignment, and a mismatch
   * fails there with ClassCastException.
   */
  @NonNull
  public final CircleImageView adviserCircleImageView;

  @NonNull
  public final ImageView aiImageView;

  @NonNull
  public final AppCompatImageView blackboardImageView;

  /**
   * Typed as plain View, so only View methods are available without a cast, and any widget class
   * placed at cat_view satisfies the lookup.
   */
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
   * Not found by a child lookup: bind stores the cast root view here, so this is the same object
   * that getRoot returns.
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
   * A ConstraintLayout Guideline is required like every other view here, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView lampImageView;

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

  @NonNull
  public final AppCompatImageView studyRoomImageView;

  /**
   * Typed as LinearLayoutCompat, unlike timeContainer and toolsFragContainer, which are plain
   * LinearLayout. Each field type must match its layout element, because a mismatch fails the cast
   * in bind.
   */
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
   * Private so that instances come only from bind, which has already checked every argument. The
   * parameter order must match bind's final call exactly. Many parameters share a type, so
   * swapping two TextView arguments would still compile but bind the wrong views.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adviceContainer, @NonNull TextView adviceTextView,
      @NonNull CircleImageView adviserCircleImageView, @NonNull ImageView aiImageView,
      @NonNull AppCompatImageView blackboardImageView, @NonNull View catView,
      @NonNull TextView celebMessageTextView, @NonNull View chairTableView,
      @NonNull RecyclerView competitorsRv,
      @NonNull FloatingActionButton configFloatingActionButton,
      @NonNull ConstraintLayout container, @NonNull TextView dateTextView,
      @NonNull ConstraintLayout drawableContainer, @NonNull View emptyBorderDummyView,
      @NonNull AppCompatImageView futureBg, @NonNull AppCompatImageView futureBg2,
      @NonNull AppCompatImageView futureChar, @NonNull TextView gainedScoreTextView,
      @NonNull ImageView gramophoneImageView, @NonNull Guideline guideline2,
      @NonNull ImageView lampImageView, @NonNull ProgressBar levelProgressBar,
      @NonNull TextView levelTextView,
      @NonNull FloatingActionButton lockFloatingActionButton,
      @NonNull AppCompatImageView mentorImageView, @NonNull TextView minuteTextView,
      @NonNull FloatingActionButton netBlockerFab, @NonNull AppCompatImageView plantImageView,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView progressTextView,
      @NonNull FloatingActionButton sleepFab, @NonNull TextView statsTextView,
      @NonNull AppCompatImageView studyRoomImageView,
      @NonNull LinearLayoutCompat subjectContainer, @NonNull TextView subjectTextView,
      @NonNull LinearLayout timeContainer, @NonNull LinearLayout toolsFragContainer,
      @NonNull View windowView, @NonNull AppCompatImageView windowViewImageView) {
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
    this.lampImageView = lampImageView;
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
    this.studyRoomImageView = studyRoomImageView;
    this.subjectContainer = subjectContainer;
    this.subjectTextView = subjectTextView;
    this.timeContainer = timeContainer;
    this.toolsFragContainer = toolsFragContainer;
    this.windowView = windowView;
    this.windowViewImageView = windowViewImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's own root, not any parent it was later added to.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays unattached.
   * The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the addView branch of the three-argument overload is
    // never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Supplying parent lets the inflater build layout params for the root from it, even when
   * attachToParent is false.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false because, with true, inflate would return the parent instead
    // of the layout's own root, and bind would then search the wrong tree. Attaching is done by
    // hand below instead.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a lookup throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root already inflated from fragment_main, such as an existing fragment view, and
   * builds the binding without inflating anything.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed null check uses break to leave this labeled block and fall through to the
    // single error path after it. For example, if advice_textView is absent, the break happens
    // while id equals R.id.advice_textView, and the exception names that resource.
    missingId: {
      id = R.id.advice_container;
      // findChildViewById searches only beneath rootView, not rootView itself. It returns null
      // when no descendant has the id, which triggers the break.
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
      // The result is cast to CircleImageView here. A view with the right id but a different class
      // throws ClassCastException instead of taking the missing-id path.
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

      // The root is used directly rather than looked up by id, because the child search never
      // matches rootView itself. The cast throws ClassCastException if the root is not a
      // ConstraintLayout. Because it comes after the first ten lookups, a missing view among those
      // is reported before a wrong root type.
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

      // Each lookup after this point follows the same pattern, so the order of these blocks
      // decides which id is reported when several views are missing.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.lamp_imageView;
      ImageView lampImageView = ViewBindings.findChildViewById(rootView, id);
      if (lampImageView == null) {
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

      id = R.id.study_room_imageView;
      AppCompatImageView studyRoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomImageView == null) {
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
      // Last required lookup; passing its check means every view named by the constructor was
      // found.
      AppCompatImageView windowViewImageView = ViewBindings.findChildViewById(rootView, id);
      if (windowViewImageView == null) {
        break missingId;
      }

      // Reached only when no break occurred. rootView is cast again for the private root field,
      // giving the same object as container.
      return new FragmentMainBinding((ConstraintLayout) rootView, adviceContainer, adviceTextView,
          adviserCircleImageView, aiImageView, blackboardImageView, catView, celebMessageTextView,
          chairTableView, competitorsRv, configFloatingActionButton, container, dateTextView,
          drawableContainer, emptyBorderDummyView, futureBg, futureBg2, futureChar,
          gainedScoreTextView, gramophoneImageView, guideline2, lampImageView, levelProgressBar,
          levelTextView, lockFloatingActionButton, mentorImageView, minuteTextView, netBlockerFab,
          plantImageView, progressContainer, progressTextView, sleepFab, statsTextView,
          studyRoomImageView, subjectContainer, subjectTextView, timeContainer, toolsFragContainer,
          windowView, windowViewImageView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message identifies the missing view by its layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
