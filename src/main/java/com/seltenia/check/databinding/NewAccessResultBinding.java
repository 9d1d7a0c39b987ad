/*
 * Inflates the layout resource new_access_result, or takes an already inflated tree, and holds
 * typed references to twenty-eight child views plus the ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up every required child by id in a fixed order and builds an
 * instance only when all are found. The first id that cannot be found stops the search and is
 * reported by resource name in a NullPointerException. All fields are final and set once in the
 * private constructor, so an instance always reflects one view tree.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class NewAccessResultBinding implements ViewBinding {
  /**
   * Root of the tree; kept private and exposed through getRoot, and it is the same object as
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout columnContainer;

  /**
   * Not looked up as a child: bind casts the root itself, so this field and rootView refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout errorSection;

  @NonNull
  public final LinearLayout faceRecognitionAction;

  @NonNull
  public final ImageView gateLine;

  @NonNull
  public final TextView gateName;

  @NonNull
  public final LinearLayout gateSection;

  @NonNull
  public final TextView holderData;

  @NonNull
  public final ImageView holderLine;

  @NonNull
  public final LinearLayout holderSection;

  @NonNull
  public final ImageView laserImage;

  @NonNull
  public final TextView rateName;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final TextView seatColumn;

  @NonNull
  public final TextView seatRow;

  @NonNull
  public final LinearLayout seatSection;

  @NonNull
  public final ImageView seatSectionLine;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final TextView sectorName;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout ticketDetail;

  /**
   * tryAgain and useTicket are bound as Button, so the layout must declare a Button or a subclass
   * for these ids.
   */
  @NonNull
  public final Button tryAgain;

  @NonNull
  public final Button useTicket;

  @NonNull
  public final TextView usedTime;

  @NonNull
  public final LinearLayout usedTimeSection;

  @NonNull
  public final TextView warningDescription;

  @NonNull
  public final TextView warningTitle;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * parameters arrive in field order.
   */
  private NewAccessResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout columnContainer, @NonNull ConstraintLayout container,
      @NonNull LinearLayout errorSection, @NonNull LinearLayout faceRecognitionAction,
      @NonNull ImageView gateLine, @NonNull TextView gateName, @NonNull LinearLayout gateSection,
      @NonNull TextView holderData, @NonNull ImageView holderLine,
      @NonNull LinearLayout holderSection, @NonNull ImageView laserImage, @NonNull TextView rateName,
      @NonNull LinearLayout rowContainer, @NonNull TextView seatColumn, @NonNull TextView seatRow,
      @NonNull LinearLayout seatSection, @NonNull ImageView seatSectionLine,
      @NonNull LinearLayout sectionContainer, @NonNull TextView sectionName,
      @NonNull TextView sectorName, @NonNull TextView status, @NonNull ImageView statusImage,
      @NonNull LinearLayout ticketDetail, @NonNull Button tryAgain, @NonNull Button useTicket,
      @NonNull TextView usedTime, @NonNull LinearLayout usedTimeSection,
      @NonNull TextView warningDescription, @NonNull TextView warningTitle) {
    this.rootView = rootView;
    this.columnContainer = columnContainer;
    this.container = container;
    this.errorSection = errorSection;
    this.faceRecognitionAction = faceRecognitionAction;
    this.gateLine = gateLine;
    this.gateName = gateName;
    this.gateSection = gateSection;
    this.holderData = holderData;
    this.holderLine = holderLine;
    this.holderSection = holderSection;
    this.laserImage = laserImage;
    this.rateName = rateName;
    this.rowContainer = rowContainer;
    this.seatColumn = seatColumn;
    this.seatRow = seatRow;
    this.seatSection = seatSection;
    this.seatSectionLine = seatSectionLine;
    this.sectionContainer = sectionContainer;
    this.sectionName = sectionName;
    this.sectorName = sectorName;
    this.status = status;
    this.statusImage = statusImage;
    this.ticketDetail = ticketDetail;
    this.tryAgain = tryAgain;
    this.useTicket = useTicket;
    this.usedTime = usedTime;
    this.usedTimeSection = usedTimeSection;
    this.warningDescription = warningDescription;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a
   * container.
   */
  @NonNull
  public static NewAccessResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAccessResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false so the inflater can build LayoutParams for the root
    // while still returning the root itself, not the parent; attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.new_access_result, parent, false);
    // attachToParent true needs a non-null parent; with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Expects a tree whose root is a ConstraintLayout; the root is cast twice, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  public static NewAccessResultBinding bind(@NonNull View rootView) {
    // Holds the id being searched; it is set before each lookup so that, when a lookup fails and
    // control breaks out, the message names exactly that id.
    int id;
    // The labeled block is a single failure exit: any break skips the return and reaches the
    // exception, so only the first missing id in lookup order is reported even if several are
    // absent.
    missingId: {
      id = R.id.columnContainer;
      // findChildViewById returns the view typed to the variable's declared class; if the view
      // with this id is another widget class, the implicit cast throws ClassCastException here
      // instead of a missing-id error.
      LinearLayout columnContainer = ViewBindings.findChildViewById(rootView, id);
      if (columnContainer == null) {
        break missingId;
      }

      // Cast, not searched; a root of another type fails here, before any later lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.error_section;
      LinearLayout errorSection = ViewBindings.findChildViewById(rootView, id);
      if (errorSection == null) {
        break missingId;
      }

      id = R.id.face_recognition_action;
      LinearLayout faceRecognitionAction = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognitionAction == null) {
        break missingId;
      }

      id = R.id.gate_line;
      ImageView gateLine = ViewBindings.findChildViewById(rootView, id);
      if (gateLine == null) {
        break missingId;
      }

      // Ids mix camelCase and snake_case (gateName, gate_line); each must match the layout
      // exactly, so renaming an id in the layout means changing its lookup here.
      id = R.id.gateName;
      TextView gateName = ViewBindings.findChildViewById(rootView, id);
      if (gateName == null) {
        break missingId;
      }

      id = R.id.gateSection;
      LinearLayout gateSection = ViewBindings.findChildViewById(rootView, id);
      if (gateSection == null) {
        break missingId;
      }

      id = R.id.holderData;
      TextView holderData = ViewBindings.findChildViewById(rootView, id);
      if (holderData == null) {
        break missingId;
      }

      id = R.id.holder_line;
      ImageView holderLine = ViewBindings.findChildViewById(rootView, id);
      if (holderLine == null) {
        break missingId;
      }

      id = R.id.holderSection;
      LinearLayout holderSection = ViewBindings.findChildViewById(rootView, id);
      if (holderSection == null) {
        break missingId;
      }

      id = R.id.laser_image;
      ImageView laserImage = ViewBindings.findChildViewById(rootView, id);
      if (laserImage == null) {
        break missingId;
      }

      id = R.id.rateName;
      TextView rateName = ViewBindings.findChildViewById(rootView, id);
      if (rateName == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.seatColumn;
      TextView seatColumn = ViewBindings.findChildViewById(rootView, id);
      if (seatColumn == null) {
        break missingId;
      }

      id = R.id.seatRow;
      TextView seatRow = ViewBindings.findChildViewById(rootView, id);
      if (seatRow == null) {
        break missingId;
      }

      id = R.id.seat_section;
      LinearLayout seatSection = ViewBindings.findChildViewById(rootView, id);
      if (seatSection == null) {
        break missingId;
      }

      id = R.id.seat_section_line;
      ImageView seatSectionLine = ViewBindings.findChildViewById(rootView, id);
      if (seatSectionLine == null) {
        break missingId;
      }

      id = R.id.sectionContainer;
      LinearLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.sectorName;
      TextView sectorName = ViewBindings.findChildViewById(rootView, id);
      if (sectorName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.ticket_detail;
      LinearLayout ticketDetail = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetail == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.use_ticket;
      Button useTicket = ViewBindings.findChildViewById(rootView, id);
      if (useTicket == null) {
        break missingId;
      }

      id = R.id.usedTime;
      TextView usedTime = ViewBindings.findChildViewById(rootView, id);
      if (usedTime == null) {
        break missingId;
      }

      id = R.id.usedTimeSection;
      LinearLayout usedTimeSection = ViewBindings.findChildViewById(rootView, id);
      if (usedTimeSection == null) {
        break missingId;
      }

      id = R.id.warningDescription;
      TextView warningDescription = ViewBindings.findChildViewById(rootView, id);
      if (warningDescription == null) {
        break missingId;
      }

      id = R.id.warningTitle;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded; the root is cast again for rootView,
      // the same object as container.
      return new NewAccessResultBinding((ConstraintLayout) rootView, columnContainer, container,
          errorSection, faceRecognitionAction, gateLine, gateName, gateSection, holderData,
          holderLine, holderSection, laserImage, rateName, rowContainer, seatColumn, seatRow,
          seatSection, seatSectionLine, sectionContainer, sectionName, sectorName, status,
          statusImage, ticketDetail, tryAgain, useTicket, usedTime, usedTimeSection,
          warningDescription, warningTitle);
    }
    // Turns the numeric id into its full resource name; for example a layout lacking use_ticket
    // yields a message ending in "id/use_ticket".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on purpose for an absent required view, so the failure appears at bind or inflate
    // time rather than later on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
