/*
 * Gives typed, non-null references to the six views of the sync_shows_fragment layout, including
 * two Spinner fields, range and venue. inflate builds the layout and passes its root to bind. bind
 * looks each view up by ID in a fixed order, then either constructs the holder or throws for the
 * first ID it cannot find.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class SyncShowsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final Button findShows;

  @NonNull
  public final Spinner range;

  @NonNull
  public final RecyclerView showList;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final Spinner venue;

  /**
   * Arguments are positional. range and venue are both Spinner, so swapping them in the call from
   * bind compiles but binds each field to the other view.
   */
  private SyncShowsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyImage,
      @NonNull Button findShows, @NonNull Spinner range, @NonNull RecyclerView showList,
      @NonNull LinearLayout topPanel, @NonNull Spinner venue) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.findShows = findShows;
    this.range = range;
    this.showList = showList;
    this.topPanel = topPanel;
    this.venue = venue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncShowsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static SyncShowsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root that bind needs.
    // Passing parent still gives that root layout params from it.
    View root = inflater.inflate(R.layout.sync_shows_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncShowsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.emptyImage;
      // findChildViewById casts to the type of the local variable. A view with this ID but another
      // widget class throws ClassCastException here instead of reaching the missing-ID path.
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.findShows;
      Button findShows = ViewBindings.findChildViewById(rootView, id);
      if (findShows == null) {
        break missingId;
      }

      id = R.id.range;
      Spinner range = ViewBindings.findChildViewById(rootView, id);
      if (range == null) {
        break missingId;
      }

      id = R.id.showList;
      RecyclerView showList = ViewBindings.findChildViewById(rootView, id);
      if (showList == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.venue;
      Spinner venue = ViewBindings.findChildViewById(rootView, id);
      if (venue == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a RelativeLayout.
      return new SyncShowsFragmentBinding((RelativeLayout) rootView, emptyImage, findShows, range,
          showList, topPanel, venue);
    }
    // id still holds the last ID tried. If both range and venue are absent, range is reported
    // because it is checked first, and venue is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
