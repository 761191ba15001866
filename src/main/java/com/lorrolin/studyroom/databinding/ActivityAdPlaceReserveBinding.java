/*
 * Wraps the view tree of the activity_ad_place_reserve layout and exposes its named child views as
 * typed final fields: payment radio buttons, two spinners, three text inputs with their input
 * layouts, price, description and rule labels, a header and a confirm button. Both inflate
 * overloads turn the layout resource into a view tree and pass it to bind. bind looks up every
 * child by id and builds the instance only when all of them are found; otherwise it throws and
 * names the first missing id. getRoot hands back the top ConstraintLayout that all the fields sit
 * under.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAdPlaceReserveBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind, cast to ConstraintLayout; it is reachable from outside
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once by the private constructor. Only bind calls
   * that constructor, and only after each lookup returned non-null, so none of these fields is
   * ever null.
   */
  @NonNull
  public final RadioButton bank;

  @NonNull
  public final RadioButton coin;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final TextView discountedPriceTextView;

  @NonNull
  public final Spinner durationSpinner;

  @NonNull
  public final TextView generalDescTextView;

  /**
   * This is a ConstraintLayout nested inside the tree, found by its own id, and is a different
   * object from rootView.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView imgDescTextView;

  @NonNull
  public final EditText imgUrlEditText;

  @NonNull
  public final TextInputLayout imgUrlTextInputLayout;

  @NonNull
  public final TextView lblTextView;

  @NonNull
  public final EditText linkEditText;

  @NonNull
  public final TextInputLayout linkTextInputLayout;

  /**
   * Only bind checks that bank and coin exist; it does not check where they sit in the tree, so
   * their placement relative to this group is set by the layout alone.
   */
  @NonNull
  public final RadioGroup paymentTypeRadioGroup;

  @NonNull
  public final Spinner placesSpinner;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView rulesTextView;

  @NonNull
  public final EditText textEditText;

  @NonNull
  public final TextInputLayout textTextInputLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which supplies checked non-null views; the
   * constructor only stores references and does no lookups.
   */
  private ActivityAdPlaceReserveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton bank, @NonNull RadioButton coin, @NonNull Button confirmButton,
      @NonNull TextView detailTextView, @NonNull TextView discountedPriceTextView,
      @NonNull Spinner durationSpinner, @NonNull TextView generalDescTextView,
      @NonNull ConstraintLayout headerContainer, @NonNull TextView imgDescTextView,
      @NonNull EditText imgUrlEditText, @NonNull TextInputLayout imgUrlTextInputLayout,
      @NonNull TextView lblTextView, @NonNull EditText linkEditText,
      @NonNull TextInputLayout linkTextInputLayout, @NonNull RadioGroup paymentTypeRadioGroup,
      @NonNull Spinner placesSpinner, @NonNull TextView priceTextView,
      @NonNull TextView rulesTextView, @NonNull EditText textEditText,
      @NonNull TextInputLayout textTextInputLayout, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.bank = bank;
    this.coin = coin;
    this.confirmButton = confirmButton;
    this.detailTextView = detailTextView;
    this.discountedPriceTextView = discountedPriceTextView;
    this.durationSpinner = durationSpinner;
    this.generalDescTextView = generalDescTextView;
    this.headerContainer = headerContainer;
    this.imgDescTextView = imgDescTextView;
    this.imgUrlEditText = imgUrlEditText;
    this.imgUrlTextInputLayout = imgUrlTextInputLayout;
    this.lblTextView = lblTextView;
    this.linkEditText = linkEditText;
    this.linkTextInputLayout = linkTextInputLayout;
    this.paymentTypeRadioGroup = paymentTypeRadioGroup;
    this.placesSpinner = placesSpinner;
    this.priceTextView = priceTextView;
    this.rulesTextView = rulesTextView;
    this.textEditText = textEditText;
    this.textTextInputLayout = textTextInputLayout;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the stored root on every call, so repeated calls yield the same view object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so the root is neither attached
   * nor given layout params from a parent.
   */
  @NonNull
  public static ActivityAdPlaceReserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because parent.addView is called
   * otherwise.
   */
  @NonNull
  public static ActivityAdPlaceReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type. The call still returns the layout's own root; attaching here would return
    // parent instead, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.activity_ad_place_reserve, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    // Attaching happens before binding, so bind runs on the same root whether or not it was added
    // to parent.
    return bind(root);
  }

  /**
   * Builds the binding from an inflated tree by looking up each id in a fixed order among
   * rootView's descendants and stops at the first lookup that returns null. The lookups are
   * generic, so a view found under an id but of a different class fails with ClassCastException at
   * assignment. A rootView that is not a ConstraintLayout fails the cast at construction.
   */
  @NonNull
  public static ActivityAdPlaceReserveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so after a break id names the failed view. For
    // example, if bank and coin are found but confirm_button is not, id equals R.id.confirm_button
    // when control reaches the throw.
    missingId: {
      // The order of these lookups decides which id is reported. When several views are missing,
      // only the earliest in this sequence appears in the message.
      id = R.id.bank;
      RadioButton bank = ViewBindings.findChildViewById(rootView, id);
      if (bank == null) {
        break missingId;
      }

      id = R.id.coin;
      RadioButton coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.detail_textView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.discounted_price_textView;
      TextView discountedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountedPriceTextView == null) {
        break missingId;
      }

      id = R.id.duration_spinner;
      Spinner durationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (durationSpinner == null) {
        break missingId;
      }

      id = R.id.general_desc_textView;
      TextView generalDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (generalDescTextView == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.img_desc_textView;
      TextView imgDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (imgDescTextView == null) {
        break missingId;
      }

      id = R.id.img_url_editText;
      EditText imgUrlEditText = ViewBindings.findChildViewById(rootView, id);
      if (imgUrlEditText == null) {
        break missingId;
      }

      id = R.id.img_url_textInputLayout;
      TextInputLayout imgUrlTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgUrlTextInputLayout == null) {
        break missingId;
      }

      id = R.id.lbl_textView;
      TextView lblTextView = ViewBindings.findChildViewById(rootView, id);
      if (lblTextView == null) {
        break missingId;
      }

      id = R.id.link_editText;
      EditText linkEditText = ViewBindings.findChildViewById(rootView, id);
      if (linkEditText == null) {
        break missingId;
      }

      id = R.id.link_textInputLayout;
      TextInputLayout linkTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkTextInputLayout == null) {
        break missingId;
      }

      id = R.id.payment_type_radioGroup;
      RadioGroup paymentTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.places_spinner;
      Spinner placesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (placesSpinner == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.rules_textView;
      TextView rulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (rulesTextView == null) {
        break missingId;
      }

      id = R.id.text_editText;
      EditText textEditText = ViewBindings.findChildViewById(rootView, id);
      if (textEditText == null) {
        break missingId;
      }

      id = R.id.text_textInputLayout;
      TextInputLayout textTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textTextInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, so every argument is non-null here.
      return new ActivityAdPlaceReserveBinding((ConstraintLayout) rootView, bank, coin,
          confirmButton, detailTextView, discountedPriceTextView, durationSpinner,
          generalDescTextView, headerContainer, imgDescTextView, imgUrlEditText,
          imgUrlTextInputLayout, lblTextView, linkEditText, linkTextInputLayout,
          paymentTypeRadioGroup, placesSpinner, priceTextView, rulesTextView, textEditText,
          textTextInputLayout, toolbarTitle);
    }
    // Turns the numeric id into its full resource name, for example
    // com.lorrolin.studyroom:id/confirm_button, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract, and the caller never
    // receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
