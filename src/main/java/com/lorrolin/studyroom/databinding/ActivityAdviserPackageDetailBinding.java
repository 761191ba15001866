/*
 * Wraps the view tree of the activity_adviser_package_detail layout and exposes its children as
 * typed final fields: a header with a toolbar title, an image, title, description, regular and
 * discounted price labels, and back and purchase buttons. Both inflate overloads create the tree
 * from the layout resource and pass it to bind. bind looks up each child by id in a fixed order
 * and builds the binding only when every view is present. Otherwise it throws NullPointerException
 * naming the first id it could not find.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

public final class ActivityAdviserPackageDetailBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor. bind calls the constructor only
   * after every lookup returned non-null, so no field is null.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView discountedPriceTextView;

  /**
   * A ConstraintLayout found by id inside the tree; it is not the root.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind with checked, non-null views; the constructor only
   * stores them.
   */
  private ActivityAdviserPackageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull TextView descriptionTextView,
      @NonNull TextView discountedPriceTextView, @NonNull ConstraintLayout headerContainer,
      @NonNull ImageView imageView, @NonNull TextView priceTextView,
      @NonNull Button purchaseButton, @NonNull TextView titleTextView,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionTextView = descriptionTextView;
    this.discountedPriceTextView = discountedPriceTextView;
    this.headerContainer = headerContainer;
    this.imageView = imageView;
    this.priceTextView = priceTextView;
    this.purchaseButton = purchaseButton;
    this.titleTextView = titleTextView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, no attaching, and no parent layout params.
   */
  @NonNull
  public static ActivityAdviserPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since parent.addView runs otherwise.
   */
  @NonNull
  public static ActivityAdviserPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the layout's own root rather than parent,
    // and bind then casts the correct view.
    View root = inflater.inflate(R.layout.activity_adviser_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child under rootView by id. A null result jumps to the error path, and a found view
   * whose class differs from the field type throws ClassCastException at assignment.
   */
  @NonNull
  public static ActivityAdviserPackageDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves it pointing at the failed view. For
    // example, if back_button, description_textView and discounted_price_textView are found but
    // header_container is not, the message names header_container.
    missingId: {
      // When several views are missing, the order of these lookups decides which one is reported;
      // back_button is checked first.
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.discounted_price_textView;
      TextView discountedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountedPriceTextView == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityAdviserPackageDetailBinding((ConstraintLayout) rootView, backButton,
          descriptionTextView, discountedPriceTextView, headerContainer, imageView, priceTextView,
          purchaseButton, titleTextView, toolbarTitle);
    }
    // Resolves the numeric id to a readable resource name, such as
    // com.lorrolin.studyroom:id/header_container, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
