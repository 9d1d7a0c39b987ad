/*
 * Wraps an inflated attendees_fragment layout in an immutable object whose public fields hold
 * eleven descendant views and whose getRoot returns the CoordinatorLayout root. Both inflate
 * overloads inflate the layout and pass its root to bind, which callers holding an inflated view
 * can also call directly. bind resolves every id before construction, so an instance exists only
 * when all eleven views were found.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class AttendeesFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView counter;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageButton openFilter;

  @NonNull
  public final ImageView readerButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EditText search;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance; references are stored as given.
   */
  private AttendeesFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
      @NonNull TextView counter, @NonNull View divider, @NonNull LinearLayout headerLayout,
      @NonNull ConstraintLayout infoLayout, @NonNull ImageButton openFilter,
      @NonNull ImageView readerButton, @NonNull RecyclerView recycler, @NonNull EditText search,
      @NonNull ConstraintLayout searchLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.counter = counter;
    this.divider = divider;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.openFilter = openFilter;
    this.readerButton = readerButton;
    this.recycler = recycler;
    this.search = search;
    this.searchLayout = searchLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendeesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout parameters from a parent, so the
    // caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendeesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters and attaching is
    // done below. With attachToParent true a parent is required, since a null one makes
    // parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.attendees_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view fails after the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static AttendeesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out to the error path below; id is assigned before its lookup so
    // that, after a break, it still holds the id not found. Lookups follow the alphabetical order
    // of the field names and stop at the first miss, so if counter and title are both absent only
    // counter is named.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.openFilter;
      ImageButton openFilter = ViewBindings.findChildViewById(rootView, id);
      if (openFilter == null) {
        break missingId;
      }

      id = R.id.readerButton;
      ImageView readerButton = ViewBindings.findChildViewById(rootView, id);
      if (readerButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root's type is checked only here, after every lookup succeeds; a root of another type
      // throws ClassCastException rather than the missing-view message.
      return new AttendeesFragmentBinding((CoordinatorLayout) rootView, back, counter, divider,
          headerLayout, infoLayout, openFilter, readerButton, recycler, search, searchLayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
