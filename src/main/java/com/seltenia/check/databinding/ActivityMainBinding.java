/*
 * View binding for the activity_main layout. bind finds two FrameLayouts, main_container and
 * toolbar_container, under a RelativeLayout root. It also finds the notification view and wraps it
 * in its own NoInternetFlashMessageBinding, which is kept as a field instead of the raw view.
 * inflate creates the tree and delegates to bind. Any ID that cannot be found ends the bind with a
 * NullPointerException naming that ID.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Holds the nested binding for the included notification layout, so its children are reached
   * through this object.
   */
  @NonNull
  public final NoInternetFlashMessageBinding notification;

  @NonNull
  public final FrameLayout toolbarContainer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
                              @NonNull FrameLayout mainContainer,
                              @NonNull NoInternetFlashMessageBinding notification,
                              @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.notification = notification;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root comes back directly; when attachToParent is true, the
    // code adds it to parent by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.notification;
      // Looked up as a plain View because only the nested binding below needs its concrete type.
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }
      // Binds the notification subtree before toolbar_container is checked, so that nested binding
      // runs even if a later lookup then fails.
      NoInternetFlashMessageBinding binding_notification = NoInternetFlashMessageBinding.bind(notification);

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, mainContainer, binding_notification,
          toolbarContainer);
    }
    // Uses the ID from the last assignment to id, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
