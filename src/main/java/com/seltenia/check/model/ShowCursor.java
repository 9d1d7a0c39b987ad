/*
 * Writes a Show into the store by spreading its 22 non-key properties over five native collect
 * calls, then saving the returned key on the entity. Each collect variant has a fixed set of typed
 * slots, so properties are grouped by type, and any slot not needed is sent with property id 0.
 * The first call opens the put with PUT_FLAG_FIRST. Only the last call, with PUT_FLAG_COMPLETE,
 * passes the key and yields the assigned one.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class ShowCursor extends Cursor<Show> {
    /**
     * Ids are copied once from Show_, so each put reads plain int constants.
     */
    private static final Show_.ShowIdGetter ID_GETTER = Show_.__ID_GETTER;

    private static final int __ID_id = Show_.id.id;
    private static final int __ID_startDate = Show_.startDate.id;
    private static final int __ID_endDate = Show_.endDate.id;
    private static final int __ID_name = Show_.name.id;
    private static final int __ID_lastUpdate = Show_.lastUpdate.id;
    private static final int __ID_lastKey = Show_.lastKey.id;
    private static final int __ID_lastSortId = Show_.lastSortId.id;
    private static final int __ID_eventId = Show_.eventId.id;
    private static final int __ID_venueId = Show_.venueId.id;
    private static final int __ID_eventName = Show_.eventName.id;
    private static final int __ID_thumbImage = Show_.thumbImage.id;
    private static final int __ID_image = Show_.image.id;
    private static final int __ID_token = Show_.token.id;
    private static final int __ID_serverOffset = Show_.serverOffset.id;
    private static final int __ID_synchronizing = Show_.synchronizing.id;
    private static final int __ID_isSynchronized = Show_.isSynchronized.id;
    private static final int __ID_lastSync = Show_.lastSync.id;
    private static final int __ID_active = Show_.active.id;
    private static final int __ID_removing = Show_.removing.id;
    private static final int __ID_identifier = Show_.identifier.id;
    private static final int __ID_accessVideo = Show_.accessVideo.id;
    private static final int __ID_associationVideo = Show_.associationVideo.id;

    public ShowCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Show_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Show entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Show entity) {
        String name = entity.getName();
        // Every nullable property follows this pattern. A null value is sent with id 0, so it is
        // not written and reads back as null.
        int __id5 = name != null ? __ID_name : 0;
        String lastKey = entity.getLastKey();
        int __id6 = lastKey != null ? __ID_lastKey : 0;
        String lastSortId = entity.getLastSortId();
        int __id7 = lastSortId != null ? __ID_lastSortId : 0;
        String eventName = entity.getEventName();
        int __id10 = eventName != null ? __ID_eventName : 0;

        // First chunk: four string slots. The key argument is 0 here because only the completing
        // call supplies it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id5, name, __id6, lastKey, __id7, lastSortId, __id10, eventName);

        String thumbImage = entity.getThumbImage();
        int __id11 = thumbImage != null ? __ID_thumbImage : 0;
        String image = entity.getImage();
        int __id12 = image != null ? __ID_image : 0;
        String token = entity.getToken();
        int __id13 = token != null ? __ID_token : 0;
        String identifier = entity.getIdentifier();
        int __id21 = identifier != null ? __ID_identifier : 0;

        collect400000(cursor, 0, 0,
                __id11, thumbImage, __id12, image, __id13, token, __id21, identifier);

        String accessVideo = entity.getAccessVideo();
        int __id22 = accessVideo != null ? __ID_accessVideo : 0;
        String associationVideo = entity.getAssociationVideo();
        int __id23 = associationVideo != null ? __ID_associationVideo : 0;
        Long id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        Long lastUpdate = entity.getLastUpdate();
        int __id6a = lastUpdate != null ? __ID_lastUpdate : 0;
        Long eventId = entity.getEventId();
        int __id8 = eventId != null ? __ID_eventId : 0;

        // Two strings, then two unused slots, then three long slots (id, lastUpdate, eventId),
        // then three int slots holding the booleans as 1 or 0. The trailing zero pairs leave the
        // remaining slots empty. The ternary unboxes a Long only when its id is non-zero, so a
        // null id gives __id 0 and passes 0 without a NullPointerException.
        collect313311(cursor, 0, 0,
                __id22, accessVideo, __id23, associationVideo,
                0, null, 0, null,
                __id, __id != 0 ? id : 0, __id6a, __id6a != 0 ? lastUpdate : 0, __id8, __id8 != 0 ? eventId : 0,
                __ID_synchronizing, entity.getSynchronizing() ? 1 : 0,
                __ID_isSynchronized, entity.isSynchronized() ? 1 : 0,
                __ID_active, entity.getActive() ? 1 : 0,
                0, 0, 0, 0);

        Long venueId = entity.getVenueId();
        int __id9 = venueId != null ? __ID_venueId : 0;
        Long serverOffset = entity.getServerOffset();
        int __id14 = serverOffset != null ? __ID_serverOffset : 0;

        // lastSync is a primitive long, so it is always written under its real id, unlike venueId
        // and serverOffset, which may be skipped.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id9, __id9 != 0 ? venueId : 0, __id14, __id14 != 0 ? serverOffset : 0,
                __ID_lastSync, entity.getLastSync(),
                __ID_removing, entity.getRemoving() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0);

        Date startDate = entity.getStartDate();
        int __id2 = startDate != null ? __ID_startDate : 0;
        Date endDate = entity.getEndDate();
        int __id3 = endDate != null ? __ID_endDate : 0;

        // Dates are sent as epoch milliseconds from getTime. The entity's current persistentId is
        // the key; in ObjectBox a key of 0 asks the store to assign a new one, and the call
        // returns the key used.
        long __assignedId = collect004000(cursor, entity.getPersistentId(), PUT_FLAG_COMPLETE,
                __id2, __id2 != 0 ? startDate.getTime() : 0, __id3, __id3 != 0 ? endDate.getTime() : 0,
                0, 0, 0, 0);
        // Saving the key back means a later put of the same object updates this record instead of
        // inserting another.
        entity.setPersistentId(__assignedId);

        return __assignedId;
    }

    /**
     * Builds a ShowCursor for a transaction. Show_.__CURSOR_FACTORY holds the instance the store
     * uses.
     */
    static final class Factory implements CursorFactory<Show> {
        @Override
        public Cursor<Show> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ShowCursor(tx, cursor, boxStore);
        }
    }
}
