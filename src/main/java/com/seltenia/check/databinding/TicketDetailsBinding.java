/*
 * Gives typed, non-null references to the twenty-six child views of the ticket_details layout. Its
 * RelativeLayout root holds text views, their LinearLayout containers and several buttons. inflate
 * builds the layout and passes its root to bind, which looks up every ID in a fixed sequence and
 * calls the private constructor only once all have been found. A single absent ID makes bind throw
 * and name that ID, so a caller never receives a partly filled instance. The fields are public and
 * final and are written only in the constructor.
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

public final class TicketDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final TextView facialStatus;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView purchaseId;

  @NonNull
  public final Button replaceFace;

  @NonNull
  public final LinearLayout shopOrderIdContainer;

  @NonNull
  public final TextView ticketAlias;

  @NonNull
  public final TextView ticketCode;

  @NonNull
  public final LinearLayout ticketCodeContainer;

  /**
   * ticketCreateAlias is a plain Button while ticketDeleteAlias is a CircularProgressButton. If
   * either widget class changes in the layout, the field type here must change too, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button ticketCreateAlias;

  /**
   * CircularProgressButton from the loadingbutton library. This class only stores it and sets no
   * state on it.
   */
  @NonNull
  public final CircularProgressButton ticketDeleteAlias;

  @NonNull
  public final TextView ticketId;

  @NonNull
  public final LinearLayout ticketIdContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button useTicket;

  /**
   * Each userX TextView has a userXContainer LinearLayout bound beside it. Both are required, so
   * removing a container from the layout breaks bind even if the text view remains.
   */
  @NonNull
  public final TextView userDni;

  @NonNull
  public final LinearLayout userDniContainer;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final LinearLayout userEmailContainer;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout userNameContainer;

  /**
   * There are twenty-seven positional parameters, many sharing a type: eleven TextView, eight
   * LinearLayout and four Button. A reordered argument in bind therefore compiles yet binds a
   * field to the wrong view.
   */
  private TicketDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button back,
      @NonNull ImageView backIcon, @NonNull LinearLayout buttonPanel,
      @NonNull TextView facialStatus, @NonNull LinearLayout header,
      @NonNull TextView headerSubtitle, @NonNull TextView headerTitle,
      @NonNull RelativeLayout infoLayout, @NonNull TextView purchaseId,
      @NonNull Button replaceFace, @NonNull LinearLayout shopOrderIdContainer,
      @NonNull TextView ticketAlias, @NonNull TextView ticketCode,
      @NonNull LinearLayout ticketCodeContainer, @NonNull Button ticketCreateAlias,
      @NonNull CircularProgressButton ticketDeleteAlias, @NonNull TextView ticketId,
      @NonNull LinearLayout ticketIdContainer, @NonNull TextView title, @NonNull Button useTicket,
      @NonNull TextView userDni, @NonNull LinearLayout userDniContainer,
      @NonNull TextView userEmail, @NonNull LinearLayout userEmailContainer,
      @NonNull TextView userName, @NonNull LinearLayout userNameContainer) {
    this.rootView = rootView;
    this.back = back;
    this.backIcon = backIcon;
    this.buttonPanel = buttonPanel;
    this.facialStatus = facialStatus;
    this.header = header;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.infoLayout = infoLayout;
    this.purchaseId = purchaseId;
    this.replaceFace = replaceFace;
    this.shopOrderIdContainer = shopOrderIdContainer;
    this.ticketAlias = ticketAlias;
    this.ticketCode = ticketCode;
    this.ticketCodeContainer = ticketCodeContainer;
    this.ticketCreateAlias = ticketCreateAlias;
    this.ticketDeleteAlias = ticketDeleteAlias;
    this.ticketId = ticketId;
    this.ticketIdContainer = ticketIdContainer;
    this.title = title;
    this.useTicket = useTicket;
    this.userDni = userDni;
    this.userDniContainer = userDniContainer;
    this.userEmail = userEmail;
    this.userEmailContainer = userEmailContainer;
    this.userName = userName;
    this.userNameContainer = userNameContainer;
  }

  /**
   * Returns the same RelativeLayout that bind received, so its type matches the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called without a
   * check.
   */
  @NonNull
  public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an attaching inflate returns the parent, and bind must get the
    // ticket_details root itself.
    View root = inflater.inflate(R.layout.ticket_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches beneath rootView. A view with this ID but another class throws
      // ClassCastException here instead of taking the break.
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.facial_status;
      TextView facialStatus = ViewBindings.findChildViewById(rootView, id);
      if (facialStatus == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.purchase_id;
      TextView purchaseId = ViewBindings.findChildViewById(rootView, id);
      if (purchaseId == null) {
        break missingId;
      }

      id = R.id.replace_face;
      Button replaceFace = ViewBindings.findChildViewById(rootView, id);
      if (replaceFace == null) {
        break missingId;
      }

      id = R.id.shop_order_id_container;
      LinearLayout shopOrderIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopOrderIdContainer == null) {
        break missingId;
      }

      id = R.id.ticket_alias;
      TextView ticketAlias = ViewBindings.findChildViewById(rootView, id);
      if (ticketAlias == null) {
        break missingId;
      }

      id = R.id.ticket_code;
      TextView ticketCode = ViewBindings.findChildViewById(rootView, id);
      if (ticketCode == null) {
        break missingId;
      }

      id = R.id.ticket_code_container;
      LinearLayout ticketCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketCodeContainer == null) {
        break missingId;
      }

      id = R.id.ticket_create_alias;
      Button ticketCreateAlias = ViewBindings.findChildViewById(rootView, id);
      if (ticketCreateAlias == null) {
        break missingId;
      }

      id = R.id.ticket_delete_alias;
      // The declared type CircularProgressButton is enforced at this assignment.
      // ticketCreateAlias, checked just before, only needs to be a Button.
      CircularProgressButton ticketDeleteAlias = ViewBindings.findChildViewById(rootView, id);
      if (ticketDeleteAlias == null) {
        break missingId;
      }

      id = R.id.ticket_id;
      TextView ticketId = ViewBindings.findChildViewById(rootView, id);
      if (ticketId == null) {
        break missingId;
      }

      id = R.id.ticket_id_container;
      LinearLayout ticketIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketIdContainer == null) {
        break missingId;
      }

      // This lookup uses the plain title ID, which is separate from header_title bound above.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.use_ticket;
      Button useTicket = ViewBindings.findChildViewById(rootView, id);
      if (useTicket == null) {
        break missingId;
      }

      id = R.id.user_dni;
      TextView userDni = ViewBindings.findChildViewById(rootView, id);
      if (userDni == null) {
        break missingId;
      }

      id = R.id.user_dni_container;
      LinearLayout userDniContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDniContainer == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_email_container;
      LinearLayout userEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (userEmailContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_name_container;
      LinearLayout userNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (userNameContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeed. The cast throws ClassCastException if
      // the ticket_details root is not a RelativeLayout.
      return new TicketDetailsBinding((RelativeLayout) rootView, back, backIcon, buttonPanel,
          facialStatus, header, headerSubtitle, headerTitle, infoLayout, purchaseId, replaceFace,
          shopOrderIdContainer, ticketAlias, ticketCode, ticketCodeContainer, ticketCreateAlias,
          ticketDeleteAlias, ticketId, ticketIdContainer, title, useTicket, userDni,
          userDniContainer, userEmail, userEmailContainer, userName, userNameContainer);
    }
    // Only a break gets here, with id left on the failed lookup. If user_email and user_name are
    // both absent, user_dni and user_dni_container pass, user_email is reported, and the remaining
    // checks never run.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the package:type/entry name from getResourceName. In
    // the case above it ends in id/user_email.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
