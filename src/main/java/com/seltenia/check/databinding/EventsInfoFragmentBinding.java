/*
 * Wraps an inflated events_info_fragment layout in an immutable object holding its LinearLayout
 * root, an ImageView, a RelativeLayout and fifteen TextViews, fourteen of which are named in
 * Count/Text pairs. Both inflate overloads pass the inflated root to bind, which resolves all
 * seventeen ids, in alphabetical order of field name, before calling the private constructor, and
 * throws NullPointerException naming the first id it cannot find.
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

public final class EventsInfoFragmentBinding implements ViewBinding {
  /**
   * Declared as LinearLayout, unlike the RelativeLayout infoLayout below, so getRoot returns a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView enabledCount;

  @NonNull
  public final TextView enabledText;

  /**
   * Typed RelativeLayout; if the view with this id is of another class, the lookup in bind throws
   * ClassCastException rather than breaking out.
   */
  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView issuedCount;

  @NonNull
  public final TextView issuedText;

  @NonNull
  public final TextView newCodeCount;

  @NonNull
  public final TextView newCodeText;

  @NonNull
  public final TextView reissuedCount;

  @NonNull
  public final TextView reissuedText;

  /**
   * The only TextView without a Count or Text partner.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView usedCount;

  @NonNull
  public final TextView usedText;

  @NonNull
  public final TextView voidCount;

  @NonNull
  public final TextView voidText;

  /**
   * Takes seventeen view parameters in the same order as the fields; bind passes them by position,
   * so reordering either list without the other would silently swap same-typed TextViews.
   */
  private EventsInfoFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView enabledCount, @NonNull TextView enabledText,
      @NonNull RelativeLayout infoLayout, @NonNull TextView issuedCount,
      @NonNull TextView issuedText, @NonNull TextView newCodeCount, @NonNull TextView newCodeText,
      @NonNull TextView reissuedCount, @NonNull TextView reissuedText, @NonNull TextView title,
      @NonNull TextView totalCount, @NonNull TextView totalText, @NonNull TextView usedCount,
      @NonNull TextView usedText, @NonNull TextView voidCount, @NonNull TextView voidText) {
    this.rootView = rootView;
    this.back = back;
    this.enabledCount = enabledCount;
    this.enabledText = enabledText;
    this.infoLayout = infoLayout;
    this.issuedCount = issuedCount;
    this.issuedText = issuedText;
    this.newCodeCount = newCodeCount;
    this.newCodeText = newCodeText;
    this.reissuedCount = reissuedCount;
    this.reissuedText = reissuedText;
    this.title = title;
    this.totalCount = totalCount;
    this.totalText = totalText;
    this.usedCount = usedCount;
    this.usedText = usedText;
    this.voidCount = voidCount;
    this.voidText = voidText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attaching; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, since attachToRoot is false; attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.events_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to the parent stays there.
    return bind(root);
  }

  @NonNull
  public static EventsInfoFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every lookup so that a break leaves the failed id in it; lookups stop
    // at the first null, so with both infoLayout and voidText absent the message names info_layout
    // only. Each Count view is looked up just before its Text partner.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.enabledCount;
      TextView enabledCount = ViewBindings.findChildViewById(rootView, id);
      if (enabledCount == null) {
        break missingId;
      }

      id = R.id.enabledText;
      TextView enabledText = ViewBindings.findChildViewById(rootView, id);
      if (enabledText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.issuedCount;
      TextView issuedCount = ViewBindings.findChildViewById(rootView, id);
      if (issuedCount == null) {
        break missingId;
      }

      id = R.id.issuedText;
      TextView issuedText = ViewBindings.findChildViewById(rootView, id);
      if (issuedText == null) {
        break missingId;
      }

      id = R.id.newCodeCount;
      TextView newCodeCount = ViewBindings.findChildViewById(rootView, id);
      if (newCodeCount == null) {
        break missingId;
      }

      id = R.id.newCodeText;
      TextView newCodeText = ViewBindings.findChildViewById(rootView, id);
      if (newCodeText == null) {
        break missingId;
      }

      id = R.id.reissuedCount;
      TextView reissuedCount = ViewBindings.findChildViewById(rootView, id);
      if (reissuedCount == null) {
        break missingId;
      }

      id = R.id.reissuedText;
      TextView reissuedText = ViewBindings.findChildViewById(rootView, id);
      if (reissuedText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalCount;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.usedCount;
      TextView usedCount = ViewBindings.findChildViewById(rootView, id);
      if (usedCount == null) {
        break missingId;
      }

      id = R.id.usedText;
      TextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      id = R.id.voidCount;
      TextView voidCount = ViewBindings.findChildViewById(rootView, id);
      if (voidCount == null) {
        break missingId;
      }

      id = R.id.voidText;
      TextView voidText = ViewBindings.findChildViewById(rootView, id);
      if (voidText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the LinearLayout cast of the
      // root is checked last and throws ClassCastException for any other root type.
      return new EventsInfoFragmentBinding((LinearLayout) rootView, back, enabledCount, enabledText,
          infoLayout, issuedCount, issuedText, newCodeCount, newCodeText, reissuedCount,
          reissuedText, title, totalCount, totalText, usedCount, usedText, voidCount, voidText);
    }
    // getResourceName gives the entry in the form package:id/name, for example ending in
    // id/voidText when voidText alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
