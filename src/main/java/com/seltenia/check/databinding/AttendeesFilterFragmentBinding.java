/*
 * View binding for the attendees_filter_fragment layout. It holds a back ImageView, confirm and
 * delete Buttons, an info RelativeLayout, a title TextView and three RadioGroups with their
 * RadioButtons: credential and facial each have all, assigned and unassigned, and status has all,
 * used and noUsed. inflate builds the tree and passes it to bind, which searches for all seventeen
 * children by ID and fills the final fields only when every one exists. The first ID that is not
 * found ends the bind with a NullPointerException naming it.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class AttendeesFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button confirmButton;

  /**
   * The credential buttons are separate fields from credentialGroup; bind finds each one by ID
   * under the root and does not check that it sits inside that group.
   */
  @NonNull
  public final RadioButton credentialAll;

  @NonNull
  public final RadioButton credentialAssigned;

  @NonNull
  public final RadioGroup credentialGroup;

  @NonNull
  public final RadioButton credentialUnassigned;

  @NonNull
  public final Button deleteButton;

  /**
   * The facial buttons and facialGroup follow the same pattern: three buttons and their group,
   * each a field of its own.
   */
  @NonNull
  public final RadioButton facialAll;

  @NonNull
  public final RadioButton facialAssigned;

  @NonNull
  public final RadioGroup facialGroup;

  @NonNull
  public final RadioButton facialUnassigned;

  @NonNull
  public final RelativeLayout infoLayout;

  /**
   * The status set uses statusUsed and statusNoUsed where the other two groups use assigned and
   * unassigned.
   */
  @NonNull
  public final RadioButton statusAll;

  @NonNull
  public final RadioGroup statusGroup;

  @NonNull
  public final RadioButton statusNoUsed;

  @NonNull
  public final RadioButton statusUsed;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which supplies the root and all seventeen child
   * views.
   */
  private AttendeesFilterFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
                                         @NonNull Button confirmButton, @NonNull RadioButton credentialAll,
                                         @NonNull RadioButton credentialAssigned, @NonNull RadioGroup credentialGroup,
                                         @NonNull RadioButton credentialUnassigned, @NonNull Button deleteButton,
                                         @NonNull RadioButton facialAll, @NonNull RadioButton facialAssigned,
                                         @NonNull RadioGroup facialGroup, @NonNull RadioButton facialUnassigned,
                                         @NonNull RelativeLayout infoLayout, @NonNull RadioButton statusAll,
                                         @NonNull RadioGroup statusGroup, @NonNull RadioButton statusNoUsed,
                                         @NonNull RadioButton statusUsed, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.confirmButton = confirmButton;
    this.credentialAll = credentialAll;
    this.credentialAssigned = credentialAssigned;
    this.credentialGroup = credentialGroup;
    this.credentialUnassigned = credentialUnassigned;
    this.deleteButton = deleteButton;
    this.facialAll = facialAll;
    this.facialAssigned = facialAssigned;
    this.facialGroup = facialGroup;
    this.facialUnassigned = facialUnassigned;
    this.infoLayout = infoLayout;
    this.statusAll = statusAll;
    this.statusGroup = statusGroup;
    this.statusNoUsed = statusNoUsed;
    this.statusUsed = statusUsed;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendeesFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendeesFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually, so the layout root, not parent,
    // reaches bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.attendees_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendeesFilterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order, from back through title. If credentialGroup and title were
    // both absent, the break would happen at credentialGroup, and that ID alone would be reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.credentialAll;
      RadioButton credentialAll = ViewBindings.findChildViewById(rootView, id);
      if (credentialAll == null) {
        break missingId;
      }

      id = R.id.credentialAssigned;
      RadioButton credentialAssigned = ViewBindings.findChildViewById(rootView, id);
      if (credentialAssigned == null) {
        break missingId;
      }

      // The group is fetched as its own view after two of its buttons, so a missing group is
      // reported only when both of those buttons were found.
      id = R.id.credentialGroup;
      RadioGroup credentialGroup = ViewBindings.findChildViewById(rootView, id);
      if (credentialGroup == null) {
        break missingId;
      }

      id = R.id.credentialUnassigned;
      RadioButton credentialUnassigned = ViewBindings.findChildViewById(rootView, id);
      if (credentialUnassigned == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.facialAll;
      RadioButton facialAll = ViewBindings.findChildViewById(rootView, id);
      if (facialAll == null) {
        break missingId;
      }

      id = R.id.facialAssigned;
      RadioButton facialAssigned = ViewBindings.findChildViewById(rootView, id);
      if (facialAssigned == null) {
        break missingId;
      }

      id = R.id.facialGroup;
      RadioGroup facialGroup = ViewBindings.findChildViewById(rootView, id);
      if (facialGroup == null) {
        break missingId;
      }

      id = R.id.facialUnassigned;
      RadioButton facialUnassigned = ViewBindings.findChildViewById(rootView, id);
      if (facialUnassigned == null) {
        break missingId;
      }

      // The ID here is info_layout, spelled differently from the infoLayout field.
      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.statusAll;
      RadioButton statusAll = ViewBindings.findChildViewById(rootView, id);
      if (statusAll == null) {
        break missingId;
      }

      id = R.id.statusGroup;
      RadioGroup statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.statusNoUsed;
      RadioButton statusNoUsed = ViewBindings.findChildViewById(rootView, id);
      if (statusNoUsed == null) {
        break missingId;
      }

      id = R.id.statusUsed;
      RadioButton statusUsed = ViewBindings.findChildViewById(rootView, id);
      if (statusUsed == null) {
        break missingId;
      }

      // title is the last lookup; reaching the return below means all seventeen views were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the view passed to
      // bind is of another type.
      return new AttendeesFilterFragmentBinding((LinearLayout) rootView, back, confirmButton,
          credentialAll, credentialAssigned, credentialGroup, credentialUnassigned, deleteButton,
          facialAll, facialAssigned, facialGroup, facialUnassigned, infoLayout, statusAll,
          statusGroup, statusNoUsed, statusUsed, title);
    }
    // Reached only by a break, so id names the single view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
