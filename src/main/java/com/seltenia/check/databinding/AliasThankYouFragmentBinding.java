/*
 * View binding for the alias_thank_you_fragment layout. Its single required child is the
 * welcome_text TextView under a RelativeLayout root. inflate builds the tree and calls bind. bind
 * either returns a binding with welcomeText set or throws a NullPointerException naming
 * welcome_text.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class AliasThankYouFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView welcomeText;

  private AliasThankYouFragmentBinding(@NonNull RelativeLayout rootView,
                                       @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AliasThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliasThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this method gets the layout root itself; when attachToParent is
    // true, the code adds it to parent by hand, so parent must not be null then.
    View root = inflater.inflate(R.layout.alias_thank_you_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AliasThankYouFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the only way out through the break is a missing welcome_text.
    missingId: {
      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new AliasThankYouFragmentBinding((RelativeLayout) rootView, welcomeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
