/*
 * Binds the notes layout to typed fields for eleven required views, among them four radio buttons
 * with their radio group, a search field, a list and a floating action button. inflate builds the
 * tree and hands it to bind, which looks each view up from the root in a fixed order. Only then
 * does it create the binding through the private constructor. If any view is absent, bind throws a
 * NullPointerException naming the first missing id instead of returning a partial binding. Callers
 * read the public final fields directly, and nothing here changes them after construction.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrolin.studyroom.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addFab;

  /**
   * The four radio buttons are separate fields, each found from the root rather than through
   * radioGroup, so they are found wherever they sit beneath the root.
   */
  @NonNull
  public final RadioButton all;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RadioButton leitner;

  @NonNull
  public final RadioButton motivational;

  @NonNull
  public final RadioButton note;

  @NonNull
  public final RecyclerView notesRecyclerView;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Typed as the AppCompat SearchView; a platform android.widget.SearchView under this id would
   * throw ClassCastException when bind assigns it.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Button sellButton;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The twelve arguments must arrive in the same order bind passes them; several share a type, so
   * swapping two of those would still compile.
   */
  private FragmentNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addFab, @NonNull RadioButton all,
      @NonNull ConstraintLayout headerContainer, @NonNull RadioButton leitner,
      @NonNull RadioButton motivational, @NonNull RadioButton note,
      @NonNull RecyclerView notesRecyclerView, @NonNull RadioGroup radioGroup,
      @NonNull SearchView searchView, @NonNull Button sellButton, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addFab = addFab;
    this.all = all;
    this.headerContainer = headerContainer;
    this.leitner = leitner;
    this.motivational = motivational;
    this.note = note;
    this.notesRecyclerView = notesRecyclerView;
    this.radioGroup = radioGroup;
    this.searchView = searchView;
    this.sellButton = sellButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the attach is done afterwards by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves the failing id behind. For
    // example, a layout without sell_button passes the first nine lookups, skips toolbar_title and
    // reports sell_button.
    missingId: {
      id = R.id.add_Fab;
      FloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = R.id.all;
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.leitner;
      RadioButton leitner = ViewBindings.findChildViewById(rootView, id);
      if (leitner == null) {
        break missingId;
      }

      id = R.id.motivational;
      RadioButton motivational = ViewBindings.findChildViewById(rootView, id);
      if (motivational == null) {
        break missingId;
      }

      id = R.id.note;
      RadioButton note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.notes_recyclerView;
      RecyclerView notesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notesRecyclerView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sell_button;
      Button sellButton = ViewBindings.findChildViewById(rootView, id);
      if (sellButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new FragmentNotesBinding((ConstraintLayout) rootView, addFab, all, headerContainer,
          leitner, motivational, note, notesRecyclerView, radioGroup, searchView, sellButton,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
