/*
 * Binds the layout no_internet_flash_message, whose RelativeLayout root is exposed both through
 * getRoot and as showHeader, and looks up its two child views by id. bind throws
 * NullPointerException naming the first of those ids that is missing.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class NoInternetFlashMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView noConnectionIcon;

  @NonNull
  public final TextView noInternetFlashMessage;

  /**
   * Same object as rootView; bind gets it by casting the root, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout showHeader;

  private NoInternetFlashMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView noConnectionIcon, @NonNull TextView noInternetFlashMessage,
      @NonNull RelativeLayout showHeader) {
    this.rootView = rootView;
    this.noConnectionIcon = noConnectionIcon;
    this.noInternetFlashMessage = noInternetFlashMessage;
    this.showHeader = showHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetFlashMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetFlashMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attachToParent true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.no_internet_flash_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetFlashMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noConnectionIcon;
      ImageView noConnectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionIcon == null) {
        break missingId;
      }

      id = R.id.noInternetFlashMessage;
      TextView noInternetFlashMessage = ViewBindings.findChildViewById(rootView, id);
      if (noInternetFlashMessage == null) {
        break missingId;
      }

      // Comes after both lookups, so a missing child is reported before a wrong root type causes
      // ClassCastException.
      RelativeLayout showHeader = (RelativeLayout) rootView;

      return new NoInternetFlashMessageBinding((RelativeLayout) rootView, noConnectionIcon,
          noInternetFlashMessage, showHeader);
    }
    // Reached only by break, so id is either noConnectionIcon or noInternetFlashMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
