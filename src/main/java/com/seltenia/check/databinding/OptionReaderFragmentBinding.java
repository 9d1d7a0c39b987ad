/*
 * Gives typed access to the views of the option_reader_fragment layout, whose root is a
 * LinearLayout. inflate creates the tree and, if asked, adds it to the parent; bind then resolves
 * nine child views by id in a fixed order. The resulting object only holds references and shares
 * no state between calls, so a fresh bind on the same tree yields a new binding over the same
 * views. A tree that lacks any of the ids cannot be bound.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class OptionReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button delayMinusButton;

  @NonNull
  public final Button delayPlusButton;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView resultDelay;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button windowMinusButton;

  @NonNull
  public final Button windowPlusButton;

  @NonNull
  public final TextView windowSize;

  /**
   * Private, so instances come only from bind, which passes the root followed by the nine children
   * in declaration order.
   */
  private OptionReaderFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull Button delayMinusButton, @NonNull Button delayPlusButton,
      @NonNull RelativeLayout infoLayout, @NonNull TextView resultDelay, @NonNull TextView title,
      @NonNull Button windowMinusButton, @NonNull Button windowPlusButton,
      @NonNull TextView windowSize) {
    this.rootView = rootView;
    this.back = back;
    this.delayMinusButton = delayMinusButton;
    this.delayPlusButton = delayPlusButton;
    this.infoLayout = infoLayout;
    this.resultDelay = resultDelay;
    this.title = title;
    this.windowMinusButton = windowMinusButton;
    this.windowPlusButton = windowPlusButton;
    this.windowSize = windowSize;
  }

  /**
   * Returns the LinearLayout given to bind, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, which leaves the root free to be added anywhere
   * later.
   */
  @NonNull
  public static OptionReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view, which is the
    // view bind must cast to LinearLayout.
    View root = inflater.inflate(R.layout.option_reader_fragment, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionReaderFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups follow the order back, the two delay buttons, info_layout, resultDelay, title, the
    // two window buttons, then windowSize. If both delayPlusButton and windowSize are absent, only
    // delayPlusButton is reported, because the break comes before windowSize is tried.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.delayMinusButton;
      Button delayMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (delayMinusButton == null) {
        break missingId;
      }

      id = R.id.delayPlusButton;
      Button delayPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (delayPlusButton == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.resultDelay;
      TextView resultDelay = ViewBindings.findChildViewById(rootView, id);
      if (resultDelay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.windowMinusButton;
      Button windowMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (windowMinusButton == null) {
        break missingId;
      }

      id = R.id.windowPlusButton;
      Button windowPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (windowPlusButton == null) {
        break missingId;
      }

      id = R.id.windowSize;
      TextView windowSize = ViewBindings.findChildViewById(rootView, id);
      if (windowSize == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root that is not a LinearLayout, and it
      // runs only after all children were found.
      return new OptionReaderFragmentBinding((LinearLayout) rootView, back, delayMinusButton,
          delayPlusButton, infoLayout, resultDelay, title, windowMinusButton, windowPlusButton,
          windowSize);
    }
    // Example message: "Missing required view with ID: com.seltenia.check:id/windowSize".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
