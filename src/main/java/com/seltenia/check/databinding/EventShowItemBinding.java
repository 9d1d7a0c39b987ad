/*
 * Wraps an inflated event_show_item layout in an immutable object holding its RelativeLayout root
 * and ten descendant views, among them a SwipeRevealLayout from com.chauthai.swipereveallayout and
 * the FrameLayouts and ImageViews around it. Both inflate overloads hand the inflated root to
 * bind, which resolves all ten ids before calling the private constructor, so every field of a
 * built instance is non-null. A missing id ends in a NullPointerException naming it.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.seltenia.check.R;

public final class EventShowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout eventContainer;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final TextView eventName;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView showDate;

  @NonNull
  public final TextView showName;

  @NonNull
  public final ImageView swipeButton;

  @NonNull
  public final FrameLayout swipeContainer;

  /**
   * Typed as the library's SwipeRevealLayout; a view of another class with this id makes the
   * lookup in bind throw ClassCastException.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final ImageView syncShow;

  private EventShowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout eventContainer, @NonNull ImageView eventImage,
      @NonNull TextView eventName, @NonNull View separator, @NonNull TextView showDate,
      @NonNull TextView showName, @NonNull ImageView swipeButton,
      @NonNull FrameLayout swipeContainer, @NonNull SwipeRevealLayout swipeLayout,
      @NonNull ImageView syncShow) {
    this.rootView = rootView;
    this.eventContainer = eventContainer;
    this.eventImage = eventImage;
    this.eventName = eventName;
    this.separator = separator;
    this.showDate = showDate;
    this.showName = showName;
    this.swipeButton = swipeButton;
    this.swipeContainer = swipeContainer;
    this.swipeLayout = swipeLayout;
    this.syncShow = syncShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventShowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, leaving the root detached for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses the parent for layout parameters; attaching
    // is left to addView below.
    View root = inflater.inflate(R.layout.event_show_item, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventShowItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of field name, so eventContainer comes first and syncShow
    // last; the first null breaks out with id still holding the id being looked up, and the views
    // after it are not searched.
    missingId: {
      id = R.id.event_container;
      FrameLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = R.id.eventImage;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.showDate;
      TextView showDate = ViewBindings.findChildViewById(rootView, id);
      if (showDate == null) {
        break missingId;
      }

      id = R.id.showName;
      TextView showName = ViewBindings.findChildViewById(rootView, id);
      if (showName == null) {
        break missingId;
      }

      id = R.id.swipe_button;
      ImageView swipeButton = ViewBindings.findChildViewById(rootView, id);
      if (swipeButton == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      FrameLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.syncShow;
      ImageView syncShow = ViewBindings.findChildViewById(rootView, id);
      if (syncShow == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast of rootView is the last check and
      // throws ClassCastException if the root is not a RelativeLayout.
      return new EventShowItemBinding((RelativeLayout) rootView, eventContainer, eventImage,
          eventName, separator, showDate, showName, swipeButton, swipeContainer, swipeLayout,
          syncShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
