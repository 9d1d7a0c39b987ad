/*
 * Holds typed references to the twenty-six views of the option_fragment layout, under a
 * LinearLayout root. The inflate overloads create the tree and delegate to bind. bind resolves the
 * ids one by one, in the same order the constructor takes them, and throws as soon as one is
 * absent, so a caller receives either every view or none. Most ids come in groups that share a
 * prefix, such as mode_option, mode_value and mode_arrow, but the groups are uneven. The binding
 * sets no text or listeners itself.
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

/**
 * Instances come only from bind through the private constructor, so each public field holds a view
 * that was found under the root.
 */
public final class OptionFragmentBinding implements ViewBinding {
  /**
   * Taken from a LinearLayout cast of the bound view, done after all twenty-six lookups succeed; a
   * root of another type raises ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * aclOption, eventSummaryOption and manualInputOption have no matching value or arrow field at
   * all, unlike the other RelativeLayout fields with an _option id.
   */
  @NonNull
  public final RelativeLayout aclOption;

  @NonNull
  public final ImageView back;

  /**
   * Bound to checkin_burn_type_value, whose id, unlike the other value fields, is not its option
   * id with _option replaced by _value.
   */
  @NonNull
  public final TextView checkinBurnTypeValue;

  @NonNull
  public final RelativeLayout checkinOption;

  @NonNull
  public final ImageView checkinTypeArrow;

  @NonNull
  public final RelativeLayout deviceOption;

  @NonNull
  public final TextView deviceValue;

  @NonNull
  public final RelativeLayout eventSummaryOption;

  @NonNull
  public final ImageView facialModeArrow;

  @NonNull
  public final RelativeLayout facialOption;

  @NonNull
  public final TextView facialValue;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final RelativeLayout integrationOption;

  @NonNull
  public final TextView integrationValue;

  @NonNull
  public final RelativeLayout manualInputOption;

  @NonNull
  public final ImageView modeArrow;

  @NonNull
  public final RelativeLayout modeOption;

  @NonNull
  public final TextView modeValue;

  /**
   * notificationArrow is an arrow with no option or value field of its own in this binding.
   */
  @NonNull
  public final ImageView notificationArrow;

  @NonNull
  public final RelativeLayout readerOption;

  @NonNull
  public final TextView readerValue;

  /**
   * title and version are plain TextViews looked up like the rest; nothing in this class writes
   * their text.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView usedTypeArrow;

  @NonNull
  public final RelativeLayout usedTypeOption;

  @NonNull
  public final TextView usedTypeValue;

  @NonNull
  public final TextView version;

  /**
   * Parameter order follows the lookup order in bind, which is alphabetical by id. Many parameters
   * share a type, so a swapped argument would compile yet bind the wrong view. A new view must be
   * added to the fields, here and in bind's call, at matching positions.
   */
  private OptionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aclOption, @NonNull ImageView back,
      @NonNull TextView checkinBurnTypeValue, @NonNull RelativeLayout checkinOption,
      @NonNull ImageView checkinTypeArrow, @NonNull RelativeLayout deviceOption,
      @NonNull TextView deviceValue, @NonNull RelativeLayout eventSummaryOption,
      @NonNull ImageView facialModeArrow, @NonNull RelativeLayout facialOption,
      @NonNull TextView facialValue, @NonNull RelativeLayout infoLayout,
      @NonNull RelativeLayout integrationOption, @NonNull TextView integrationValue,
      @NonNull RelativeLayout manualInputOption, @NonNull ImageView modeArrow,
      @NonNull RelativeLayout modeOption, @NonNull TextView modeValue,
      @NonNull ImageView notificationArrow, @NonNull RelativeLayout readerOption,
      @NonNull TextView readerValue, @NonNull TextView title, @NonNull ImageView usedTypeArrow,
      @NonNull RelativeLayout usedTypeOption, @NonNull TextView usedTypeValue,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.aclOption = aclOption;
    this.back = back;
    this.checkinBurnTypeValue = checkinBurnTypeValue;
    this.checkinOption = checkinOption;
    this.checkinTypeArrow = checkinTypeArrow;
    this.deviceOption = deviceOption;
    this.deviceValue = deviceValue;
    this.eventSummaryOption = eventSummaryOption;
    this.facialModeArrow = facialModeArrow;
    this.facialOption = facialOption;
    this.facialValue = facialValue;
    this.infoLayout = infoLayout;
    this.integrationOption = integrationOption;
    this.integrationValue = integrationValue;
    this.manualInputOption = manualInputOption;
    this.modeArrow = modeArrow;
    this.modeOption = modeOption;
    this.modeValue = modeValue;
    this.notificationArrow = notificationArrow;
    this.readerOption = readerOption;
    this.readerValue = readerValue;
    this.title = title;
    this.usedTypeArrow = usedTypeArrow;
    this.usedTypeOption = usedTypeOption;
    this.usedTypeValue = usedTypeValue;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is created without container layout params and must be attached by
   * the caller through getRoot().
   */
  @NonNull
  public static OptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only shapes the root's layout params, and
    // attaching is done below so the flag is honoured explicitly.
    View root = inflater.inflate(R.layout.option_fragment, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException before any binding
    // happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, provided it contains every id below; lookups search
   * rootView's descendants.
   */
  @NonNull
  public static OptionFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it still identifies the view that
    // came back null.
    missingId: {
      id = R.id.acl_option;
      RelativeLayout aclOption = ViewBindings.findChildViewById(rootView, id);
      if (aclOption == null) {
        break missingId;
      }

      // Example: with acl_option present and back absent, the break leaves id at R.id.back, and
      // the twenty-four later ids are not searched.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkin_burn_type_value;
      TextView checkinBurnTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (checkinBurnTypeValue == null) {
        break missingId;
      }

      id = R.id.checkin_option;
      RelativeLayout checkinOption = ViewBindings.findChildViewById(rootView, id);
      if (checkinOption == null) {
        break missingId;
      }

      id = R.id.checkin_type_arrow;
      ImageView checkinTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (checkinTypeArrow == null) {
        break missingId;
      }

      id = R.id.device_option;
      RelativeLayout deviceOption = ViewBindings.findChildViewById(rootView, id);
      if (deviceOption == null) {
        break missingId;
      }

      id = R.id.device_value;
      TextView deviceValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceValue == null) {
        break missingId;
      }

      id = R.id.event_summary_option;
      RelativeLayout eventSummaryOption = ViewBindings.findChildViewById(rootView, id);
      if (eventSummaryOption == null) {
        break missingId;
      }

      id = R.id.facial_mode_arrow;
      ImageView facialModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (facialModeArrow == null) {
        break missingId;
      }

      id = R.id.facial_option;
      RelativeLayout facialOption = ViewBindings.findChildViewById(rootView, id);
      if (facialOption == null) {
        break missingId;
      }

      id = R.id.facial_value;
      TextView facialValue = ViewBindings.findChildViewById(rootView, id);
      if (facialValue == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.integration_option;
      RelativeLayout integrationOption = ViewBindings.findChildViewById(rootView, id);
      if (integrationOption == null) {
        break missingId;
      }

      id = R.id.integration_value;
      TextView integrationValue = ViewBindings.findChildViewById(rootView, id);
      if (integrationValue == null) {
        break missingId;
      }

      id = R.id.manual_input_option;
      RelativeLayout manualInputOption = ViewBindings.findChildViewById(rootView, id);
      if (manualInputOption == null) {
        break missingId;
      }

      id = R.id.mode_arrow;
      ImageView modeArrow = ViewBindings.findChildViewById(rootView, id);
      if (modeArrow == null) {
        break missingId;
      }

      id = R.id.mode_option;
      RelativeLayout modeOption = ViewBindings.findChildViewById(rootView, id);
      if (modeOption == null) {
        break missingId;
      }

      id = R.id.mode_value;
      TextView modeValue = ViewBindings.findChildViewById(rootView, id);
      if (modeValue == null) {
        break missingId;
      }

      id = R.id.notification_arrow;
      ImageView notificationArrow = ViewBindings.findChildViewById(rootView, id);
      if (notificationArrow == null) {
        break missingId;
      }

      id = R.id.reader_option;
      RelativeLayout readerOption = ViewBindings.findChildViewById(rootView, id);
      if (readerOption == null) {
        break missingId;
      }

      id = R.id.reader_value;
      TextView readerValue = ViewBindings.findChildViewById(rootView, id);
      if (readerValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.used_type_arrow;
      ImageView usedTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (usedTypeArrow == null) {
        break missingId;
      }

      id = R.id.used_type_option;
      RelativeLayout usedTypeOption = ViewBindings.findChildViewById(rootView, id);
      if (usedTypeOption == null) {
        break missingId;
      }

      id = R.id.used_type_value;
      TextView usedTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (usedTypeValue == null) {
        break missingId;
      }

      // version is the twenty-sixth and last lookup; a layout missing only this view still runs
      // all earlier searches before failing.
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null views.
      return new OptionFragmentBinding((LinearLayout) rootView, aclOption, back,
          checkinBurnTypeValue, checkinOption, checkinTypeArrow, deviceOption, deviceValue,
          eventSummaryOption, facialModeArrow, facialOption, facialValue, infoLayout,
          integrationOption, integrationValue, manualInputOption, modeArrow, modeOption, modeValue,
          notificationArrow, readerOption, readerValue, title, usedTypeArrow, usedTypeOption,
          usedTypeValue, version);
    }
    // getResourceName converts the int id into a name such as package:id/version, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never return a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
