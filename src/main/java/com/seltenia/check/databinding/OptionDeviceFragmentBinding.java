/*
 * Binds the layout option_device_fragment under a LinearLayout root and keeps five child views,
 * two of them EditTexts, found by id. inflate builds the tree and hands it to bind, which stops at
 * the first missing id and reports it by resource name in a NullPointerException.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class OptionDeviceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText deviceName;

  /**
   * An EditText here, while NewAccessResultBinding binds the gateName id as a TextView; each
   * binding checks the type against its own layout only.
   */
  @NonNull
  public final EditText gateName;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView title;

  /**
   * Private; bind supplies every argument after its null checks.
   */
  private OptionDeviceFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText deviceName, @NonNull EditText gateName,
      @NonNull RelativeLayout infoLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.deviceName = deviceName;
    this.gateName = gateName;
    this.infoLayout = infoLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is always the layout
    // root; addView below does the attaching.
    View root = inflater.inflate(R.layout.option_device_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionDeviceFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id holding the lookup that returned null.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.device_name;
      EditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.gateName;
      EditText gateName = ViewBindings.findChildViewById(rootView, id);
      if (gateName == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException once all
      // lookups have succeeded.
      return new OptionDeviceFragmentBinding((LinearLayout) rootView, back, deviceName, gateName,
          infoLayout, title);
    }
    // For example a layout lacking device_name gives a message ending in "id/device_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
