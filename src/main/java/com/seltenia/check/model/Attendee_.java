/*
 * Describes the Attendee entity to ObjectBox. It holds one Property descriptor for each of its 28
 * fields, the persistentId id property, the entity and database name, entity id 3, the cursor
 * factory and an id getter. AttendeeCursor reads every property id it sends from these
 * descriptors, and the store asks getCursorFactory for cursors and getIdGetter for ids. Everything
 * is built once in static initialisation and never reassigned.
 */
package com.seltenia.check.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Attendee_ implements EntityInfo<Attendee> {

  /**
   * This is the id property; its value is the one AttendeeCursor writes back after every put.
   */
  public static final Property<Attendee> persistentId;

  public static final Property<Attendee> ticketId;

  /**
   * status, validCounter and usedCounter are typed int, so the cursor always stores them, whereas
   * the String fields can be left out when null.
   */
  public static final Property<Attendee> status;

  public static final Property<Attendee> validCounter;

  public static final Property<Attendee> usedCounter;

  public static final Property<Attendee> sectorId;

  public static final Property<Attendee> documentNumber;

  public static final Property<Attendee> documentType;

  public static final Property<Attendee> lastName;

  public static final Property<Attendee> firstName;

  public static final Property<Attendee> fullName;

  public static final Property<Attendee> sectorName;

  public static final Property<Attendee> code;

  public static final Property<Attendee> faceSource;

  public static final Property<Attendee> alias;

  public static final Property<Attendee> deviceId;

  /**
   * Typed String here, while ACL and ACLEntry declare showId as Long, so queries across these
   * entities compare values of different types.
   */
  public static final Property<Attendee> showId;

  public static final Property<Attendee> gate;

  public static final Property<Attendee> ticketUUID;

  public static final Property<Attendee> localDate;

  /**
   * A nullable Long, in contrast to the Date used by ACL; the cursor stores its long value as it
   * is.
   */
  public static final Property<Attendee> date;

  public static final Property<Attendee> section;

  public static final Property<Attendee> seatRow;

  public static final Property<Attendee> seatColumn;

  public static final Property<Attendee> rateName;

  public static final Property<Attendee> user;

  public static final Property<Attendee> shopTicketId;

  public static final Property<Attendee> shopOrderId;

  @SuppressWarnings("unchecked")
  public static final Property<Attendee>[] __ALL_PROPERTIES;

  public static final Property<Attendee> __ID_PROPERTY;

  public static final String __DB_NAME = "Attendee";

  public static final int __ENTITY_ID = 3;

  public static final String __ENTITY_NAME = "Attendee";

  public static final Class<Attendee> __ENTITY_CLASS = Attendee.class;

  /**
   * Creating the Factory does not load AttendeeCursor itself, so the cursor's static id lookups
   * into this class run only later, when the first cursor is made.
   */
  public static final CursorFactory<Attendee> __CURSOR_FACTORY = new AttendeeCursor.Factory();

  static final AttendeeIdGetter __ID_GETTER = new AttendeeIdGetter();

  /**
   * __INSTANCE is set before the static block runs, because static initialisers execute in textual
   * order; every Property below is given it as its owner.
   */
  public static final Attendee_ __INSTANCE = new Attendee_();

  static {
    // Arguments are owner, ordinal, property id, type and name, and the id property adds true and
    // its database name. Ids run from 1 to 28 as ordinal plus one; for example, localDate has
    // ordinal 19 and id 20.
    persistentId = new Property<>(__INSTANCE, 0, 1, long.class, "persistentId", true, "persistentId");
    ticketId = new Property<>(__INSTANCE, 1, 2, String.class, "ticketId");
    status = new Property<>(__INSTANCE, 2, 3, int.class, "status");
    validCounter = new Property<>(__INSTANCE, 3, 4, int.class, "validCounter");
    usedCounter = new Property<>(__INSTANCE, 4, 5, int.class, "usedCounter");
    sectorId = new Property<>(__INSTANCE, 5, 6, String.class, "sectorId");
    documentNumber = new Property<>(__INSTANCE, 6, 7, String.class, "documentNumber");
    documentType = new Property<>(__INSTANCE, 7, 8, String.class, "documentType");
    lastName = new Property<>(__INSTANCE, 8, 9, String.class, "lastName");
    firstName = new Property<>(__INSTANCE, 9, 10, String.class, "firstName");
    fullName = new Property<>(__INSTANCE, 10, 11, String.class, "fullName");
    sectorName = new Property<>(__INSTANCE, 11, 12, String.class, "sectorName");
    code = new Property<>(__INSTANCE, 12, 13, String.class, "code");
    faceSource = new Property<>(__INSTANCE, 13, 14, String.class, "faceSource");
    alias = new Property<>(__INSTANCE, 14, 15, String.class, "alias");
    deviceId = new Property<>(__INSTANCE, 15, 16, String.class, "deviceId");
    showId = new Property<>(__INSTANCE, 16, 17, String.class, "showId");
    gate = new Property<>(__INSTANCE, 17, 18, String.class, "gate");
    ticketUUID = new Property<>(__INSTANCE, 18, 19, String.class, "ticketUUID");
    localDate = new Property<>(__INSTANCE, 19, 20, String.class, "localDate");
    // The only wrapper-typed number; a null date gets tag 0 in the cursor and is not stored.
    date = new Property<>(__INSTANCE, 20, 21, Long.class, "date");
    section = new Property<>(__INSTANCE, 21, 22, String.class, "section");
    seatRow = new Property<>(__INSTANCE, 22, 23, String.class, "seatRow");
    seatColumn = new Property<>(__INSTANCE, 23, 24, String.class, "seatColumn");
    rateName = new Property<>(__INSTANCE, 24, 25, String.class, "rateName");
    user = new Property<>(__INSTANCE, 25, 26, String.class, "user");
    shopTicketId = new Property<>(__INSTANCE, 26, 27, String.class, "shopTicketId");
    shopOrderId = new Property<>(__INSTANCE, 27, 28, String.class, "shopOrderId");
    // Lists all 28 descriptors in ordinal order, so a property's position in this array equals its
    // ordinal; for example, date is at index 20.
    __ALL_PROPERTIES = new Property[] {
        persistentId,
        ticketId,
        status,
        validCounter,
        usedCounter,
        sectorId,
        documentNumber,
        documentType,
        lastName,
        firstName,
        fullName,
        sectorName,
        code,
        faceSource,
        alias,
        deviceId,
        showId,
        gate,
        ticketUUID,
        localDate,
        date,
        section,
        seatRow,
        seatColumn,
        rateName,
        user,
        shopTicketId,
        shopOrderId
    };
    // getIdProperty returns this reference to persistentId.
    __ID_PROPERTY = persistentId;
  }

  static final class AttendeeIdGetter implements IdGetter<Attendee> {
    @Override
    public long getId(Attendee object) {
      // Returns the persistentId field as stored on the object; it holds the store's id only after
      // a put has written it back.
      return object.getPersistentId();
    }
  }

  @Override
  public Property<Attendee>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Attendee> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<Attendee> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    // Returns the literal 3 rather than __ENTITY_ID, so any change to the entity id must be made
    // in both places.
    return 3;
  }

  @Override
  public CursorFactory<Attendee> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<Attendee> getIdGetter() {
    return __ID_GETTER;
  }
}
