/*
 * Writes EventAccess objects into the object store through a cursor bound to one transaction. Each
 * property id is read once from the EventAccess_ metadata into a static int. put passes the
 * entity's fields to the native cursor in fixed-size batches, starting with a PUT_FLAG_FIRST call
 * and ending with a PUT_FLAG_COMPLETE call that carries the key. The key the store returns is
 * copied back onto the entity, and getId reads that same key through the id getter shared with
 * EventAccess_. Factory lets the store build a cursor for a given transaction and native handle.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EventAccessCursor extends Cursor<EventAccess> {
  /**
   * Shared with EventAccess_, so this cursor and the metadata class read the key the same way,
   * from getPersistentId.
   */
  private static final EventAccess_.EventAccessIdGetter ID_GETTER = EventAccess_.__ID_GETTER;

  /**
   * Each __ID_ constant caches one property's id from EventAccess_. put passes that id beside a
   * value, or passes 0 instead to leave the property out of the write.
   */
  private static final int __ID_localId = EventAccess_.localId.id;

  private static final int __ID_remoteId = EventAccess_.remoteId.id;

  private static final int __ID_type = EventAccess_.type.id;

  private static final int __ID_ticketId = EventAccess_.ticketId.id;

  private static final int __ID_date = EventAccess_.date.id;

  private static final int __ID_sortId = EventAccess_.sortId.id;

  private static final int __ID_localDate = EventAccess_.localDate.id;

  private static final int __ID_value = EventAccess_.value.id;

  private static final int __ID_showId = EventAccess_.showId.id;

  private static final int __ID_code = EventAccess_.code.id;

  private static final int __ID_sector = EventAccess_.sector.id;

  private static final int __ID_sectorName = EventAccess_.sectorName.id;

  private static final int __ID_gate = EventAccess_.gate.id;

  private static final int __ID_pendingSync = EventAccess_.pendingSync.id;

  private static final int __ID_lastUpSync = EventAccess_.lastUpSync.id;

  private static final int __ID_section = EventAccess_.section.id;

  private static final int __ID_seatRow = EventAccess_.seatRow.id;

  private static final int __ID_seatColumn = EventAccess_.seatColumn.id;

  private static final int __ID_rateName = EventAccess_.rateName.id;

  private static final int __ID_ticketUUID = EventAccess_.ticketUUID.id;

  private static final int __ID_user = EventAccess_.user.id;

  private static final int __ID_documentNumber = EventAccess_.documentNumber.id;

  private static final int __ID_documentType = EventAccess_.documentType.id;

  private static final int __ID_lastName = EventAccess_.lastName.id;

  private static final int __ID_fullName = EventAccess_.fullName.id;

  private static final int __ID_firstName = EventAccess_.firstName.id;

  private static final int __ID_faceSource = EventAccess_.faceSource.id;

  private static final int __ID_alias = EventAccess_.alias.id;

  private static final int __ID_deviceId = EventAccess_.deviceId.id;

  private static final int __ID_shopTicketId = EventAccess_.shopTicketId.id;

  private static final int __ID_shopOrderId = EventAccess_.shopOrderId.id;

  public EventAccessCursor(Transaction tx, long cursor, BoxStore boxStore) {
    // Passing EventAccess_.__INSTANCE ties this cursor to the same entity metadata that the
    // property ids above come from.
    super(tx, cursor, EventAccess_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(EventAccess entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * The store expects the values spread across a fixed sequence of collect calls on the same
   * native cursor. Only the first call sets PUT_FLAG_FIRST, and only the last sets
   * PUT_FLAG_COMPLETE and passes the key, so the calls must stay in this order and none may be
   * skipped. For a new object whose getPersistentId is 0, the store assigns a key, for example 7,
   * which is then set on the entity and returned.
   */
  @Override
  public long put(EventAccess entity) {
    String localId = entity.getLocalId();
    // A null string maps to id 0, which tells the store to skip that slot, so nothing is written
    // for that field.
    int __id1 = localId != null ? __ID_localId : 0;
    String remoteId = entity.getRemoteId();
    int __id2 = remoteId != null ? __ID_remoteId : 0;
    String type = entity.getType();
    int __id3 = type != null ? __ID_type : 0;
    String sortId = entity.getSortId();
    int __id7 = sortId != null ? __ID_sortId : 0;
    // This is the first batch of four strings. Its key argument is 0 because only the completing
    // call carries the key.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, localId, __id2, remoteId, __id3, type, __id7, sortId);
    String localDate = entity.getLocalDate();
    int __id8 = localDate != null ? __ID_localDate : 0;
    String code = entity.getCode();
    int __id11 = code != null ? __ID_code : 0;
    String sector = entity.getSector();
    int __id12 = sector != null ? __ID_sector : 0;
    String sectorName = entity.getSectorName();
    int __id13 = sectorName != null ? __ID_sectorName : 0;
    // The middle batches pass flags 0. Each batch takes exactly four id/value pairs, so adding a
    // string field would need another pair in a later slot or another call.
    collect400000(cursor, 0, 0, __id8, localDate, __id11, code, __id12, sector, __id13, sectorName);
    String gate = entity.getGate();
    int __id14 = gate != null ? __ID_gate : 0;
    String section = entity.getSection();
    int __id17 = section != null ? __ID_section : 0;
    String seatRow = entity.getSeatRow();
    int __id18 = seatRow != null ? __ID_seatRow : 0;
    String seatColumn = entity.getSeatColumn();
    int __id19 = seatColumn != null ? __ID_seatColumn : 0;
    collect400000(cursor, 0, 0, __id14, gate, __id17, section, __id18, seatRow, __id19, seatColumn);
    String rateName = entity.getRateName();
    int __id20 = rateName != null ? __ID_rateName : 0;
    String ticketUUID = entity.getTicketUUID();
    int __id21 = ticketUUID != null ? __ID_ticketUUID : 0;
    String user = entity.getUser();
    int __id22 = user != null ? __ID_user : 0;
    String documentNumber = entity.getDocumentNumber();
    int __id23 = documentNumber != null ? __ID_documentNumber : 0;
    collect400000(cursor, 0, 0, __id20, rateName, __id21, ticketUUID, __id22, user, __id23, documentNumber);
    String documentType = entity.getDocumentType();
    int __id24 = documentType != null ? __ID_documentType : 0;
    String lastName = entity.getLastName();
    int __id25 = lastName != null ? __ID_lastName : 0;
    String fullName = entity.getFullName();
    int __id26 = fullName != null ? __ID_fullName : 0;
    String firstName = entity.getFirstName();
    int __id27 = firstName != null ? __ID_firstName : 0;
    collect400000(cursor, 0, 0, __id24, documentType, __id25, lastName, __id26, fullName, __id27, firstName);
    String faceSource = entity.getFaceSource();
    int __id28 = faceSource != null ? __ID_faceSource : 0;
    String alias = entity.getAlias();
    int __id29 = alias != null ? __ID_alias : 0;
    String deviceId = entity.getDeviceId();
    int __id30 = deviceId != null ? __ID_deviceId : 0;
    String shopTicketId = entity.getShopTicketId();
    int __id31 = shopTicketId != null ? __ID_shopTicketId : 0;
    collect400000(cursor, 0, 0, __id28, faceSource, __id29, alias, __id30, deviceId, __id31, shopTicketId);
    String shopOrderId = entity.getShopOrderId();
    int __id32 = shopOrderId != null ? __ID_shopOrderId : 0;
    Long ticketId = entity.getTicketId();
    int __id4 = ticketId != null ? __ID_ticketId : 0;
    Long date = entity.getDate();
    int __id5 = date != null ? __ID_date : 0;
    Long showId = entity.getShowId();
    int __id10 = showId != null ? __ID_showId : 0;
    Integer value = entity.getValue();
    int __id9 = value != null ? __ID_value : 0;
    Boolean pendingSync = entity.getPendingSync();
    int __id15 = pendingSync != null ? __ID_pendingSync : 0;
    // shopOrderId fills the first string slot. The remaining string slots and the following
    // reference slot stay empty with id 0. The three long slots take ticketId, date and showId,
    // and the int slots take value and pendingSync. Each wrapper is used only when its id is
    // non-zero, so a null is never unboxed. For pendingSync the && short-circuits before unboxing:
    // true becomes 1, and false or null becomes 0.
    collect313311(cursor, 0, 0, __id32, shopOrderId, 0, null, 0, null, 0, null, __id4, __id4 != 0 ? ticketId : 0, __id5, __id5 != 0 ? date : 0, __id10, __id10 != 0 ? showId : 0, __id9, __id9 != 0 ? value : 0, __id15, __id15 != 0 && pendingSync ? 1 : 0, 0, 0, 0, 0, 0, 0);
    // lastUpSync needs its own call because all three long slots in the previous call are already
    // taken. This completing call also passes the entity's current key.
    Long lastUpSync = entity.getLastUpSync();
    int __id16 = lastUpSync != null ? __ID_lastUpSync : 0;
    long persistentId = collect004000(cursor, entity.getPersistentId(), PUT_FLAG_COMPLETE, __id16, __id16 != 0 ? lastUpSync : 0, 0, 0, 0, 0, 0, 0);
    // Writing the returned key back lets a later put of the same object address the same stored
    // record.
    entity.setPersistentId(persistentId);
    return persistentId;
  }

  /**
   * Reached through EventAccess_.__CURSOR_FACTORY. Each call builds a new cursor for the given
   * transaction and native cursor handle.
   */
  static final class Factory implements CursorFactory<EventAccess> {
    @Override
    public Cursor<EventAccess> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new EventAccessCursor(tx, cursor, boxStore);
    }
  }
}
