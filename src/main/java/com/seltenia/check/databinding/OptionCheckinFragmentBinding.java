/*
 * Binds the layout option_checkin_fragment under a ScrollView root and holds seven child views
 * found by id: three ImageViews, two LinearLayouts, a RelativeLayout and a TextView. inflate
 * builds the tree and passes it to bind, which checks the ids in a fixed order and throws
 * NullPointerException for the first missing one.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class OptionCheckinFragmentBinding implements ViewBinding {
  /**
   * Typed as ScrollView, and getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound as ImageView, so the view with id back must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout burnMode;

  @NonNull
  public final ImageView handheldIcon;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView kioskIcon;

  @NonNull
  public final LinearLayout readMode;

  @NonNull
  public final TextView title;

  private OptionCheckinFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull LinearLayout burnMode, @NonNull ImageView handheldIcon,
      @NonNull RelativeLayout infoLayout, @NonNull ImageView kioskIcon,
      @NonNull LinearLayout readMode, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.burnMode = burnMode;
    this.handheldIcon = handheldIcon;
    this.infoLayout = infoLayout;
    this.kioskIcon = kioskIcon;
    this.readMode = readMode;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionCheckinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static OptionCheckinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.option_checkin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionCheckinFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order follows the constructor arguments; when several ids are missing, back is
      // checked first and so is the one reported.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.burn_mode;
      LinearLayout burnMode = ViewBindings.findChildViewById(rootView, id);
      if (burnMode == null) {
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

      id = R.id.kiosk_icon;
      ImageView kioskIcon = ViewBindings.findChildViewById(rootView, id);
      if (kioskIcon == null) {
        break missingId;
      }

      // The id here is read_mode, while NewAclFragmentBinding looks up readMode; each binding must
      // use the spelling from its own layout.
      id = R.id.read_mode;
      LinearLayout readMode = ViewBindings.findChildViewById(rootView, id);
      if (readMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all seven lookups, so a wrong root type shows up
      // as ClassCastException only when every id exists.
      return new OptionCheckinFragmentBinding((ScrollView) rootView, back, burnMode, handheldIcon,
          infoLayout, kioskIcon, readMode, title);
    }
    // Reached only by break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
