/*
 * Holds the store metadata for Event: its entity id and name, seven properties with ordinals 0 to
 * 6 and ids 1 to 7, and persistentId as the key. EventCursor reads the property ids from here. The
 * interface getters hand the same static values, the cursor factory and the id getter to the
 * library. __INSTANCE is declared before the properties because each Property is constructed with
 * it, and the static block builds the full list only after all of them exist.
 */
package com.seltenia.check.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Event_ implements EntityInfo<Event> {

  @SuppressWarnings("unchecked")
  public static final Property<Event>[] __ALL_PROPERTIES;

  public static final String __DB_NAME = "Event";

  public static final int __ENTITY_ID = 4;

  public static final String __ENTITY_NAME = "Event";

  public static final Class<Event> __ENTITY_CLASS = Event.class;

  public static final CursorFactory<Event> __CURSOR_FACTORY = new EventCursor.Factory();

  static final EventIdGetter __ID_GETTER = new EventIdGetter();

  public static final Event_ __INSTANCE = new Event_();

  public static final Property<Event> persistentId = new Property<>(__INSTANCE, 0, 1, long.class, "persistentId", true, "persistentId");

  /**
   * A nullable Long stored next to the key. It is a separate property from persistentId, which is
   * the only one flagged as the key.
   */
  public static final Property<Event> id = new Property<>(__INSTANCE, 1, 2, Long.class, "id");

  public static final Property<Event> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

  public static final Property<Event> description = new Property<>(__INSTANCE, 3, 4, String.class, "description");

  public static final Property<Event> venue = new Property<>(__INSTANCE, 4, 5, String.class, "venue");

  public static final Property<Event> thumbImage = new Property<>(__INSTANCE, 5, 6, String.class, "thumbImage");

  public static final Property<Event> image = new Property<>(__INSTANCE, 6, 7, String.class, "image");

  @SuppressWarnings("unchecked")
  public static final Property<Event> __ID_PROPERTY = persistentId;

  static {
    // Listed in ordinal order, so position i holds the property with ordinal i.
    __ALL_PROPERTIES = new Property[] {
        persistentId,
        id,
        name,
        description,
        venue,
        thumbImage,
        image
    };
  }

  @Override
  public Class<Event> getEntityClass() {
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
  public Property<Event>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Event> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Event> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Event> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Returns getPersistentId, the same value EventCursor.put writes back after each store.
   */
  static final class EventIdGetter implements IdGetter<Event> {
    @Override
    public long getId(Event object) {
      return object.getPersistentId();
    }
  }
}
