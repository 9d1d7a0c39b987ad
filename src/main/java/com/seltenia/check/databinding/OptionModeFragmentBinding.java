/*
 * Gives typed access to the views of the option_mode_fragment layout. inflate builds the view
 * tree, attaches it to a parent only when asked, and passes it to bind. bind looks up each
 * required child by id and hands them, with the root, to the private constructor. Since bind is
 * the only way to get an instance, every public field is set once one exists. bind expects a tree
 * from this layout with a ScrollView root, and a missing child ends in NullPointerException.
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

import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton;
import com.seltenia.check.R;

public final class OptionModeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView handheldIcon;

  @NonNull
  public final LinearLayout handheldMode;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView kioskIcon;

  @NonNull
  public final LinearLayout kioskMode;

  @NonNull
  public final RelativeLayout kioskModeBg;

  @NonNull
  public final CircularProgressButton kioskModeBgSync;

  @NonNull
  public final LinearLayout kioskModeOptions;

  @NonNull
  public final TextView kioskModeVideoUrl;

  @NonNull
  public final EditText securityPin;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given, without checks, because bind has already rejected any null
   * before calling it.
   */
  private OptionModeFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull ImageView handheldIcon, @NonNull LinearLayout handheldMode,
      @NonNull RelativeLayout infoLayout, @NonNull ImageView kioskIcon,
      @NonNull LinearLayout kioskMode, @NonNull RelativeLayout kioskModeBg,
      @NonNull CircularProgressButton kioskModeBgSync, @NonNull LinearLayout kioskModeOptions,
      @NonNull TextView kioskModeVideoUrl, @NonNull EditText securityPin, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.handheldIcon = handheldIcon;
    this.handheldMode = handheldMode;
    this.infoLayout = infoLayout;
    this.kioskIcon = kioskIcon;
    this.kioskMode = kioskMode;
    this.kioskModeBg = kioskModeBg;
    this.kioskModeBgSync = kioskModeBgSync;
    this.kioskModeOptions = kioskModeOptions;
    this.kioskModeVideoUrl = kioskModeVideoUrl;
    this.securityPin = securityPin;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to make layout params for, so layout_
   * attributes on the root stay unresolved until the caller adds it to one.
   */
  @NonNull
  public static OptionModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only to build matching layout params. Attachment is left to
   * addView below, so bind always receives the inflated root and not the parent that inflating
   * with attach would return.
   */
  @NonNull
  public static OptionModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.option_mode_fragment, parent, false);
    // parent must not be null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is cast to its variable's type at assignment, so a view of another class under
   * one of these ids raises ClassCastException instead of the message below.
   */
  @NonNull
  public static OptionModeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break skips the return and falls through to the throw, with id still naming the failed
    // lookup. For example, if back and handheld_icon are found but handheld_mode is not, the block
    // ends with id set to handheld_mode and the later ids are never tried.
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

      id = R.id.handheld_mode;
      LinearLayout handheldMode = ViewBindings.findChildViewById(rootView, id);
      if (handheldMode == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.kiosk_icon;
      ImageView kioskIcon = ViewBindings.findChildViewById(rootView, id);
      if (kioskIcon == null) {
        break missingId;
      }

      id = R.id.kiosk_mode;
      LinearLayout kioskMode = ViewBindings.findChildViewById(rootView, id);
      if (kioskMode == null) {
        break missingId;
      }

      id = R.id.kiosk_mode_bg;
      RelativeLayout kioskModeBg = ViewBindings.findChildViewById(rootView, id);
      if (kioskModeBg == null) {
        break missingId;
      }

      id = R.id.kiosk_mode_bg_sync;
      CircularProgressButton kioskModeBgSync = ViewBindings.findChildViewById(rootView, id);
      if (kioskModeBgSync == null) {
        break missingId;
      }

      id = R.id.kiosk_mode_options;
      LinearLayout kioskModeOptions = ViewBindings.findChildViewById(rootView, id);
      if (kioskModeOptions == null) {
        break missingId;
      }

      id = R.id.kiosk_mode_video_url;
      TextView kioskModeVideoUrl = ViewBindings.findChildViewById(rootView, id);
      if (kioskModeVideoUrl == null) {
        break missingId;
      }

      id = R.id.security_pin;
      EditText securityPin = ViewBindings.findChildViewById(rootView, id);
      if (securityPin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded. The root is cast rather than
      // searched, so a root that is not a ScrollView fails here.
      return new OptionModeFragmentBinding((ScrollView) rootView, back, handheldIcon, handheldMode,
          infoLayout, kioskIcon, kioskMode, kioskModeBg, kioskModeBgSync, kioskModeOptions,
          kioskModeVideoUrl, securityPin, title);
    }
    // The resource name makes the message readable, for example "Missing required view with ID:
    // com.seltenia.check:id/security_pin".
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
