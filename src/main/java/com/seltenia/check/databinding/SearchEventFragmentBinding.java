/*
 * Gives typed access to the four children of the search_event_fragment layout: a ViewPager, a
 * Material TabLayout, an EditText and a RelativeLayout. inflate hands the fresh tree to bind,
 * which fails with NullPointerException at the first absent id. Otherwise it wraps the
 * RelativeLayout root together with those children.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seltenia.check.R;

public final class SearchEventFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final RelativeLayout searchBoxContainer;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private SearchEventFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager pager,
      @NonNull EditText searchBox, @NonNull RelativeLayout searchBoxContainer,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.searchBox = searchBox;
    this.searchBoxContainer = searchBoxContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root stays the layout's own RelativeLayout for bind; attaching, when
    // requested, happens through addView.
    View root = inflater.inflate(R.layout.search_event_fragment, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order is pager, searchBox, searchBoxContainer, tab_layout, so a tree missing both
    // searchBox and tab_layout is reported as missing searchBox.
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.searchBox;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchBoxContainer;
      RelativeLayout searchBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The found view must be a TabLayout from the Material library, or this assignment throws
      // ClassCastException.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a RelativeLayout.
      return new SearchEventFragmentBinding((RelativeLayout) rootView, pager, searchBox,
          searchBoxContainer, tabLayout);
    }
    // Example message: "Missing required view with ID: com.seltenia.check:id/tab_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
