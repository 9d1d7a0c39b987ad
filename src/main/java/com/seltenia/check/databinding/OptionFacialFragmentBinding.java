/*
 * Holds typed references to the views of the option_facial_fragment layout so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind resolves thirteen child ids in a fixed order and either returns a fully populated instance
 * or throws, naming the first id it could not find. Every field is final, so an instance does not
 * change after bind creates it, and getRoot hands back the LinearLayout that bind received.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public view
 * field has passed its null check before it is stored.
 */
public final class OptionFacialFragmentBinding implements ViewBinding {
  /**
   * Set from a cast in bind, so a tree whose top view is not a LinearLayout fails with
   * ClassCastException, and only after all thirteen lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Spinner faceFlexibility;

  @NonNull
  public final TextView facialAttempt;

  @NonNull
  public final Button facialAttemptMinusButton;

  @NonNull
  public final Button facialAttemptPlusButton;

  @NonNull
  public final ImageView fullFaceIcon;

  @NonNull
  public final LinearLayout fullFaceMode;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView noFacialIcon;

  @NonNull
  public final LinearLayout noFacialMode;

  @NonNull
  public final ImageView secondFactorIcon;

  @NonNull
  public final LinearLayout secondFactorMode;

  @NonNull
  public final TextView title;

  private OptionFacialFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull Spinner faceFlexibility, @NonNull TextView facialAttempt,
      @NonNull Button facialAttemptMinusButton, @NonNull Button facialAttemptPlusButton,
      @NonNull ImageView fullFaceIcon, @NonNull LinearLayout fullFaceMode,
      @NonNull RelativeLayout infoLayout, @NonNull ImageView noFacialIcon,
      @NonNull LinearLayout noFacialMode, @NonNull ImageView secondFactorIcon,
      @NonNull LinearLayout secondFactorMode, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.faceFlexibility = faceFlexibility;
    this.facialAttempt = facialAttempt;
    this.facialAttemptMinusButton = facialAttemptMinusButton;
    this.facialAttemptPlusButton = facialAttemptPlusButton;
    this.fullFaceIcon = fullFaceIcon;
    this.fullFaceMode = fullFaceMode;
    this.infoLayout = infoLayout;
    this.noFacialIcon = noFacialIcon;
    this.noFacialMode = noFacialMode;
    this.secondFactorIcon = secondFactorIcon;
    this.secondFactorMode = secondFactorMode;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent and stays
   * detached; the caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static OptionFacialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionFacialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build the root's layout
    // params for that container without adding the root; attaching happens separately below.
    View root = inflater.inflate(R.layout.option_facial_fragment, parent, false);
    // When true, parent must be non-null because addView is called on it directly, and the root is
    // added before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search rootView's descendants; a null result for any id aborts the whole binding
   * rather than leaving a field empty.
   */
  @NonNull
  public static OptionFacialFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup assigns id first, so at every break the variable names exactly the view that was
    // absent.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Example: if back is found but face_flexibility is not, the break leaves id equal to
      // R.id.face_flexibility, and the eleven later ids are never searched.
      id = R.id.face_flexibility;
      Spinner faceFlexibility = ViewBindings.findChildViewById(rootView, id);
      if (faceFlexibility == null) {
        break missingId;
      }

      id = R.id.facialAttempt;
      TextView facialAttempt = ViewBindings.findChildViewById(rootView, id);
      if (facialAttempt == null) {
        break missingId;
      }

      id = R.id.facialAttemptMinusButton;
      Button facialAttemptMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (facialAttemptMinusButton == null) {
        break missingId;
      }

      id = R.id.facialAttemptPlusButton;
      Button facialAttemptPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (facialAttemptPlusButton == null) {
        break missingId;
      }

      id = R.id.full_face_icon;
      ImageView fullFaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullFaceIcon == null) {
        break missingId;
      }

      id = R.id.full_face_mode;
      LinearLayout fullFaceMode = ViewBindings.findChildViewById(rootView, id);
      if (fullFaceMode == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.no_facial_icon;
      ImageView noFacialIcon = ViewBindings.findChildViewById(rootView, id);
      if (noFacialIcon == null) {
        break missingId;
      }

      id = R.id.no_facial_mode;
      LinearLayout noFacialMode = ViewBindings.findChildViewById(rootView, id);
      if (noFacialMode == null) {
        break missingId;
      }

      id = R.id.second_factor_icon;
      ImageView secondFactorIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondFactorIcon == null) {
        break missingId;
      }

      id = R.id.second_factor_mode;
      LinearLayout secondFactorMode = ViewBindings.findChildViewById(rootView, id);
      if (secondFactorMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OptionFacialFragmentBinding((LinearLayout) rootView, back, faceFlexibility,
          facialAttempt, facialAttemptMinusButton, facialAttemptPlusButton, fullFaceIcon,
          fullFaceMode, infoLayout, noFacialIcon, noFacialMode, secondFactorIcon, secondFactorMode,
          title);
    }
    // Turns the numeric id into a readable resource name such as package:id/face_flexibility for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
