/*
 * Gives typed, non-null references to the three views of the show_list_fragment layout. Both
 * inflate overloads inflate the layout and hand its root to bind. bind finds each child by ID and
 * calls the private constructor only after all three are found, so no instance exists with a view
 * left unset.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seltenia.check.R;

public final class ShowListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView showList;

  private ShowListFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyImage,
      @NonNull LottieAnimationView loadingView, @NonNull RecyclerView showList) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.loadingView = loadingView;
    this.showList = showList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static ShowListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because an attaching inflate returns the parent, not the layout root
    // that bind must receive. Passing parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.show_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowListFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.showList;
      RecyclerView showList = ViewBindings.findChildViewById(rootView, id);
      if (showList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ShowListFragmentBinding((RelativeLayout) rootView, emptyImage, loadingView,
          showList);
    }
    // Only a break reaches this point, and id names the first absent view. If loading_view is
    // missing, emptyImage passes, showList is never checked, and the message gives the full
    // resource name of loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
