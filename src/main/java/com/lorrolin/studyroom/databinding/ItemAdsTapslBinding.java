/*
 * Binds a layout that holds a single banner container. inflate inflates it without attaching,
 * optionally adds it to a parent, and passes the root to bind. bind finds the BannerContainer by
 * ID and wraps it with the ConstraintLayout root, or throws a NullPointerException naming the ID
 * when it is absent.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

import ir.tapsell.mediation.ad.views.banner.BannerContainer;

public final class ItemAdsTapslBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null once constructed, since bind returns only after finding it.
   */
  @NonNull
  public final BannerContainer standardBanner;

  private ItemAdsTapslBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerContainer standardBanner) {
    this.rootView = rootView;
    this.standardBanner = standardBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdsTapslBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdsTapslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ads_tapsl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsTapslBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.standardBanner;
      // The generic lookup is cast to BannerContainer here, so a view of another class under this
      // ID throws ClassCastException rather than reporting a missing view.
      BannerContainer standardBanner = ViewBindings.findChildViewById(rootView, id);
      if (standardBanner == null) {
        break missingId;
      }

      return new ItemAdsTapslBinding((ConstraintLayout) rootView, standardBanner);
    }
    // id can only hold the banner's ID, the one ID checked, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
