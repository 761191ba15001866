/*
 * Binds the views of the fragment_score layout to typed fields. inflate loads the layout and hands
 * its root to bind, which finds eleven child views by id in a fixed order. Only when every one is
 * found does bind build the holder with final, non-null fields; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class FragmentScoreBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts it to ConstraintLayout, so the layout's
   * top-level element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout coinContainer;

  @NonNull
  public final TextView coinTextView;

  /**
   * Must be a ConstraintLayout in the layout; any other class fails the typed assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final RecyclerView scoreRecyclerView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView showAdTextView;

  @NonNull
  public final TextView syncDateTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so the only source of instances is bind, after every argument has been checked for
   * null.
   */
  private FragmentScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout coinContainer, @NonNull TextView coinTextView,
      @NonNull ConstraintLayout header, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull TextView purchaseTextView, @NonNull RecyclerView scoreRecyclerView,
      @NonNull TextView scoreTextView, @NonNull TextView showAdTextView,
      @NonNull TextView syncDateTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.coinContainer = coinContainer;
    this.coinTextView = coinTextView;
    this.header = header;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.purchaseTextView = purchaseTextView;
    this.scoreRecyclerView = scoreRecyclerView;
    this.scoreTextView = scoreTextView;
    this.showAdTextView = showAdTextView;
    this.syncDateTextView = syncDateTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the view is added to parent below only when asked, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a null lookup breaks out with id holding the failed id, which the code after
    // the block turns into a readable name.
    missingId: {
      id = R.id.coin_container;
      LinearLayout coinContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinContainer == null) {
        break missingId;
      }

      id = R.id.coin_textView;
      TextView coinTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinTextView == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.purchase_textView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.score_recyclerView;
      RecyclerView scoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scoreRecyclerView == null) {
        break missingId;
      }

      id = R.id.score_textView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.show_ad_textView;
      TextView showAdTextView = ViewBindings.findChildViewById(rootView, id);
      if (showAdTextView == null) {
        break missingId;
      }

      id = R.id.sync_date_textView;
      TextView syncDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (syncDateTextView == null) {
        break missingId;
      }

      // The same R.id.title_textView is also looked up by FragmentResultBinding; each search
      // covers only the given rootView, so the two layouts do not clash.
      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Seven of the arguments are TextViews, so their order must match the constructor exactly; a
      // swap would compile but bind the wrong views.
      return new FragmentScoreBinding((ConstraintLayout) rootView, coinContainer, coinTextView,
          header, imageView4, imageView5, purchaseTextView, scoreRecyclerView, scoreTextView,
          showAdTextView, syncDateTextView, titleTextView);
    }
    // For example, if show_ad_textView were missing, the lookups before it would succeed and the
    // message would end in id/show_ad_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
