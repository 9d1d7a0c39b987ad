/*
 * Wraps an inflated create_alias_fragment layout in an immutable object holding its RelativeLayout
 * root, an ImageView, a BarcodeView from com.journeyapps.barcodescanner and a CustomVideoView.
 * Inflating goes through bind, which looks the three views up in the order imgLens, lector,
 * videoWall and builds the object only when all three are found.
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

import com.journeyapps.barcodescanner.BarcodeView;
import com.seltenia.check.R;
import com.seltenia.check.widgets.CustomVideoView;

public final class CreateAliasFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLens;

  /**
   * Typed as the library's BarcodeView, so the lookup in bind throws ClassCastException if the
   * view with this id is of another class.
   */
  @NonNull
  public final BarcodeView lector;

  @NonNull
  public final CustomVideoView videoWall;

  private CreateAliasFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLens,
      @NonNull BarcodeView lector, @NonNull CustomVideoView videoWall) {
    this.rootView = rootView;
    this.imgLens = imgLens;
    this.lector = lector;
    this.videoWall = videoWall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAliasFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller adds it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAliasFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_alias_fragment, parent, false);
    // Attaching is done here rather than by inflate, after inflation with attachToRoot false; it
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAliasFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgLens;
      ImageView imgLens = ViewBindings.findChildViewById(rootView, id);
      if (imgLens == null) {
        break missingId;
      }

      id = R.id.lector;
      BarcodeView lector = ViewBindings.findChildViewById(rootView, id);
      if (lector == null) {
        break missingId;
      }

      id = R.id.videoWall;
      CustomVideoView videoWall = ViewBindings.findChildViewById(rootView, id);
      if (videoWall == null) {
        break missingId;
      }

      // Only reached when all three lookups returned non-null; the root cast fails if the root is
      // not a RelativeLayout.
      return new CreateAliasFragmentBinding((RelativeLayout) rootView, imgLens, lector, videoWall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
