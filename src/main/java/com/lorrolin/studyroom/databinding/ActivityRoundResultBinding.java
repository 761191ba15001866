/*
 * Binds the activity_round_result layout, whose ConstraintLayout root holds one looked-up view,
 * result_recyclerView. inflate builds the tree and passes the root to bind, which either returns a
 * binding with both references set or throws a NullPointerException naming result_recyclerView.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ActivityRoundResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView resultRecyclerView;

  /**
   * Private so that only bind, after its null check, can create an instance.
   */
  private ActivityRoundResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView resultRecyclerView) {
    this.rootView = rootView;
    this.resultRecyclerView = resultRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoundResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the root is added to parent afterwards when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static ActivityRoundResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_round_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoundResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With one lookup, a break can only mean result_recyclerView is missing, and id then names it.
    missingId: {
      id = R.id.result_recyclerView;
      RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityRoundResultBinding((ConstraintLayout) rootView, resultRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
