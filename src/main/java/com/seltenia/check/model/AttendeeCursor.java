/*
 * Writes Attendee entities, which have 28 properties, into an ObjectBox store. A single native
 * collect call cannot hold all 23 string fields, so put streams the record in six calls. The first
 * call opens the record with PUT_FLAG_FIRST, four middle collect400000 calls add four strings
 * each, and a final collect313311 call with PUT_FLAG_COMPLETE adds the remaining strings and
 * numbers and returns the assigned id. Property ids come from Attendee_, and the nested Factory
 * lets the store create cursors for this entity.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class AttendeeCursor extends Cursor<Attendee> {
  private final static Attendee_.AttendeeIdGetter ID_GETTER = Attendee_.__ID_GETTER;

  /**
   * These are ids copied from Attendee_ when the class loads. Each one equals that property's
   * ordinal plus one; for example, ticketId has id 2 and shopOrderId has id 28.
   */
  private final static int __ID_ticketId = Attendee_.ticketId.id;
  private final static int __ID_status = Attendee_.status.id;
  private final static int __ID_validCounter = Attendee_.validCounter.id;
  private final static int __ID_usedCounter = Attendee_.usedCounter.id;
  private final static int __ID_sectorId = Attendee_.sectorId.id;
  private final static int __ID_documentNumber = Attendee_.documentNumber.id;
  private final static int __ID_documentType = Attendee_.documentType.id;
  private final static int __ID_lastName = Attendee_.lastName.id;
  private final static int __ID_firstName = Attendee_.firstName.id;
  private final static int __ID_fullName = Attendee_.fullName.id;
  private final static int __ID_sectorName = Attendee_.sectorName.id;
  private final static int __ID_code = Attendee_.code.id;
  private final static int __ID_faceSource = Attendee_.faceSource.id;
  private final static int __ID_alias = Attendee_.alias.id;
  private final static int __ID_deviceId = Attendee_.deviceId.id;
  private final static int __ID_showId = Attendee_.showId.id;
  private final static int __ID_gate = Attendee_.gate.id;
  private final static int __ID_ticketUUID = Attendee_.ticketUUID.id;
  private final static int __ID_localDate = Attendee_.localDate.id;
  private final static int __ID_date = Attendee_.date.id;
  private final static int __ID_section = Attendee_.section.id;
  private final static int __ID_seatRow = Attendee_.seatRow.id;
  private final static int __ID_seatColumn = Attendee_.seatColumn.id;
  private final static int __ID_rateName = Attendee_.rateName.id;
  private final static int __ID_user = Attendee_.user.id;
  private final static int __ID_shopTicketId = Attendee_.shopTicketId.id;
  private final static int __ID_shopOrderId = Attendee_.shopOrderId.id;

  public AttendeeCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Attendee_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(Attendee entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(Attendee entity) {
    String ticketId = entity.getTicketId();
    // A non-null ticketId is sent under tag 2, while a null one gets tag 0 and is skipped. Every
    // string field below follows the same rule.
    int __id1 = ticketId != null ? __ID_ticketId : 0;
    String sectorId = entity.getSectorId();
    int __id6 = sectorId != null ? __ID_sectorId : 0;
    String documentNumber = entity.getDocumentNumber();
    int __id7 = documentNumber != null ? __ID_documentNumber : 0;
    String documentType = entity.getDocumentType();
    int __id8 = documentType != null ? __ID_documentType : 0;

    // The first chunk passes id 0 and PUT_FLAG_FIRST to start a new record buffer; the entity's
    // real id is sent only in the final call. Each collect400000 call carries four tagged strings.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id1, ticketId, __id6, sectorId, __id7, documentNumber, __id8, documentType);

    String lastName = entity.getLastName();
    int __id9 = lastName != null ? __ID_lastName : 0;
    String firstName = entity.getFirstName();
    int __id10 = firstName != null ? __ID_firstName : 0;
    String fullName = entity.getFullName();
    int __id11 = fullName != null ? __ID_fullName : 0;
    String sectorName = entity.getSectorName();
    int __id12 = sectorName != null ? __ID_sectorName : 0;

    // Middle chunks pass flags 0 and append to the record opened above. These calls must stay
    // between the FIRST call and the COMPLETE call and must keep running on the same cursor.
    collect400000(cursor, 0, 0,
        __id9, lastName, __id10, firstName, __id11, fullName, __id12, sectorName);

    String code = entity.getCode();
    int __id13 = code != null ? __ID_code : 0;
    String faceSource = entity.getFaceSource();
    int __id14 = faceSource != null ? __ID_faceSource : 0;
    String alias = entity.getAlias();
    int __id15 = alias != null ? __ID_alias : 0;
    String deviceId = entity.getDeviceId();
    int __id16 = deviceId != null ? __ID_deviceId : 0;

    collect400000(cursor, 0, 0,
        __id13, code, __id14, faceSource, __id15, alias, __id16, deviceId);

    String showId = entity.getShowId();
    int __id17 = showId != null ? __ID_showId : 0;
    String gate = entity.getGate();
    int __id18 = gate != null ? __ID_gate : 0;
    String ticketUUID = entity.getTicketUUID();
    int __id19 = ticketUUID != null ? __ID_ticketUUID : 0;
    String localDate = entity.getLocalDate();
    int __id20 = localDate != null ? __ID_localDate : 0;

    // This chunk sends showId, which is a String in Attendee, together with gate, ticketUUID and
    // localDate.
    collect400000(cursor, 0, 0,
        __id17, showId, __id18, gate, __id19, ticketUUID, __id20, localDate);

    String section = entity.getSection();
    int __id22 = section != null ? __ID_section : 0;
    String seatRow = entity.getSeatRow();
    int __id23 = seatRow != null ? __ID_seatRow : 0;
    String seatColumn = entity.getSeatColumn();
    int __id24 = seatColumn != null ? __ID_seatColumn : 0;
    String rateName = entity.getRateName();
    int __id25 = rateName != null ? __ID_rateName : 0;

    collect400000(cursor, 0, 0,
        __id22, section, __id23, seatRow, __id24, seatColumn, __id25, rateName);

    String user = entity.getUser();
    int __id27 = user != null ? __ID_user : 0;
    String shopTicketId = entity.getShopTicketId();
    int __id28 = shopTicketId != null ? __ID_shopTicketId : 0;
    String shopOrderId = entity.getShopOrderId();
    int __id29 = shopOrderId != null ? __ID_shopOrderId : 0;
    // date is a nullable Long and is stored as its raw long value, with no conversion.
    Long date = entity.getDate();
    int __id21 = date != null ? __ID_date : 0;

    // The closing call carries the last three strings, with the fourth string slot unused, and
    // then the numeric fields. status, validCounter and usedCounter are primitive ints, so they
    // are always written under their ids, even when 0. PUT_FLAG_COMPLETE finishes the record and
    // returns the id the store assigned.
    long __assignedId = collect313311(cursor, entity.getPersistentId(), PUT_FLAG_COMPLETE,
        __id27, user, __id28, shopTicketId, __id29, shopOrderId, 0, null,
        __id21, __id21 != 0 ? date.longValue() : 0,
        __ID_status, entity.getStatus(),
        __ID_validCounter, entity.getValidCounter(),
        __ID_usedCounter, entity.getUsedCounter(),
        0, 0, 0, 0, 0, 0.0f, 0, 0);
    // The assigned id is written back onto the entity, so a later put sends this persistentId
    // again.
    entity.setPersistentId(__assignedId);
    return __assignedId;
  }

  /**
   * Attendee_.__CURSOR_FACTORY returns this factory, which is how the store obtains an
   * AttendeeCursor for a transaction.
   */
  static final class Factory implements CursorFactory<Attendee> {
    @Override
    public Cursor<Attendee> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new AttendeeCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
