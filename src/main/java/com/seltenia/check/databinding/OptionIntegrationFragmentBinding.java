/*
 * Holds typed references to ten views of the option_integration_fragment layout, whose root is a
 * ScrollView rather than a LinearLayout. inflate creates the tree and calls bind. bind looks up
 * each id in order and returns an instance only when all ten are present; otherwise it throws with
 * the name of the first missing id. integrationUrl is the only EditText, and the binding reads and
 * writes none of the views' contents.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class OptionIntegrationFragmentBinding implements ViewBinding {
  /**
   * Comes from a ScrollView cast in bind, so binding a tree with any other top view throws
   * ClassCastException after the lookups.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView handheldIcon;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final LinearLayout integrationEnabled;

  @NonNull
  public final EditText integrationUrl;

  @NonNull
  public final ImageView kioskIcon;

  @NonNull
  public final RelativeLayout kioskModeBg;

  @NonNull
  public final LinearLayout notificationDisabled;

  /**
   * options is a LinearLayout found under the root by id, not the root itself, since lookups
   * search descendants only.
   */
  @NonNull
  public final LinearLayout options;

  @NonNull
  public final TextView title;

  /**
   * Arguments arrive in bind's lookup order; parameters of the same type, such as the three
   * ImageViews, would accept swapped arguments silently.
   */
  private OptionIntegrationFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull ImageView handheldIcon, @NonNull RelativeLayout infoLayout,
      @NonNull LinearLayout integrationEnabled, @NonNull EditText integrationUrl,
      @NonNull ImageView kioskIcon, @NonNull RelativeLayout kioskModeBg,
      @NonNull LinearLayout notificationDisabled, @NonNull LinearLayout options,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.handheldIcon = handheldIcon;
    this.infoLayout = infoLayout;
    this.integrationEnabled = integrationEnabled;
    this.integrationUrl = integrationUrl;
    this.kioskIcon = kioskIcon;
    this.kioskModeBg = kioskModeBg;
    this.notificationDisabled = notificationDisabled;
    this.options = options;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Parentless form: no container layout params are applied and the root is not attached.
   */
  @NonNull
  public static OptionIntegrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionIntegrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.option_integration_fragment, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree that contains all ten ids; the first absent id ends the search.
   */
  @NonNull
  public static OptionIntegrationFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Every lookup sets id first, so the value at a break names the missing view.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.handheld_icon;
      ImageView handheldIcon = ViewBindings.findChildViewById(rootView, id);
      if (handheldIcon == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.integration_enabled;
      LinearLayout integrationEnabled = ViewBindings.findChildViewById(rootView, id);
      if (integrationEnabled == null) {
        break missingId;
      }

      // Example: if the first four views are found but integration_url is missing, id stays
      // R.id.integration_url and the five later ids are skipped.
      id = R.id.integration_url;
      EditText integrationUrl = ViewBindings.findChildViewById(rootView, id);
      if (integrationUrl == null) {
        break missingId;
      }

      id = R.id.kiosk_icon;
      ImageView kioskIcon = ViewBindings.findChildViewById(rootView, id);
      if (kioskIcon == null) {
        break missingId;
      }

      id = R.id.kiosk_mode_bg;
      RelativeLayout kioskModeBg = ViewBindings.findChildViewById(rootView, id);
      if (kioskModeBg == null) {
        break missingId;
      }

      id = R.id.notification_disabled;
      LinearLayout notificationDisabled = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisabled == null) {
        break missingId;
      }

      id = R.id.options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded.
      return new OptionIntegrationFragmentBinding((ScrollView) rootView, back, handheldIcon,
          infoLayout, integrationEnabled, integrationUrl, kioskIcon, kioskModeBg,
          notificationDisabled, options, title);
    }
    // Converts the int id to a resource name such as package:id/integration_url for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
