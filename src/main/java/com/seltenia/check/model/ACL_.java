/*
 * Describes the ACL entity to ObjectBox. It holds five Property descriptors, the id property, the
 * entity's names, its entity id 1, the cursor factory and an id getter. ACLCursor takes its
 * property ids from here, and the store relies on getCursorFactory and getIdGetter when it puts or
 * identifies ACL objects. All of this is fixed when the class loads.
 */
package com.seltenia.check.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class ACL_ implements EntityInfo<ACL> {

  public static final Property<ACL> persistentId;

  public static final Property<ACL> name;

  public static final Property<ACL> showId;

  public static final Property<ACL> quantity;

  public static final Property<ACL> date;

  @SuppressWarnings("unchecked")
  public static final Property<ACL>[] __ALL_PROPERTIES;

  public static final Property<ACL> __ID_PROPERTY;

  public static final String __DB_NAME = "ACL";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "ACL";

  public static final Class<ACL> __ENTITY_CLASS = ACL.class;

  public static final CursorFactory<ACL> __CURSOR_FACTORY = new ACLCursor.Factory();

  static final ACLIdGetter __ID_GETTER = new ACLIdGetter();

  /**
   * __INSTANCE is initialised before the static block runs because it comes first in the text; the
   * Property constructors below receive it as their owner.
   */
  public static final ACL_ __INSTANCE = new ACL_();

  static {
    // Each property's id is its ordinal plus one; for example, date has ordinal 4 and id 5, so
    // ACLCursor tags a non-null date with 5.
    persistentId = new Property<>(__INSTANCE, 0, 1, long.class, "persistentId", true, "persistentId");
    name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    // showId and quantity use wrapper types, so they can be null, and ACLCursor then leaves them
    // out of the stored record.
    showId = new Property<>(__INSTANCE, 2, 3, Long.class, "showId");
    quantity = new Property<>(__INSTANCE, 3, 4, Integer.class, "quantity");
    // Declared as Date; ACLCursor stores it as the long returned by getTime.
    date = new Property<>(__INSTANCE, 4, 5, Date.class, "date");
    // Ordered to match the ordinals, 0 to 4.
    __ALL_PROPERTIES = new Property[] {
        persistentId,
        name,
        showId,
        quantity,
        date
    };
    __ID_PROPERTY = persistentId;
  }

  static final class ACLIdGetter implements IdGetter<ACL> {
    @Override
    public long getId(ACL object) {
      // Returns the id that ACLCursor.put set on the object after storing it.
      return object.getPersistentId();
    }
  }

  @Override
  public Property<ACL>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ACL> getIdProperty() {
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
  public Class<ACL> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    // Returns the literal 1, duplicating __ENTITY_ID, so both must change together.
    return 1;
  }

  @Override
  public CursorFactory<ACL> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ACL> getIdGetter() {
    return __ID_GETTER;
  }
}
