/*
 * Binds an item layout whose root is a NeumorphCardView rather than a ConstraintLayout. bind finds
 * a bio text, a circular image, a LinearLayout, and name and rate texts by ID, and wraps them with
 * the card root. The inflate overloads inflate the layout unattached, add it to a parent on
 * request, then call bind, which throws a NullPointerException naming the first ID it cannot find.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import soup.neumorphism.NeumorphCardView;

public final class ItemAdviserBinding implements ViewBinding {
  /**
   * Typed NeumorphCardView, so getRoot returns that type and callers can use it without a cast;
   * bind's cast requires the layout's root element to be that class.
   */
  @NonNull
  private final NeumorphCardView rootView;

  @NonNull
  public final TextView bioTextView;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView rateTextView;

  /**
   * Three TextView parameters sit among the five, so arguments must follow bind's lookup order or
   * text lands in the wrong view.
   */
  private ItemAdviserBinding(@NonNull NeumorphCardView rootView, @NonNull TextView bioTextView,
      @NonNull CircleImageView circleImageView, @NonNull LinearLayout linearLayout2,
      @NonNull TextView nameTextView, @NonNull TextView rateTextView) {
    this.rootView = rootView;
    this.bioTextView = bioTextView;
    this.circleImageView = circleImageView;
    this.linearLayout2 = linearLayout2;
    this.nameTextView = nameTextView;
    this.rateTextView = rateTextView;
  }

  @Override
  @NonNull
  public NeumorphCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdviserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams to inflate; attaching happens below and needs a non-null
   * parent.
   */
  @NonNull
  public static ItemAdviserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_adviser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdviserBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.bio_textView;
      TextView bioTextView = ViewBindings.findChildViewById(rootView, id);
      if (bioTextView == null) {
        break missingId;
      }

      id = R.id.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.rate_textView;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      // Runs only when all five lookups returned views; the NeumorphCardView cast is the last
      // check and throws ClassCastException for any other root class.
      return new ItemAdviserBinding((NeumorphCardView) rootView, bioTextView, circleImageView,
          linearLayout2, nameTextView, rateTextView);
    }
    // Names the first view not found, e.g. "com.lorrolin.studyroom:id/bio_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
