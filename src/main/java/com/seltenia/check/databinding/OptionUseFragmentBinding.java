/*
 * Gives typed access to the views of the option_use_fragment layout: a LinearLayout root over
 * eleven children, namely five ImageViews, four LinearLayouts, a RelativeLayout and a TextView.
 * Both inflate overloads lead into bind, which finds the children by id and stops at the first one
 * that is absent. It builds the binding only when every lookup has succeeded. Callers therefore
 * either hold a binding whose fields are all non-null or get a NullPointerException naming the
 * missing id.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class OptionUseFragmentBinding implements ViewBinding {
  /**
   * The root given to bind, reachable only through getRoot. Unlike the children it is not looked
   * up, only cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accessControlIcon;

  @NonNull
  public final LinearLayout accessControlMode;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView checkInIcon;

  @NonNull
  public final LinearLayout checkInMode;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView internalCheckIcon;

  @NonNull
  public final LinearLayout internalCheckMode;

  @NonNull
  public final ImageView preValidationIcon;

  @NonNull
  public final LinearLayout preValidationMode;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is its only caller and passes each child under the parameter of the same name.
   */
  private OptionUseFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accessControlIcon, @NonNull LinearLayout accessControlMode,
      @NonNull ImageView back, @NonNull ImageView checkInIcon, @NonNull LinearLayout checkInMode,
      @NonNull RelativeLayout infoLayout, @NonNull ImageView internalCheckIcon,
      @NonNull LinearLayout internalCheckMode, @NonNull ImageView preValidationIcon,
      @NonNull LinearLayout preValidationMode, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessControlIcon = accessControlIcon;
    this.accessControlMode = accessControlMode;
    this.back = back;
    this.checkInIcon = checkInIcon;
    this.checkInMode = checkInMode;
    this.infoLayout = infoLayout;
    this.internalCheckIcon = internalCheckIcon;
    this.internalCheckMode = internalCheckMode;
    this.preValidationIcon = preValidationIcon;
    this.preValidationMode = preValidationMode;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The returned root is not attached to anything, so the caller places getRoot() into a container
   * itself.
   */
  @NonNull
  public static OptionUseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionUseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false here and calling addView afterwards means the view returned is
    // always the layout's root, never parent, so the cast in bind sees a LinearLayout.
    View root = inflater.inflate(R.layout.option_use_fragment, parent, false);
    // Needs a non-null parent; a null one with attachToParent true fails at addView with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can also wrap a tree inflated elsewhere, as long as it came from this layout and its root
   * is a LinearLayout.
   */
  @NonNull
  public static OptionUseFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // access_control_icon is tried first, so on a tree with none of these ids the message names
    // it. With only title missing, all ten earlier lookups succeed before the break.
    missingId: {
      id = R.id.access_control_icon;
      ImageView accessControlIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessControlIcon == null) {
        break missingId;
      }

      id = R.id.access_control_mode;
      LinearLayout accessControlMode = ViewBindings.findChildViewById(rootView, id);
      if (accessControlMode == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.check_in_icon;
      ImageView checkInIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkInIcon == null) {
        break missingId;
      }

      id = R.id.check_in_mode;
      LinearLayout checkInMode = ViewBindings.findChildViewById(rootView, id);
      if (checkInMode == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.internal_check_icon;
      ImageView internalCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (internalCheckIcon == null) {
        break missingId;
      }

      id = R.id.internal_check_mode;
      LinearLayout internalCheckMode = ViewBindings.findChildViewById(rootView, id);
      if (internalCheckMode == null) {
        break missingId;
      }

      id = R.id.pre_validation_icon;
      ImageView preValidationIcon = ViewBindings.findChildViewById(rootView, id);
      if (preValidationIcon == null) {
        break missingId;
      }

      id = R.id.pre_validation_mode;
      LinearLayout preValidationMode = ViewBindings.findChildViewById(rootView, id);
      if (preValidationMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all eleven children were found; the root cast is the last step that can
      // fail.
      return new OptionUseFragmentBinding((LinearLayout) rootView, accessControlIcon,
          accessControlMode, back, checkInIcon, checkInMode, infoLayout, internalCheckIcon,
          internalCheckMode, preValidationIcon, preValidationMode, title);
    }
    // Example message: "Missing required view with ID: com.seltenia.check:id/check_in_mode".
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the full resource name of whichever id failed, taken from the id variable
    // left by the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
