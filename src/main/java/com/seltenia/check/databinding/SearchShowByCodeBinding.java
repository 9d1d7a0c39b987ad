/*
 * Gives typed access to the three children of the search_show_by_code layout under a
 * RelativeLayout root: an ImageView, a BarcodeView from the journeyapps scanner library and a
 * LottieAnimationView. inflate passes the new tree to bind, which requires all three and throws
 * NullPointerException naming the first absent one.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.journeyapps.barcodescanner.BarcodeView;
import com.seltenia.check.R;

public final class SearchShowByCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView laserImage;

  @NonNull
  public final BarcodeView lector;

  @NonNull
  public final LottieAnimationView loadingView;

  private SearchShowByCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView laserImage,
      @NonNull BarcodeView lector, @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.laserImage = laserImage;
    this.lector = lector;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchShowByCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchShowByCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards by addView, so bind always receives the layout's root; a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.search_show_by_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchShowByCodeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // laser_image is checked first, then lector, then loading_view, so with lector absent,
    // loading_view is never looked up.
    missingId: {
      id = R.id.laser_image;
      ImageView laserImage = ViewBindings.findChildViewById(rootView, id);
      if (laserImage == null) {
        break missingId;
      }

      id = R.id.lector;
      // The view under this id must be a BarcodeView or one of its subclasses, otherwise the
      // assignment throws ClassCastException.
      BarcodeView lector = ViewBindings.findChildViewById(rootView, id);
      if (lector == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached after all three lookups; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new SearchShowByCodeBinding((RelativeLayout) rootView, laserImage, lector,
          loadingView);
    }
    // Example message: "Missing required view with ID: com.seltenia.check:id/loading_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
