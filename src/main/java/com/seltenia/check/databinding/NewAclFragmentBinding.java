/*
 * Inflates the layout resource new_acl_fragment, or binds an existing tree, and keeps typed
 * references to nine child views under a RelativeLayout root, among them an EditText, a
 * BarcodeView and a LottieAnimationView. Both inflate overloads end in bind, which looks each id
 * up in a fixed order and throws NullPointerException naming the first one it cannot find.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.journeyapps.barcodescanner.BarcodeView;
import com.seltenia.check.R;

public final class NewAclFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText aclName;

  @NonNull
  public final TextView aclSize;

  @NonNull
  public final Button createAcl;

  @NonNull
  public final LinearLayout formMode;

  @NonNull
  public final ImageView laserImage;

  /**
   * Bound as the scanner library's BarcodeView; the view with id lector must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final BarcodeView lector;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * A RelativeLayout found among the children, a different view from the root even though both
   * have this type.
   */
  @NonNull
  public final RelativeLayout readMode;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private NewAclFragmentBinding(@NonNull RelativeLayout rootView, @NonNull EditText aclName,
      @NonNull TextView aclSize, @NonNull Button createAcl, @NonNull LinearLayout formMode,
      @NonNull ImageView laserImage, @NonNull BarcodeView lector,
      @NonNull LottieAnimationView loadingView, @NonNull RelativeLayout readMode,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.aclName = aclName;
    this.aclSize = aclSize;
    this.createAcl = createAcl;
    this.formMode = formMode;
    this.laserImage = laserImage;
    this.lector = lector;
    this.loadingView = loadingView;
    this.readMode = readMode;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAclFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAclFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent, so false keeps the layout root
    // for bind, and parent is used only for LayoutParams.
    View root = inflater.inflate(R.layout.new_acl_fragment, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAclFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block for the exception below, skipping the return, with id still
    // holding the failed lookup.
    missingId: {
      id = R.id.acl_name;
      EditText aclName = ViewBindings.findChildViewById(rootView, id);
      if (aclName == null) {
        break missingId;
      }

      id = R.id.acl_size;
      TextView aclSize = ViewBindings.findChildViewById(rootView, id);
      if (aclSize == null) {
        break missingId;
      }

      id = R.id.createAcl;
      Button createAcl = ViewBindings.findChildViewById(rootView, id);
      if (createAcl == null) {
        break missingId;
      }

      id = R.id.formMode;
      LinearLayout formMode = ViewBindings.findChildViewById(rootView, id);
      if (formMode == null) {
        break missingId;
      }

      id = R.id.laser_image;
      ImageView laserImage = ViewBindings.findChildViewById(rootView, id);
      if (laserImage == null) {
        break missingId;
      }

      id = R.id.lector;
      BarcodeView lector = ViewBindings.findChildViewById(rootView, id);
      if (lector == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.readMode;
      RelativeLayout readMode = ViewBindings.findChildViewById(rootView, id);
      if (readMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new NewAclFragmentBinding((RelativeLayout) rootView, aclName, aclSize, createAcl,
          formMode, laserImage, lector, loadingView, readMode, title);
    }
    // For example a layout without the title id produces a message ending in "id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
