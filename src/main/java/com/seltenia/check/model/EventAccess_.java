/*
 * Describes how EventAccess objects map to the store: the entity's name and numeric id, one
 * Property per field with its ordinal, property id and Java type, and which property is the key.
 * EventAccessCursor copies the property ids into its own constants. The interface getters return
 * this static metadata to the library, including the cursor factory and the id getter that reads
 * getPersistentId. Static fields initialize top to bottom, so __INSTANCE exists before any
 * Property is built, and the static block fills __ALL_PROPERTIES only after every property exists.
 */
package com.seltenia.check.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class EventAccess_ implements EntityInfo<EventAccess> {

  /**
   * Filled in the static block below in ordinal order 0 to 31, so index i holds the property whose
   * ordinal is i.
   */
  @SuppressWarnings("unchecked")
  public static final Property<EventAccess>[] __ALL_PROPERTIES;

  public static final String __DB_NAME = "EventAccess";

  /**
   * Returned by getEntityId. It identifies the entity as a whole and is separate from the property
   * ids below.
   */
  public static final int __ENTITY_ID = 5;

  public static final String __ENTITY_NAME = "EventAccess";

  public static final Class<EventAccess> __ENTITY_CLASS = EventAccess.class;

  /**
   * Builds EventAccessCursor instances and is returned by getCursorFactory.
   */
  public static final CursorFactory<EventAccess> __CURSOR_FACTORY = new EventAccessCursor.Factory();

  static final EventAccessIdGetter __ID_GETTER = new EventAccessIdGetter();

  /**
   * Must stay above the Property fields, because each Property receives __INSTANCE in its
   * constructor. Declared later, it would still be null when they are built.
   */
  public static final EventAccess_ __INSTANCE = new EventAccess_();

  /**
   * The arguments are the owning entity, the ordinal, the property id that EventAccessCursor reads
   * through .id, the Java type and the name. Only persistentId is built with the extra true flag
   * and a database name, which marks it as the key. Ordinals run 0 to 31 and ids run one higher, 1
   * to 32.
   */
  public static final Property<EventAccess> persistentId = new Property<>(__INSTANCE, 0, 1, long.class, "persistentId", true, "persistentId");

  public static final Property<EventAccess> localId = new Property<>(__INSTANCE, 1, 2, String.class, "localId");

  public static final Property<EventAccess> remoteId = new Property<>(__INSTANCE, 2, 3, String.class, "remoteId");

  public static final Property<EventAccess> type = new Property<>(__INSTANCE, 3, 4, String.class, "type");

  /**
   * Wrapper types such as Long, Integer and Boolean let a field be null. In that case the cursor
   * writes id 0 and the property is skipped.
   */
  public static final Property<EventAccess> ticketId = new Property<>(__INSTANCE, 4, 5, Long.class, "ticketId");

  public static final Property<EventAccess> date = new Property<>(__INSTANCE, 5, 6, Long.class, "date");

  public static final Property<EventAccess> sortId = new Property<>(__INSTANCE, 6, 7, String.class, "sortId");

  public static final Property<EventAccess> localDate = new Property<>(__INSTANCE, 7, 8, String.class, "localDate");

  public static final Property<EventAccess> value = new Property<>(__INSTANCE, 8, 9, Integer.class, "value");

  public static final Property<EventAccess> showId = new Property<>(__INSTANCE, 9, 10, Long.class, "showId");

  public static final Property<EventAccess> code = new Property<>(__INSTANCE, 10, 11, String.class, "code");

  public static final Property<EventAccess> sector = new Property<>(__INSTANCE, 11, 12, String.class, "sector");

  public static final Property<EventAccess> sectorName = new Property<>(__INSTANCE, 12, 13, String.class, "sectorName");

  public static final Property<EventAccess> gate = new Property<>(__INSTANCE, 13, 14, String.class, "gate");

  public static final Property<EventAccess> pendingSync = new Property<>(__INSTANCE, 14, 15, Boolean.class, "pendingSync");

  /**
   * Ids follow declaration order here, not the order in which EventAccessCursor.put writes the
   * fields. lastUpSync is written last, in its own call.
   */
  public static final Property<EventAccess> lastUpSync = new Property<>(__INSTANCE, 15, 16, Long.class, "lastUpSync");

  public static final Property<EventAccess> section = new Property<>(__INSTANCE, 16, 17, String.class, "section");

  public static final Property<EventAccess> seatRow = new Property<>(__INSTANCE, 17, 18, String.class, "seatRow");

  public static final Property<EventAccess> seatColumn = new Property<>(__INSTANCE, 18, 19, String.class, "seatColumn");

  public static final Property<EventAccess> rateName = new Property<>(__INSTANCE, 19, 20, String.class, "rateName");

  public static final Property<EventAccess> ticketUUID = new Property<>(__INSTANCE, 20, 21, String.class, "ticketUUID");

  public static final Property<EventAccess> user = new Property<>(__INSTANCE, 21, 22, String.class, "user");

  public static final Property<EventAccess> documentNumber = new Property<>(__INSTANCE, 22, 23, String.class, "documentNumber");

  public static final Property<EventAccess> documentType = new Property<>(__INSTANCE, 23, 24, String.class, "documentType");

  public static final Property<EventAccess> lastName = new Property<>(__INSTANCE, 24, 25, String.class, "lastName");

  public static final Property<EventAccess> fullName = new Property<>(__INSTANCE, 25, 26, String.class, "fullName");

  public static final Property<EventAccess> firstName = new Property<>(__INSTANCE, 26, 27, String.class, "firstName");

  public static final Property<EventAccess> faceSource = new Property<>(__INSTANCE, 27, 28, String.class, "faceSource");

  public static final Property<EventAccess> alias = new Property<>(__INSTANCE, 28, 29, String.class, "alias");

  public static final Property<EventAccess> deviceId = new Property<>(__INSTANCE, 29, 30, String.class, "deviceId");

  public static final Property<EventAccess> shopTicketId = new Property<>(__INSTANCE, 30, 31, String.class, "shopTicketId");

  public static final Property<EventAccess> shopOrderId = new Property<>(__INSTANCE, 31, 32, String.class, "shopOrderId");

  /**
   * The same object as persistentId, returned by getIdProperty.
   */
  @SuppressWarnings("unchecked")
  public static final Property<EventAccess> __ID_PROPERTY = persistentId;

  static {
    // A property left out of this array is not listed by getAllProperties, even if it is declared
    // above.
    __ALL_PROPERTIES = new Property[] {
        persistentId,
        localId,
        remoteId,
        type,
        ticketId,
        date,
        sortId,
        localDate,
        value,
        showId,
        code,
        sector,
        sectorName,
        gate,
        pendingSync,
        lastUpSync,
        section,
        seatRow,
        seatColumn,
        rateName,
        ticketUUID,
        user,
        documentNumber,
        documentType,
        lastName,
        fullName,
        firstName,
        faceSource,
        alias,
        deviceId,
        shopTicketId,
        shopOrderId
    };
  }

  @Override
  public Class<EventAccess> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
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
  public Property<EventAccess>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<EventAccess> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<EventAccess> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<EventAccess> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Reads the key straight from the entity. EventAccessCursor.getId delegates here, so both report
   * the value that put last set.
   */
  static final class EventAccessIdGetter implements IdGetter<EventAccess> {
    @Override
    public long getId(EventAccess object) {
      return object.getPersistentId();
    }
  }
}
