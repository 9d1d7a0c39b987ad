/*
 * Writes ACL entities into an ObjectBox store through the native cursor. The static ids it sends
 * are read from ACL_. put sends every field in one collect call, leaving out null fields, then
 * writes the id the store assigns back onto the entity. The nested Factory is what ACL_ exposes so
 * the store can open cursors of this type.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class ACLCursor extends Cursor<ACL> {
  private final static ACL_.ACLIdGetter ID_GETTER = ACL_.__ID_GETTER;

  /**
   * Property ids are copied from ACL_ once, at class load, and become the tags that identify each
   * value in the collect call; for example, name carries id 2.
   */
  private final static int __ID_name = ACL_.name.id;
  private final static int __ID_showId = ACL_.showId.id;
  private final static int __ID_quantity = ACL_.quantity.id;
  private final static int __ID_date = ACL_.date.id;

  public ACLCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ACL_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(ACL entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(ACL entity) {
    String name = entity.getName();
    // A tag of 0 tells collect to skip that slot, so a null name (and likewise a null showId, date
    // or quantity below) stores nothing for that property.
    int __id1 = name != null ? __ID_name : 0;
    Long showId = entity.getShowId();
    int __id4 = showId != null ? __ID_showId : 0;
    Date date = entity.getDate();
    int __id5 = date != null ? __ID_date : 0;
    Integer quantity = entity.getQuantity();
    int __id6 = quantity != null ? __ID_quantity : 0;

    // All four values fit into a single collect313311 call, so it carries both PUT_FLAG_FIRST and
    // PUT_FLAG_COMPLETE; unused slots are filled with tag 0. The date is stored as epoch
    // milliseconds via getTime, and the value guards (__idN != 0) keep a null wrapper from being
    // unboxed.
    long __assignedId = collect313311(cursor, entity.getPersistentId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id1, name, 0, null, 0, null, 0, null,
        __id4, __id4 != 0 ? showId.longValue() : 0,
        __id5, __id5 != 0 ? date.getTime() : 0,
        __id6, __id6 != 0 ? quantity.intValue() : 0,
        0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0);
    // The entity then carries the store's id, which the next put of the same object passes back
    // in.
    entity.setPersistentId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<ACL> {
    @Override
    public Cursor<ACL> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ACLCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
