/*
 * Writes Event objects into the store. put sends name, description, venue and thumbImage in a
 * first call flagged PUT_FLAG_FIRST, then image and the nullable Long id together with the key in
 * a completing call. The key returned by the store is set on the entity and returned, and getId
 * reads it back through the id getter shared with Event_.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EventCursor extends Cursor<Event> {
  private static final Event_.EventIdGetter ID_GETTER = Event_.__ID_GETTER;

  private static final int __ID_id = Event_.id.id;

  private static final int __ID_name = Event_.name.id;

  private static final int __ID_description = Event_.description.id;

  private static final int __ID_venue = Event_.venue.id;

  private static final int __ID_thumbImage = Event_.thumbImage.id;

  private static final int __ID_image = Event_.image.id;

  public EventCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Event_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(Event entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(Event entity) {
    String name = entity.getName();
    // A null field gets id 0, so the store skips it instead of writing a value.
    int __id3 = name != null ? __ID_name : 0;
    String description = entity.getDescription();
    int __id4 = description != null ? __ID_description : 0;
    String venue = entity.getVenue();
    int __id5 = venue != null ? __ID_venue : 0;
    String thumbImage = entity.getThumbImage();
    int __id6 = thumbImage != null ? __ID_thumbImage : 0;
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, name, __id4, description, __id5, venue, __id6, thumbImage);
    String image = entity.getImage();
    int __id7 = image != null ? __ID_image : 0;
    Long id = entity.getId();
    int __id2 = id != null ? __ID_id : 0;
    // image takes the first string slot and id takes the first long slot; every other slot has id
    // 0. id is unboxed only when __id2 is non-zero, which happens only when id is not null. This
    // call carries both the key and PUT_FLAG_COMPLETE.
    long persistentId = collect313311(cursor, entity.getPersistentId(), PUT_FLAG_COMPLETE, __id7, image, 0, null, 0, null, 0, null, __id2, __id2 != 0 ? id : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setPersistentId(persistentId);
    return persistentId;
  }

  static final class Factory implements CursorFactory<Event> {
    @Override
    public Cursor<Event> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new EventCursor(tx, cursor, boxStore);
    }
  }
}
