/*
 * Gives typed, non-null references to the nineteen child views of the ticket_control_fragment
 * layout, whose root is a CoordinatorLayout. Among them are a BarcodeView, a fotoapparat
 * CameraView and a CustomVideoView. Either inflate overload builds the layout and hands its root
 * to bind. bind resolves each ID in turn and calls the private constructor only after all nineteen
 * succeed. The first miss aborts the whole bind with an exception that names that ID.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;
import com.seltenia.check.R;
import com.seltenia.check.widgets.CustomVideoView;

import io.fotoapparat.view.CameraView;

public final class TicketControlFragmentBinding implements ViewBinding {
  /**
   * Held as CoordinatorLayout, the type bind casts the root to, and returned as that type by
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView alertImage;

  /**
   * attendees, capacity and localAttendees are all TextView, and only their IDs in bind keep them
   * apart.
   */
  @NonNull
  public final TextView attendees;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final RelativeLayout controlBox;

  @NonNull
  public final RelativeLayout controlContainer;

  @NonNull
  public final ImageView faceBackground;

  /**
   * CameraView from the fotoapparat library. This class only holds the reference and calls nothing
   * on it.
   */
  @NonNull
  public final CameraView fullFaceReader;

  @NonNull
  public final RelativeLayout headerReadingMode;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgLaser;

  @NonNull
  public final ImageView imgLens;

  @NonNull
  public final ImageView imgTorch;

  @NonNull
  public final ImageView laserImage;

  /**
   * BarcodeView from the journeyapps barcode scanner library, looked up under the lector ID.
   */
  @NonNull
  public final BarcodeView lector;

  @NonNull
  public final TextView localAttendees;

  @NonNull
  public final FrameLayout showHeader;

  @NonNull
  public final LinearLayout ticketCounter;

  /**
   * CustomVideoView is an app widget type. bind only requires the view with the videoWall ID to be
   * an instance of it.
   */
  @NonNull
  public final CustomVideoView videoWall;

  @NonNull
  public final RelativeLayout videoWallContainer;

  /**
   * Parameters are positional and many share a type: four RelativeLayout, seven ImageView and
   * three TextView. A reordered call in bind can therefore compile while wiring a field to the
   * wrong view.
   */
  private TicketControlFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView alertImage, @NonNull TextView attendees, @NonNull TextView capacity,
      @NonNull RelativeLayout controlBox, @NonNull RelativeLayout controlContainer,
      @NonNull ImageView faceBackground, @NonNull CameraView fullFaceReader,
      @NonNull RelativeLayout headerReadingMode, @NonNull ImageView imgCamera,
      @NonNull ImageView imgLaser, @NonNull ImageView imgLens, @NonNull ImageView imgTorch,
      @NonNull ImageView laserImage, @NonNull BarcodeView lector, @NonNull TextView localAttendees,
      @NonNull FrameLayout showHeader, @NonNull LinearLayout ticketCounter,
      @NonNull CustomVideoView videoWall, @NonNull RelativeLayout videoWallContainer) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.attendees = attendees;
    this.capacity = capacity;
    this.controlBox = controlBox;
    this.controlContainer = controlContainer;
    this.faceBackground = faceBackground;
    this.fullFaceReader = fullFaceReader;
    this.headerReadingMode = headerReadingMode;
    this.imgCamera = imgCamera;
    this.imgLaser = imgLaser;
    this.imgLens = imgLens;
    this.imgTorch = imgTorch;
    this.laserImage = laserImage;
    this.lector = lector;
    this.localAttendees = localAttendees;
    this.showHeader = showHeader;
    this.ticketCounter = ticketCounter;
    this.videoWall = videoWall;
    this.videoWallContainer = videoWallContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent true with a null parent throws NullPointerException at parent.addView.
   */
  @NonNull
  public static TicketControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false because an attaching inflate would return the parent rather than the
    // CoordinatorLayout root that bind casts and stores.
    View root = inflater.inflate(R.layout.ticket_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketControlFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.alert_image;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.attendees;
      TextView attendees = ViewBindings.findChildViewById(rootView, id);
      if (attendees == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.controlBox;
      RelativeLayout controlBox = ViewBindings.findChildViewById(rootView, id);
      if (controlBox == null) {
        break missingId;
      }

      id = R.id.controlContainer;
      RelativeLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.face_background;
      ImageView faceBackground = ViewBindings.findChildViewById(rootView, id);
      if (faceBackground == null) {
        break missingId;
      }

      id = R.id.full_face_reader;
      // As with every lookup here, a view with this ID of a class other than CameraView throws
      // ClassCastException at this assignment, not the missing-view exception.
      CameraView fullFaceReader = ViewBindings.findChildViewById(rootView, id);
      if (fullFaceReader == null) {
        break missingId;
      }

      id = R.id.headerReadingMode;
      RelativeLayout headerReadingMode = ViewBindings.findChildViewById(rootView, id);
      if (headerReadingMode == null) {
        break missingId;
      }

      id = R.id.img_camera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_laser;
      ImageView imgLaser = ViewBindings.findChildViewById(rootView, id);
      if (imgLaser == null) {
        break missingId;
      }

      id = R.id.img_lens;
      ImageView imgLens = ViewBindings.findChildViewById(rootView, id);
      if (imgLens == null) {
        break missingId;
      }

      id = R.id.img_torch;
      ImageView imgTorch = ViewBindings.findChildViewById(rootView, id);
      if (imgTorch == null) {
        break missingId;
      }

      id = R.id.laser_image;
      ImageView laserImage = ViewBindings.findChildViewById(rootView, id);
      if (laserImage == null) {
        break missingId;
      }

      id = R.id.lector;
      BarcodeView lector = ViewBindings.findChildViewById(rootView, id);
      if (lector == null) {
        break missingId;
      }

      id = R.id.localAttendees;
      TextView localAttendees = ViewBindings.findChildViewById(rootView, id);
      if (localAttendees == null) {
        break missingId;
      }

      id = R.id.showHeader;
      FrameLayout showHeader = ViewBindings.findChildViewById(rootView, id);
      if (showHeader == null) {
        break missingId;
      }

      id = R.id.ticketCounter;
      LinearLayout ticketCounter = ViewBindings.findChildViewById(rootView, id);
      if (ticketCounter == null) {
        break missingId;
      }

      id = R.id.videoWall;
      CustomVideoView videoWall = ViewBindings.findChildViewById(rootView, id);
      if (videoWall == null) {
        break missingId;
      }

      id = R.id.videoWallContainer;
      RelativeLayout videoWallContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoWallContainer == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast fails with
      // ClassCastException if the layout root is not a CoordinatorLayout.
      return new TicketControlFragmentBinding((CoordinatorLayout) rootView, alertImage, attendees,
          capacity, controlBox, controlContainer, faceBackground, fullFaceReader, headerReadingMode,
          imgCamera, imgLaser, imgLens, imgTorch, laserImage, lector, localAttendees, showHeader,
          ticketCounter, videoWall, videoWallContainer);
    }
    // Only a break lands here, with id left on the failed lookup. If img_lens and videoWall are
    // both absent, img_camera and img_laser pass, img_lens is reported, and the later checks never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the package:type/entry name from getResourceName, which
    // names the layout ID, not the Java field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
