/*
 * Writes ACLEntry entities into an ObjectBox store, with property ids taken from ACLEntry_. put
 * sends every field in one collect call and records the returned id on the entity. Factory is the
 * hook ACLEntry_ hands to the store for creating these cursors.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ACLEntryCursor extends Cursor<ACLEntry> {
  private final static ACLEntry_.ACLEntryIdGetter ID_GETTER = ACLEntry_.__ID_GETTER;

  private final static int __ID_code = ACLEntry_.code.id;
  private final static int __ID_aclId = ACLEntry_.aclId.id;
  private final static int __ID_showId = ACLEntry_.showId.id;

  public ACLEntryCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ACLEntry_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(ACLEntry entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(ACLEntry entity) {
    String code = entity.getCode();
    // A null code gets tag 0, so no value is stored for it; showId follows the same rule.
    int __id1 = code != null ? __ID_code : 0;
    Long showId = entity.getShowId();
    int __id5 = showId != null ? __ID_showId : 0;

    // aclId is a primitive long, so it is always sent under its real id (3), even when its value
    // is 0. Only code and showId can drop out.
    long __assignedId = collect313311(cursor, entity.getPersistentId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id1, code, 0, null, 0, null, 0, null,
        __ID_aclId, entity.getAclId(),
        __id5, __id5 != 0 ? showId.longValue() : 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0);
    // Stores the assigned id on the entity so that a later put of the same object sends it again.
    entity.setPersistentId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<ACLEntry> {
    @Override
    public Cursor<ACLEntry> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ACLEntryCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
