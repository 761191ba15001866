/*
 * Connects the profile screen's layout, whose root is a ScrollView, to seventeen typed view
 * fields. Both inflate overloads build the tree from R.layout.fragment_profile and pass its root
 * to bind. bind looks up every required id in a fixed order. If all are found it passes them to
 * the private constructor; otherwise it throws, naming the first id it could not find. An instance
 * therefore exists only after every lookup has succeeded, so each field stays non-null for the
 * life of the object.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutTextView;

  @NonNull
  public final TextView contactUsTextView;

  @NonNull
  public final AppCompatTextView emailNumberTextView;

  @NonNull
  public final AppCompatImageView futureBg;

  @NonNull
  public final AppCompatImageView futureChar;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView inviteTextView;

  /**
   * Typed as the library's switch class, so the view under R.id.multiStateSwitch must be that
   * class or a subclass; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MultiStateSwitch multiStateSwitch;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView purchaseCoinsTextView;

  @NonNull
  public final TextView reserveAdsTextView;

  @NonNull
  public final TextView resetScvGuideTextView;

  @NonNull
  public final TextView settingTextView;

  @NonNull
  public final AppCompatTextView signInTextView;

  @NonNull
  public final TextView signOutTextView;

  @NonNull
  public final TextView uninstallTextView;

  /**
   * Private, so bind is the only path that creates an instance. Each argument is stored as given
   * with no checks here, because bind has already rejected any null lookup.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull TextView aboutTextView,
      @NonNull TextView contactUsTextView, @NonNull AppCompatTextView emailNumberTextView,
      @NonNull AppCompatImageView futureBg, @NonNull AppCompatImageView futureChar,
      @NonNull ConstraintLayout imageContainer, @NonNull AppCompatImageView imageView,
      @NonNull TextView inviteTextView, @NonNull MultiStateSwitch multiStateSwitch,
      @NonNull CircleImageView profileImage, @NonNull TextView purchaseCoinsTextView,
      @NonNull TextView reserveAdsTextView, @NonNull TextView resetScvGuideTextView,
      @NonNull TextView settingTextView, @NonNull AppCompatTextView signInTextView,
      @NonNull TextView signOutTextView, @NonNull TextView uninstallTextView) {
    this.rootView = rootView;
    this.aboutTextView = aboutTextView;
    this.contactUsTextView = contactUsTextView;
    this.emailNumberTextView = emailNumberTextView;
    this.futureBg = futureBg;
    this.futureChar = futureChar;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.inviteTextView = inviteTextView;
    this.multiStateSwitch = multiStateSwitch;
    this.profileImage = profileImage;
    this.purchaseCoinsTextView = purchaseCoinsTextView;
    this.reserveAdsTextView = reserveAdsTextView;
    this.resetScvGuideTextView = resetScvGuideTextView;
    this.settingTextView = settingTextView;
    this.signInTextView = signInTextView;
    this.signOutTextView = signOutTextView;
    this.uninstallTextView = uninstallTextView;
  }

  /**
   * Narrows the interface's return type to ScrollView, so callers can use scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the new tree is attached nowhere and the caller must add getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, so
    // bind always receives the ScrollView. Attaching by hand on the next lines keeps that true
    // even when the caller asked to attach.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated tree and checks all seventeen ids beneath it. rootView itself must
   * be a ScrollView, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id that failed. For
    // example, if contact_us_textView and setting_textView are both absent, the block exits at
    // contact_us_textView because it is looked up first, and only that id is reported.
    missingId: {
      id = R.id.about_textView;
      // Searches rootView's descendants for the id; the result is cast to the declared type when
      // assigned.
      TextView aboutTextView = ViewBindings.findChildViewById(rootView, id);
      if (aboutTextView == null) {
        break missingId;
      }

      id = R.id.contact_us_textView;
      TextView contactUsTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTextView == null) {
        break missingId;
      }

      id = R.id.email_number_textView;
      AppCompatTextView emailNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailNumberTextView == null) {
        break missingId;
      }

      id = R.id.future_bg;
      AppCompatImageView futureBg = ViewBindings.findChildViewById(rootView, id);
      if (futureBg == null) {
        break missingId;
      }

      id = R.id.future_char;
      AppCompatImageView futureChar = ViewBindings.findChildViewById(rootView, id);
      if (futureChar == null) {
        break missingId;
      }

      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.invite_textView;
      TextView inviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteTextView == null) {
        break missingId;
      }

      id = R.id.multiStateSwitch;
      MultiStateSwitch multiStateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (multiStateSwitch == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.purchase_coins_textView;
      TextView purchaseCoinsTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCoinsTextView == null) {
        break missingId;
      }

      id = R.id.reserve_ads_textView;
      TextView reserveAdsTextView = ViewBindings.findChildViewById(rootView, id);
      if (reserveAdsTextView == null) {
        break missingId;
      }

      id = R.id.reset_scv_guide_textView;
      TextView resetScvGuideTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetScvGuideTextView == null) {
        break missingId;
      }

      id = R.id.setting_textView;
      TextView settingTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingTextView == null) {
        break missingId;
      }

      id = R.id.sign_in_textView;
      AppCompatTextView signInTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInTextView == null) {
        break missingId;
      }

      id = R.id.sign_out_textView;
      TextView signOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (signOutTextView == null) {
        break missingId;
      }

      id = R.id.uninstall_textView;
      TextView uninstallTextView = ViewBindings.findChildViewById(rootView, id);
      if (uninstallTextView == null) {
        break missingId;
      }

      return new FragmentProfileBinding((ScrollView) rootView, aboutTextView, contactUsTextView,
          emailNumberTextView, futureBg, futureChar, imageContainer, imageView, inviteTextView,
          multiStateSwitch, profileImage, purchaseCoinsTextView, reserveAdsTextView,
          resetScvGuideTextView, settingTextView, signInTextView, signOutTextView,
          uninstallTextView);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
