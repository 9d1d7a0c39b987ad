/*
 * Writes ReadEvent objects into ObjectBox through the native collect calls inherited from Cursor.
 * put() reads each field through the entity's getters and pairs it with a property id cached from
 * ReadEvent_. It sends the values in three batches: two collect400000 calls with four Strings
 * each, then a collect313311 call with the last two Strings, showId and uploaded. The final call
 * returns the stored id, which put copies back into the entity, and the nested Factory is what
 * ReadEvent_ hands out to create this cursor.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to work on entities of type {@link ReadEvent}.
 */
public final class ReadEventCursor extends Cursor<ReadEvent> {
    private final static ReadEvent_.ReadEventIdGetter ID_GETTER = ReadEvent_.__ID_GETTER;



    /**
     * Read once from ReadEvent_ when this class initializes, so these always equal the ids
     * declared there.
     */
    private final static int __ID_eventId = ReadEvent_.eventId.id;
    private final static int __ID_showId = ReadEvent_.showId.id;
    private final static int __ID_code = ReadEvent_.code.id;
    private final static int __ID_source = ReadEvent_.source.id;
    private final static int __ID_gate = ReadEvent_.gate.id;
    private final static int __ID_device = ReadEvent_.device.id;
    private final static int __ID_timestamp = ReadEvent_.timestamp.id;
    private final static int __ID_status = ReadEvent_.status.id;
    private final static int __ID_scanType = ReadEvent_.scanType.id;
    private final static int __ID_ticketId = ReadEvent_.ticketId.id;
    private final static int __ID_uploaded = ReadEvent_.uploaded.id;
    private final static int __ID_showToken = ReadEvent_.showToken.id;

    public ReadEventCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ReadEvent_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ReadEvent entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ReadEvent entity) {
        String eventId = entity.getEventId();
        // A null String is sent with property id 0 instead of its own id, so the store receives no
        // value for that property.
        int __id1 = eventId != null ? __ID_eventId : 0;

        String code = entity.getCode();
        int __id5 = code != null ? __ID_code : 0;

        String source = entity.getSource();
        int __id6 = source != null ? __ID_source : 0;

        String gate = entity.getGate();
        int __id7 = gate != null ? __ID_gate : 0;

        // PUT_FLAG_FIRST opens the put. The id argument is 0 because only the closing call
        // supplies the entity's id; the middle call below passes neither flag.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, eventId, __id5, code, __id6, source, __id7, gate);

        String device = entity.getDevice();
        int __id8 = device != null ? __ID_device : 0;

        String timestamp = entity.getTimestamp();
        int __id9 = timestamp != null ? __ID_timestamp : 0;

        String status = entity.getStatus();
        int __id10 = status != null ? __ID_status : 0;

        String scanType = entity.getScanType();
        int __id11 = scanType != null ? __ID_scanType : 0;

        collect400000(cursor, 0, 0,
                __id8, device, __id9, timestamp, __id10, status, __id11, scanType);

        String ticketId = entity.getTicketId();
        int __id12 = ticketId != null ? __ID_ticketId : 0;

        String showToken = entity.getShowToken();
        int __id14 = showToken != null ? __ID_showToken : 0;

        // Closes the put with entity.getId() and PUT_FLAG_COMPLETE, sending unused slots with id
        // 0. showId is written without a null check, and uploaded is sent as 1 or 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id12, ticketId, __id14, showToken, 0, null, 0, null,
                __ID_showId, entity.getShowId(),
                __ID_uploaded, entity.getUploaded() ? 1 : 0,
                0, 0,0, 0,0, 0,0, 0,0, 0,0, 0);
        // Copies the returned id into the entity, so the caller's object carries it once put
        // returns.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<ReadEvent> {
        @Override
        public Cursor<ReadEvent> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ReadEventCursor(tx, cursor, boxStore);
        }
    }
}
