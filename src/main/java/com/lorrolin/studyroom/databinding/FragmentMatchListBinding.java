/*
 * Binds the match list layout, a ConstraintLayout holding an image, a RecyclerView and a button,
 * to typed fields. Both inflate overloads end in bind. bind finds the three children by id and
 * returns a binding, or throws a NullPointerException naming the first one not found.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class FragmentMatchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * R.id.bg is the same id constant the match screen's binding uses; each search is scoped to its
   * own root, so the two layouts do not pick up each other's view.
   */
  @NonNull
  public final ImageView bg;

  @NonNull
  public final RecyclerView matchRecyclerView;

  @NonNull
  public final Button searchRivalButton;

  private FragmentMatchListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull RecyclerView matchRecyclerView, @NonNull Button searchRivalButton) {
    this.rootView = rootView;
    this.bg = bg;
    this.matchRecyclerView = matchRecyclerView;
    this.searchRivalButton = searchRivalButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_match_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchListBinding bind(@NonNull View rootView) {
    int id;
    // If bg is found but match_recyclerView is not, control breaks out with id still set to
    // match_recyclerView, and search_rival_button is never looked up.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.match_recyclerView;
      RecyclerView matchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (matchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_rival_button;
      Button searchRivalButton = ViewBindings.findChildViewById(rootView, id);
      if (searchRivalButton == null) {
        break missingId;
      }

      return new FragmentMatchListBinding((ConstraintLayout) rootView, bg, matchRecyclerView,
          searchRivalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
