/*
 * Writes Sector objects with a single native collect313311 call flagged as both first and
 * complete, because Sector's two Strings, showId and isSelected fit into one call. Property ids
 * are cached from Sector_, and the id returned by the store is written back to persistentId.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to work on entities of type {@link Sector}.
 */
public final class SectorCursor extends Cursor<Sector> {
    private final static Sector_.SectorIdGetter ID_GETTER = Sector_.__ID_GETTER;



    private final static int __ID_id = Sector_.id.id;
    private final static int __ID_name = Sector_.name.id;
    private final static int __ID_showId = Sector_.showId.id;
    private final static int __ID_isSelected = Sector_.isSelected.id;

    public SectorCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Sector_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Sector entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Sector entity) {
        String id = entity.getId();
        int __id1 = id != null ? __ID_id : 0;

        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;

        Long showId = entity.getShowId();
        int __id3 = showId != null ? __ID_showId : 0;

        // showId is a boxed Long, so when it is null the ternary sends 0. showId is unboxed only
        // when __id3 is non-zero, which avoids a NullPointerException.
        long __assignedId = collect313311(cursor, entity.getPersistentId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, id, __id2, name, 0, null, 0, null,
                __id3, __id3 != 0 ? showId : 0,__ID_isSelected, entity.isSelected() ? 1 : 0,
                0, 0,0, 0,0, 0,0, 0,0, 0,0, 0);
        // The stored id goes into persistentId, not into the String id that is saved as an
        // ordinary property.
        entity.setPersistentId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Sector> {
        @Override
        public Cursor<Sector> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SectorCursor(tx, cursor, boxStore);
        }
    }
}
