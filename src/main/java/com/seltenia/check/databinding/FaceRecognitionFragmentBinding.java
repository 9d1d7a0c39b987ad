/*
 * Binds the face recognition layout to typed fields so callers use its views without looking each
 * one up. inflate builds the view tree from the layout unattached, adds it to the parent only when
 * asked, and hands the root to bind. bind finds every child by ID under that root and either
 * returns a binding holding all of them or throws, naming the first ID it could not find. getRoot
 * returns the RelativeLayout at the top of the tree.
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

import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton;
import com.seltenia.check.R;
import com.seltenia.check.fragment.access.face.OvalView;

import io.fotoapparat.view.CameraView;

/**
 * Holds the views of face_recognition_fragment, shared by face recognition and face enrollment:
 * the camera preview with its oval guide and mask, and the captured picture with its confirm box.
 * Every public field is non-null once an instance exists.
 */
public final class FaceRecognitionFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, typed as the layout's root rather than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressButton aceptButon;

  @NonNull
  public final TextView attendeeName;

  @NonNull
  public final LinearLayout confirmBox;

  @NonNull
  public final ImageView imgLens;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final OvalView ovalView;

  @NonNull
  public final CameraView preview;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final Button takeAgain;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup succeeded; that is what keeps the public fields non-null.
   */
  private FaceRecognitionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressButton aceptButon, @NonNull TextView attendeeName,
      @NonNull LinearLayout confirmBox, @NonNull ImageView imgLens, @NonNull ImageView loadingView,
      @NonNull OvalView ovalView, @NonNull CameraView preview, @NonNull ImageView previewImage,
      @NonNull Button takeAgain) {
    this.rootView = rootView;
    this.aceptButon = aceptButon;
    this.attendeeName = attendeeName;
    this.confirmBox = confirmBox;
    this.imgLens = imgLens;
    this.loadingView = loadingView;
    this.ovalView = ovalView;
    this.preview = preview;
    this.previewImage = previewImage;
    this.takeAgain = takeAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceRecognitionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, because
    // there is no container to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceRecognitionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.face_recognition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups happen here, so a layout that lacks one of the views fails at inflation rather
    // than when the field is first used.
    return bind(root);
  }

  @NonNull
  public static FaceRecognitionFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in field order; the first missing one is reported by its
    // ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID it was looking
    // for, and the code after the block turns that ID into a name.
    missingId: {
      id = R.id.aceptButon;
      CircularProgressButton aceptButon = ViewBindings.findChildViewById(rootView, id);
      if (aceptButon == null) {
        break missingId;
      }

      id = R.id.attendeeName;
      TextView attendeeName = ViewBindings.findChildViewById(rootView, id);
      if (attendeeName == null) {
        break missingId;
      }

      id = R.id.confirmBox;
      LinearLayout confirmBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmBox == null) {
        break missingId;
      }

      id = R.id.imgLens;
      ImageView imgLens = ViewBindings.findChildViewById(rootView, id);
      if (imgLens == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.ovalView;
      OvalView ovalView = ViewBindings.findChildViewById(rootView, id);
      if (ovalView == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.takeAgain;
      Button takeAgain = ViewBindings.findChildViewById(rootView, id);
      if (takeAgain == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new FaceRecognitionFragmentBinding((RelativeLayout) rootView, aceptButon, attendeeName,
          confirmBox, imgLens, loadingView, ovalView, preview, previewImage, takeAgain);
    }
    // getResourceName gives the full package:type/name form, such as com.seltenia.check:id/preview
    // when the camera preview is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException matches the @NonNull contract of the fields, and the message names the
    // view that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
