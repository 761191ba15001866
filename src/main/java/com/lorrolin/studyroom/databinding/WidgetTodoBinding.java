package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class WidgetTodoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its LinearLayout type rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once in the constructor from a view that bind found by ID. The
   * fields are declared in the same order in which bind looks them up.
   */
  @NonNull
  public final TextView classLbl;

  /**
   * The dailyAvg, today and week groups each hold eight TextViews ending in Class, Duration, Game,
   * Sleep, Study, Sum, Work and Workout, plus todayDateTextView. Seven Lbl fields cover the
   * suffixes Class, Game, Sleep, Study, Sum, Work and Workout. The binding only holds these views
   * and sets no text on them.
   */
  @NonNull
  public final TextView dailyAvgClassDuration;

  @NonNull
  public final TextView dailyAvgDuration;

  @NonNull
  public final TextView dailyAvgGameDuration;

  @NonNull
  public final TextView dailyAvgSleepDuration;

  @NonNull
  public final TextView dailyAvgStudyDuration;

  @NonNull
  public final TextView dailyAvgSumDuration;

  @NonNull
  public final TextView dailyAvgWorkDuration;

  @NonNull
  public final TextView dailyAvgWorkoutDuration;

  /**
   * Like its neighbours this is held as a TextView, so the layout must give the ID empty to a
   * TextView or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView gameLbl;

  @NonNull
  public final TextView labeled;

  @NonNull
  public final TextView sleepLbl;

  @NonNull
  public final TextView studyLbl;

  @NonNull
  public final TextView sumLbl;

  @NonNull
  public final TextView todayClassDuration;

  @NonNull
  public final TextView todayDateTextView;

  @NonNull
  public final TextView todayDuration;

  @NonNull
  public final TextView todayGameDuration;

  @NonNull
  public final TextView todaySleepDuration;

  @NonNull
  public final TextView todayStudyDuration;

  @NonNull
  public final TextView todaySumDuration;

  @NonNull
  public final TextView todayWorkDuration;

  @NonNull
  public final TextView todayWorkoutDuration;

  @NonNull
  public final ListView todoListView;

  @NonNull
  public final TextView weekClassDuration;

  @NonNull
  public final TextView weekDuration;

  @NonNull
  public final TextView weekGameDuration;

  @NonNull
  public final TextView weekSleepDuration;

  @NonNull
  public final TextView weekStudyDuration;

  @NonNull
  public final TextView weekSumDuration;

  @NonNull
  public final TextView weekWorkDuration;

  @NonNull
  public final TextView weekWorkoutDuration;

  @NonNull
  public final TextView workLbl;

  @NonNull
  public final TextView workoutLbl;

  /**
   * Private, so the only path to an instance is bind. Its parameter order must match the argument
   * list in bind exactly: most parameters share the TextView type, so a swap would still compile
   * while wiring a field to the wrong view.
   */
  private WidgetTodoBinding(@NonNull LinearLayout rootView, @NonNull TextView classLbl,
      @NonNull TextView dailyAvgClassDuration, @NonNull TextView dailyAvgDuration,
      @NonNull TextView dailyAvgGameDuration, @NonNull TextView dailyAvgSleepDuration,
      @NonNull TextView dailyAvgStudyDuration, @NonNull TextView dailyAvgSumDuration,
      @NonNull TextView dailyAvgWorkDuration, @NonNull TextView dailyAvgWorkoutDuration,
      @NonNull TextView empty, @NonNull TextView gameLbl, @NonNull TextView labeled,
      @NonNull TextView sleepLbl, @NonNull TextView studyLbl, @NonNull TextView sumLbl,
      @NonNull TextView todayClassDuration, @NonNull TextView todayDateTextView,
      @NonNull TextView todayDuration, @NonNull TextView todayGameDuration,
      @NonNull TextView todaySleepDuration, @NonNull TextView todayStudyDuration,
      @NonNull TextView todaySumDuration, @NonNull TextView todayWorkDuration,
      @NonNull TextView todayWorkoutDuration, @NonNull ListView todoListView,
      @NonNull TextView weekClassDuration, @NonNull TextView weekDuration,
      @NonNull TextView weekGameDuration, @NonNull TextView weekSleepDuration,
      @NonNull TextView weekStudyDuration, @NonNull TextView weekSumDuration,
      @NonNull TextView weekWorkDuration, @NonNull TextView weekWorkoutDuration,
      @NonNull TextView workLbl, @NonNull TextView workoutLbl) {
    // Plain assignments with no checks; the non-null guarantee rests on bind having found each
    // view before calling here.
    this.rootView = rootView;
    this.classLbl = classLbl;
    this.dailyAvgClassDuration = dailyAvgClassDuration;
    this.dailyAvgDuration = dailyAvgDuration;
    this.dailyAvgGameDuration = dailyAvgGameDuration;
    this.dailyAvgSleepDuration = dailyAvgSleepDuration;
    this.dailyAvgStudyDuration = dailyAvgStudyDuration;
    this.dailyAvgSumDuration = dailyAvgSumDuration;
    this.dailyAvgWorkDuration = dailyAvgWorkDuration;
    this.dailyAvgWorkoutDuration = dailyAvgWorkoutDuration;
    this.empty = empty;
    this.gameLbl = gameLbl;
    this.labeled = labeled;
    this.sleepLbl = sleepLbl;
    this.studyLbl = studyLbl;
    this.sumLbl = sumLbl;
    this.todayClassDuration = todayClassDuration;
    this.todayDateTextView = todayDateTextView;
    this.todayDuration = todayDuration;
    this.todayGameDuration = todayGameDuration;
    this.todaySleepDuration = todaySleepDuration;
    this.todayStudyDuration = todayStudyDuration;
    this.todaySumDuration = todaySumDuration;
    this.todayWorkDuration = todayWorkDuration;
    this.todayWorkoutDuration = todayWorkoutDuration;
    this.todoListView = todoListView;
    this.weekClassDuration = weekClassDuration;
    this.weekDuration = weekDuration;
    this.weekGameDuration = weekGameDuration;
    this.weekSleepDuration = weekSleepDuration;
    this.weekStudyDuration = weekStudyDuration;
    this.weekSumDuration = weekSumDuration;
    this.weekWorkDuration = weekWorkDuration;
    this.weekWorkoutDuration = weekWorkoutDuration;
    this.workLbl = workLbl;
    this.workoutLbl = workoutLbl;
  }

  /**
   * Returns the LinearLayout root that bind received, so callers get the concrete type without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout's own root,
    // which bind needs to cast. Attaching through the inflater would return parent instead.
    View root = inflater.inflate(R.layout.widget_todo, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root that was inflated elsewhere, as long as it is a LinearLayout holding all
   * thirty-five IDs. Nothing in the tree is added or changed.
   */
  @NonNull
  public static WidgetTodoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets every failed lookup share one exit: break skips the return and lands
    // on the throw, with id naming the view that was not found.
    missingId: {
      // Lookups run in field order, so when several children are absent only the earliest is
      // named. For example, if both empty and workLbl are missing, the message names empty and
      // workLbl is never searched for.
      id = R.id.classLbl;
      TextView classLbl = ViewBindings.findChildViewById(rootView, id);
      if (classLbl == null) {
        break missingId;
      }

      id = R.id.dailyAvgClassDuration;
      TextView dailyAvgClassDuration = ViewBindings.findChildViewById(rootView, id);
      if (dailyAvgClassDuration == null) {
        break missingId;
      }

      id = R.id.dailyAvgDuration;
      TextView dailyAvgDuration = ViewBindings.findChildViewById(rootView, id);
      if (dailyAvgDuration == null) {
        break missingId;
      }

      id = R.id.dailyAvgGameDuration;
      TextView dailyAvgGameDuration = ViewBindings.findChildViewById(rootView, id);
      if (dailyAvgGameDuration == null) {
        break missingId;
      }

      id = R.id.dailyAvgSleepDuration;
      TextView dailyAvgSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (dailyAvgSleepDuration == null) {
        break missingId;
      }

      id = R.id.dailyAvgStudyDuration;
      TextView dailyAvgStudyDuration = ViewBindings.findChildViewById(rootView, id);
      if (dailyAvgStudyDuration == null) {
        break missingId;
      }

      id = R.id.dailyAvgSumDuration;
      TextView dailyAvgSumDuration = ViewBindings.findChildViewById(rootView, id);
      if (dailyAvgSumDuration == null) {
        break missingId;
      }

      id = R.id.dailyAvgWorkDuration;
      TextView dailyAvgWorkDuration = ViewBindings.findChildViewById(rootView, id);
      if (dailyAvgWorkDuration == null) {
        break missingId;
      }

      id = R.id.dailyAvgWorkoutDuration;
      TextView dailyAvgWorkoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (dailyAvgWorkoutDuration == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.gameLbl;
      TextView gameLbl = ViewBindings.findChildViewById(rootView, id);
      if (gameLbl == null) {
        break missingId;
      }

      id = R.id.labeled;
      TextView labeled = ViewBindings.findChildViewById(rootView, id);
      if (labeled == null) {
        break missingId;
      }

      id = R.id.sleepLbl;
      TextView sleepLbl = ViewBindings.findChildViewById(rootView, id);
      if (sleepLbl == null) {
        break missingId;
      }

      id = R.id.studyLbl;
      TextView studyLbl = ViewBindings.findChildViewById(rootView, id);
      if (studyLbl == null) {
        break missingId;
      }

      id = R.id.sumLbl;
      TextView sumLbl = ViewBindings.findChildViewById(rootView, id);
      if (sumLbl == null) {
        break missingId;
      }

      id = R.id.todayClassDuration;
      TextView todayClassDuration = ViewBindings.findChildViewById(rootView, id);
      if (todayClassDuration == null) {
        break missingId;
      }

      id = R.id.todayDateTextView;
      TextView todayDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayDateTextView == null) {
        break missingId;
      }

      id = R.id.todayDuration;
      TextView todayDuration = ViewBindings.findChildViewById(rootView, id);
      if (todayDuration == null) {
        break missingId;
      }

      id = R.id.todayGameDuration;
      TextView todayGameDuration = ViewBindings.findChildViewById(rootView, id);
      if (todayGameDuration == null) {
        break missingId;
      }

      id = R.id.todaySleepDuration;
      TextView todaySleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (todaySleepDuration == null) {
        break missingId;
      }

      id = R.id.todayStudyDuration;
      TextView todayStudyDuration = ViewBindings.findChildViewById(rootView, id);
      if (todayStudyDuration == null) {
        break missingId;
      }

      id = R.id.todaySumDuration;
      TextView todaySumDuration = ViewBindings.findChildViewById(rootView, id);
      if (todaySumDuration == null) {
        break missingId;
      }

      id = R.id.todayWorkDuration;
      TextView todayWorkDuration = ViewBindings.findChildViewById(rootView, id);
      if (todayWorkDuration == null) {
        break missingId;
      }

      id = R.id.todayWorkoutDuration;
      TextView todayWorkoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (todayWorkoutDuration == null) {
        break missingId;
      }

      id = R.id.todoListView;
      // The type comes from the variable being assigned. A view with this ID that is not a
      // ListView fails with ClassCastException here rather than reaching the missing-view
      // exception.
      ListView todoListView = ViewBindings.findChildViewById(rootView, id);
      if (todoListView == null) {
        break missingId;
      }

      id = R.id.weekClassDuration;
      TextView weekClassDuration = ViewBindings.findChildViewById(rootView, id);
      if (weekClassDuration == null) {
        break missingId;
      }

      id = R.id.weekDuration;
      TextView weekDuration = ViewBindings.findChildViewById(rootView, id);
      if (weekDuration == null) {
        break missingId;
      }

      id = R.id.weekGameDuration;
      TextView weekGameDuration = ViewBindings.findChildViewById(rootView, id);
      if (weekGameDuration == null) {
        break missingId;
      }

      id = R.id.weekSleepDuration;
      TextView weekSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (weekSleepDuration == null) {
        break missingId;
      }

      id = R.id.weekStudyDuration;
      TextView weekStudyDuration = ViewBindings.findChildViewById(rootView, id);
      if (weekStudyDuration == null) {
        break missingId;
      }

      id = R.id.weekSumDuration;
      TextView weekSumDuration = ViewBindings.findChildViewById(rootView, id);
      if (weekSumDuration == null) {
        break missingId;
      }

      id = R.id.weekWorkDuration;
      TextView weekWorkDuration = ViewBindings.findChildViewById(rootView, id);
      if (weekWorkDuration == null) {
        break missingId;
      }

      id = R.id.weekWorkoutDuration;
      TextView weekWorkoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (weekWorkoutDuration == null) {
        break missingId;
      }

      id = R.id.workLbl;
      TextView workLbl = ViewBindings.findChildViewById(rootView, id);
      if (workLbl == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-five children were found.
      id = R.id.workoutLbl;
      TextView workoutLbl = ViewBindings.findChildViewById(rootView, id);
      if (workoutLbl == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every child is found, so a root of the wrong
      // type surfaces as ClassCastException only when all IDs resolve.
      return new WidgetTodoBinding((LinearLayout) rootView, classLbl, dailyAvgClassDuration,
          dailyAvgDuration, dailyAvgGameDuration, dailyAvgSleepDuration, dailyAvgStudyDuration,
          dailyAvgSumDuration, dailyAvgWorkDuration, dailyAvgWorkoutDuration, empty, gameLbl, labeled,
          sleepLbl, studyLbl, sumLbl, todayClassDuration, todayDateTextView, todayDuration,
          todayGameDuration, todaySleepDuration, todayStudyDuration, todaySumDuration,
          todayWorkDuration, todayWorkoutDuration, todoListView, weekClassDuration, weekDuration,
          weekGameDuration, weekSleepDuration, weekStudyDuration, weekSumDuration, weekWorkDuration,
          weekWorkoutDuration, workLbl, workoutLbl);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the full "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
