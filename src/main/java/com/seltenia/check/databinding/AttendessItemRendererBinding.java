/*
 * Wraps an inflated attendess_item_renderer layout in an immutable object exposing its
 * RelativeLayout root and five descendant views, plus content, which is the root itself. Both
 * inflate overloads inflate the layout and pass its root to bind, which checks every looked-up id
 * before building the object and throws NullPointerException naming the first one absent.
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

public final class AttendessItemRendererBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView code;

  /**
   * Same object as rootView, so changes made through content and through getRoot act on one view.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView dni;

  @NonNull
  public final TextView sector;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView userName;

  private AttendessItemRendererBinding(@NonNull RelativeLayout rootView, @NonNull TextView code,
      @NonNull RelativeLayout content, @NonNull TextView dni, @NonNull TextView sector,
      @NonNull ImageView status, @NonNull TextView userName) {
    this.rootView = rootView;
    this.code = code;
    this.content = content;
    this.dni = dni;
    this.sector = sector;
    this.status = status;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendessItemRendererBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendessItemRendererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here and the addView below does the attaching; attachToParent true
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.attendess_item_renderer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendessItemRendererBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // content is the root itself, cast without any lookup or null check; a root that is not a
      // RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.dni;
      TextView dni = ViewBindings.findChildViewById(rootView, id);
      if (dni == null) {
        break missingId;
      }

      id = R.id.sector;
      TextView sector = ViewBindings.findChildViewById(rootView, id);
      if (sector == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new AttendessItemRendererBinding((RelativeLayout) rootView, code, content, dni, sector,
          status, userName);
    }
    // id still holds the id of the lookup that broke out, so the message names that view, for
    // example ending in id/dni when only dni is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
