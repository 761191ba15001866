/*
 * Binds the activity_contact_us layout to eighteen typed child views beneath a LinearLayoutCompat
 * root. inflate builds the view tree, and bind resolves every ID in a fixed order, constructing
 * the holder only when all are present. The first ID that cannot be found ends binding with an
 * exception naming it. Callers use the public final fields after one inflate or bind call; nothing
 * is looked up again.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityContactUsBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat because bind casts the supplied root to that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button adviserRegisterButton;

  @NonNull
  public final ConstraintLayout adviserRegisterContainer;

  @NonNull
  public final Button devTelegramButton;

  @NonNull
  public final ConstraintLayout devTelegramContainer;

  /**
   * Declared as plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View dummyView;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView3;

  /**
   * The only image field typed as CircleImageView; the view under this ID must be that class or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imageView31;

  @NonNull
  public final ImageView imageView61;

  @NonNull
  public final ConstraintLayout instaContainer;

  @NonNull
  public final Button instagramButton;

  @NonNull
  public final Button studyRoomButton;

  @NonNull
  public final Button telegramButton;

  @NonNull
  public final ConstraintLayout telegramContainer;

  /**
   * Private, so instances come only from bind with every argument already checked for null.
   */
  private ActivityContactUsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button adviserRegisterButton, @NonNull ConstraintLayout adviserRegisterContainer,
      @NonNull Button devTelegramButton, @NonNull ConstraintLayout devTelegramContainer,
      @NonNull View dummyView, @NonNull Button emailButton,
      @NonNull ConstraintLayout emailContainer, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView21, @NonNull ImageView imageView3,
      @NonNull CircleImageView imageView31, @NonNull ImageView imageView61,
      @NonNull ConstraintLayout instaContainer, @NonNull Button instagramButton,
      @NonNull Button studyRoomButton, @NonNull Button telegramButton,
      @NonNull ConstraintLayout telegramContainer) {
    this.rootView = rootView;
    this.adviserRegisterButton = adviserRegisterButton;
    this.adviserRegisterContainer = adviserRegisterContainer;
    this.devTelegramButton = devTelegramButton;
    this.devTelegramContainer = devTelegramContainer;
    this.dummyView = dummyView;
    this.emailButton = emailButton;
    this.emailContainer = emailContainer;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView21 = imageView21;
    this.imageView3 = imageView3;
    this.imageView31 = imageView31;
    this.imageView61 = imageView61;
    this.instaContainer = instaContainer;
    this.instagramButton = instagramButton;
    this.studyRoomButton = studyRoomButton;
    this.telegramButton = telegramButton;
    this.telegramContainer = telegramContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes inflate return the layout root instead of the parent, so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    // When this is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so the code after this block sees the ID
    // that failed.
    missingId: {
      id = R.id.adviser_register_button;
      Button adviserRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (adviserRegisterButton == null) {
        break missingId;
      }

      id = R.id.adviser_register_container;
      ConstraintLayout adviserRegisterContainer = ViewBindings.findChildViewById(rootView, id);
      if (adviserRegisterContainer == null) {
        break missingId;
      }

      id = R.id.dev_telegram_button;
      Button devTelegramButton = ViewBindings.findChildViewById(rootView, id);
      if (devTelegramButton == null) {
        break missingId;
      }

      id = R.id.dev_telegram_container;
      ConstraintLayout devTelegramContainer = ViewBindings.findChildViewById(rootView, id);
      if (devTelegramContainer == null) {
        break missingId;
      }

      id = R.id.dummy_view;
      // Order of checks decides which ID is reported: if dummy_view and email_button were both
      // absent, dummy_view is named because it comes first.
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.email_button;
      Button emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.email_container;
      ConstraintLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      // The found view is cast to the declared local type on assignment.
      CircleImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView61;
      ImageView imageView61 = ViewBindings.findChildViewById(rootView, id);
      if (imageView61 == null) {
        break missingId;
      }

      id = R.id.insta_container;
      ConstraintLayout instaContainer = ViewBindings.findChildViewById(rootView, id);
      if (instaContainer == null) {
        break missingId;
      }

      id = R.id.instagram_button;
      Button instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      id = R.id.study_room_button;
      Button studyRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (studyRoomButton == null) {
        break missingId;
      }

      id = R.id.telegram_button;
      Button telegramButton = ViewBindings.findChildViewById(rootView, id);
      if (telegramButton == null) {
        break missingId;
      }

      id = R.id.telegram_container;
      ConstraintLayout telegramContainer = ViewBindings.findChildViewById(rootView, id);
      if (telegramContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; a different root type throws
      // ClassCastException.
      return new ActivityContactUsBinding((LinearLayoutCompat) rootView, adviserRegisterButton,
          adviserRegisterContainer, devTelegramButton, devTelegramContainer, dummyView,
          emailButton, emailContainer, imageView, imageView2, imageView21, imageView3, imageView31,
          imageView61, instaContainer, instagramButton, studyRoomButton, telegramButton,
          telegramContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form, resolved through the
    // root view's resources, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
