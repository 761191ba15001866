/*
 * Binds the market activity layout: inflate builds the tree from R.layout.activity_market and
 * passes its root to bind, which resolves six child views by id into final fields beside the root.
 * bind is also the entry point for a tree inflated elsewhere, and it throws at the first required
 * id that is absent, naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

/**
 * Keeps the root and six children together; getRoot returns the root that bind cast to
 * ConstraintLayout.
 */
public final class ActivityMarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout coinContainer;

  @NonNull
  public final TextView coinTextView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout coinContainer, @NonNull TextView coinTextView,
      @NonNull LinearLayout fragmentContainer, @NonNull ConstraintLayout headerContainer,
      @NonNull ImageView imageView4, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.coinContainer = coinContainer;
    this.coinTextView = coinTextView;
    this.fragmentContainer = fragmentContainer;
    this.headerContainer = headerContainer;
    this.imageView4 = imageView4;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is passed to the inflater with attachToRoot false, so the new root gets layout
   * params for it; the add happens below and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Here no child is the root itself, so every field comes from a lookup under the root; the
      // first id in this order that is not found is the one reported.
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

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityMarketBinding((ConstraintLayout) rootView, coinContainer, coinTextView,
          fragmentContainer, headerContainer, imageView4, toolbarTitle);
    }
    // id still holds the value set just before the failed lookup, e.g. R.id.imageView4 when only
    // that view is absent, and that id's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
