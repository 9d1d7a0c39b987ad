/*
 * Describes the ACLEntry entity to ObjectBox. It holds one Property descriptor per field, the id
 * property, the entity's names, its entity id 2, a cursor factory and an id getter. ACLEntryCursor
 * reads its property ids from the descriptors here, and the store uses getCursorFactory and
 * getIdGetter to write entities and to read their ids.
 */
package com.seltenia.check.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ACLEntry_ implements EntityInfo<ACLEntry> {

  public static final Property<ACLEntry> persistentId;

  public static final Property<ACLEntry> code;

  public static final Property<ACLEntry> aclId;

  public static final Property<ACLEntry> showId;

  @SuppressWarnings("unchecked")
  public static final Property<ACLEntry>[] __ALL_PROPERTIES;

  public static final Property<ACLEntry> __ID_PROPERTY;

  public static final String __DB_NAME = "ACLEntry";

  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "ACLEntry";

  public static final Class<ACLEntry> __ENTITY_CLASS = ACLEntry.class;

  public static final CursorFactory<ACLEntry> __CURSOR_FACTORY = new ACLEntryCursor.Factory();

  static final ACLEntryIdGetter __ID_GETTER = new ACLEntryIdGetter();

  /**
   * Static fields initialise in textual order, so __INSTANCE already exists when the static block
   * below passes it to each Property.
   */
  public static final ACLEntry_ __INSTANCE = new ACLEntry_();

  static {
    // The arguments are the owning entity, ordinal, property id, Java type and name; the id
    // property adds true and its database name. Ordinals start at 0 and ids at 1; for example,
    // code has ordinal 1 and id 2, and 2 is the tag ACLEntryCursor sends.
    persistentId = new Property<>(__INSTANCE, 0, 1, long.class, "persistentId", true, "persistentId");
    code = new Property<>(__INSTANCE, 1, 2, String.class, "code");
    aclId = new Property<>(__INSTANCE, 2, 3, long.class, "aclId");
    showId = new Property<>(__INSTANCE, 3, 4, Long.class, "showId");
    // The array lists properties in ordinal order, 0 to 3, matching the ordinals passed above.
    __ALL_PROPERTIES = new Property[] {
        persistentId,
        code,
        aclId,
        showId
    };
    __ID_PROPERTY = persistentId;
  }

  static final class ACLEntryIdGetter implements IdGetter<ACLEntry> {
    @Override
    public long getId(ACLEntry object) {
      // Reads the id the cursor wrote back after put, so a never-stored entity reports whatever
      // persistentId it was created with.
      return object.getPersistentId();
    }
  }

  @Override
  public Property<ACLEntry>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ACLEntry> getIdProperty() {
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
  public Class<ACLEntry> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    // Returns the literal 2 rather than __ENTITY_ID, so changing one of the two needs the other
    // changed as well.
    return 2;
  }

  @Override
  public CursorFactory<ACLEntry> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ACLEntry> getIdGetter() {
    return __ID_GETTER;
  }
}
