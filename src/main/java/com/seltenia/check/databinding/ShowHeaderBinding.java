/*
 * Gives typed access to the views of the show_header layout, whose root is a LinearLayout. bind
 * looks up nine children by id in a fixed order. Unlike those lookups, it fills showHeader by
 * casting the root itself, so that field and getRoot() refer to one object. The binding is built
 * only when every lookup succeeds; otherwise bind throws NullPointerException with the first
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

public final class ShowHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView menuImage;

  /**
   * Declared as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View menuImageSeparator;

  @NonNull
  public final TextView showDate;

  /**
   * The same LinearLayout as the root, not a child.
   */
  @NonNull
  public final LinearLayout showHeader;

  @NonNull
  public final ImageView socketImage;

  @NonNull
  public final ImageView syncImage;

  @NonNull
  public final View syncImageSeparator;

  /**
   * Private; bind passes the root twice, as rootView and as showHeader.
   */
  private ShowHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionLayout, @NonNull TextView eventName,
      @NonNull RelativeLayout infoLayout, @NonNull ImageView menuImage,
      @NonNull View menuImageSeparator, @NonNull TextView showDate,
      @NonNull LinearLayout showHeader, @NonNull ImageView socketImage,
      @NonNull ImageView syncImage, @NonNull View syncImageSeparator) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.eventName = eventName;
    this.infoLayout = infoLayout;
    this.menuImage = menuImage;
    this.menuImageSeparator = menuImageSeparator;
    this.showDate = showDate;
    this.showHeader = showHeader;
    this.socketImage = socketImage;
    this.syncImage = syncImage;
    this.syncImageSeparator = syncImageSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attach keeps root as the layout's own LinearLayout, which bind casts both
    // for the root and for showHeader.
    View root = inflater.inflate(R.layout.show_header, parent, false);
    // A null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A missing menuImage stops the search before showDate, socketImage and the later ids are
    // tried, so only the first absent view in this order is reported.
    missingId: {
      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.menuImage;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menuImageSeparator;
      View menuImageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (menuImageSeparator == null) {
        break missingId;
      }

      id = R.id.showDate;
      TextView showDate = ViewBindings.findChildViewById(rootView, id);
      if (showDate == null) {
        break missingId;
      }

      // This step does no lookup and cannot break out; a root of another class throws
      // ClassCastException here, before socketImage is checked.
      LinearLayout showHeader = (LinearLayout) rootView;

      id = R.id.socketImage;
      ImageView socketImage = ViewBindings.findChildViewById(rootView, id);
      if (socketImage == null) {
        break missingId;
      }

      id = R.id.syncImage;
      ImageView syncImage = ViewBindings.findChildViewById(rootView, id);
      if (syncImage == null) {
        break missingId;
      }

      id = R.id.syncImageSeparator;
      View syncImageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (syncImageSeparator == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so it and showHeader point to the
      // same view.
      return new ShowHeaderBinding((LinearLayout) rootView, actionLayout, eventName, infoLayout,
          menuImage, menuImageSeparator, showDate, showHeader, socketImage, syncImage,
          syncImageSeparator);
    }
    // Example message: "Missing required view with ID: com.seltenia.check:id/socketImage".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown name comes from id, which still holds the value set just before the failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
