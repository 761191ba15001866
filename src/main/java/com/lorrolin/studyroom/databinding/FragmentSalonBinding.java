/*
 * Binds the views of the fragment_salon layout to typed fields. inflate loads the layout and
 * passes its root to bind, which looks up twelve child views by id in a fixed order and builds the
 * holder only if every lookup succeeds. If any lookup fails, bind throws a NullPointerException
 * naming the first missing id. Callers read the public fields, or getRoot for the root, once
 * inflate or bind has returned.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentSalonBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to ConstraintLayout, so the layout's top-level element must
   * be one, or bind throws ClassCastException after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageButton joinGroupWithCodeButton;

  @NonNull
  public final RecyclerView myGroupsRecyclerView;

  @NonNull
  public final Spinner orderSpinner;

  @NonNull
  public final RecyclerView publicGroupsRecyclerView;

  @NonNull
  public final ImageView retryMyGroupsImageView;

  @NonNull
  public final ImageView retryPublicGroupsImageView;

  /**
   * These are the appcompat SearchView and Toolbar classes. A platform android.widget view under
   * the same id would fail the typed assignment in bind.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentSalonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull FloatingActionButton fab,
      @NonNull ImageButton joinGroupWithCodeButton, @NonNull RecyclerView myGroupsRecyclerView,
      @NonNull Spinner orderSpinner, @NonNull RecyclerView publicGroupsRecyclerView,
      @NonNull ImageView retryMyGroupsImageView, @NonNull ImageView retryPublicGroupsImageView,
      @NonNull SearchView searchView, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.fab = fab;
    this.joinGroupWithCodeButton = joinGroupWithCodeButton;
    this.myGroupsRecyclerView = myGroupsRecyclerView;
    this.orderSpinner = orderSpinner;
    this.publicGroupsRecyclerView = publicGroupsRecyclerView;
    this.retryMyGroupsImageView = retryMyGroupsImageView;
    this.retryPublicGroupsImageView = retryPublicGroupsImageView;
    this.searchView = searchView;
    this.textView = textView;
    this.textView2 = textView2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps LayoutInflater build layout params for the root; attaching happens
    // through addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out past the return, and id still names the view
    // that was not found.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.join_group_with_code_button;
      ImageButton joinGroupWithCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupWithCodeButton == null) {
        break missingId;
      }

      id = R.id.my_groups_recyclerView;
      RecyclerView myGroupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myGroupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.order_spinner;
      Spinner orderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (orderSpinner == null) {
        break missingId;
      }

      id = R.id.public_groups_recyclerView;
      RecyclerView publicGroupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (publicGroupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.retry_my_groups_imageView;
      ImageView retryMyGroupsImageView = ViewBindings.findChildViewById(rootView, id);
      if (retryMyGroupsImageView == null) {
        break missingId;
      }

      id = R.id.retry_public_groups_imageView;
      ImageView retryPublicGroupsImageView = ViewBindings.findChildViewById(rootView, id);
      if (retryPublicGroupsImageView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Searched only beneath rootView, so the same id elsewhere in the activity does not match
      // here.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor: the two RecyclerViews, the two ImageViews
      // and the two TextViews share types, so swapping them would compile but bind the wrong
      // views.
      return new FragmentSalonBinding((ConstraintLayout) rootView, constraintLayout2, fab,
          joinGroupWithCodeButton, myGroupsRecyclerView, orderSpinner, publicGroupsRecyclerView,
          retryMyGroupsImageView, retryPublicGroupsImageView, searchView, textView, textView2,
          toolbar);
    }
    // Lookups stop at the first miss. If fab were absent, id would still hold R.id.fab and the
    // message would end in id/fab, even if later views were also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
