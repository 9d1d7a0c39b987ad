/*
 * Describes the Show entity to ObjectBox: its stored name, entity id 8, 23 properties and the key
 * property. ShowCursor reads each property's id from the fields here to tag the values it writes.
 * The store uses the EntityInfo getters, which return these static fields, to find the properties,
 * the cursor factory and the key getter. Keys are read from getPersistentId through ShowIdGetter.
 */
package com.seltenia.check.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Show_ implements EntityInfo<Show> {

    public static final String __DB_NAME = "Show";

    /**
     * Sector_ uses 7 and Venue_ uses 9, so each shown entity has its own id.
     */
    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "Show";

    public static final Class<Show> __ENTITY_CLASS = Show.class;

    public static final CursorFactory<Show> __CURSOR_FACTORY = new ShowCursor.Factory();

    static final ShowIdGetter __ID_GETTER = new ShowIdGetter();

    /**
     * This must stay above the Property fields. Static initializers run in source order, so moving
     * it lower would give every property a null entity.
     */
    public final static Show_ __INSTANCE = new Show_();

    /**
     * Arguments are the ordinal and the property id, 0 and 1 here; every later property uses
     * ordinal n with id n+1. The true flag and __ID_PROPERTY make persistentId the long key.
     */
    public final static Property<Show> persistentId = new Property<>(__INSTANCE, 0, 1, long.class, "persistentId", true, "persistentId");
    /**
     * id is a nullable Long separate from the key persistentId; ShowCursor leaves it out of a put
     * when it is null.
     */
    public final static Property<Show> id = new Property<>(__INSTANCE, 1, 2, Long.class, "id");
    /**
     * startDate and endDate are Date values that ShowCursor stores as epoch milliseconds.
     */
    public final static Property<Show> startDate = new Property<>(__INSTANCE, 2, 3, Date.class, "startDate");
    public final static Property<Show> endDate = new Property<>(__INSTANCE, 3, 4, Date.class, "endDate");
    public final static Property<Show> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");
    public final static Property<Show> lastUpdate = new Property<>(__INSTANCE, 5, 6, Long.class, "lastUpdate");
    public final static Property<Show> lastKey = new Property<>(__INSTANCE, 6, 7, String.class, "lastKey");
    public final static Property<Show> lastSortId = new Property<>(__INSTANCE, 7, 8, String.class, "lastSortId");
    public final static Property<Show> eventId = new Property<>(__INSTANCE, 8, 9, Long.class, "eventId");
    public final static Property<Show> venueId = new Property<>(__INSTANCE, 9, 10, Long.class, "venueId");
    public final static Property<Show> eventName = new Property<>(__INSTANCE, 10, 11, String.class, "eventName");
    public final static Property<Show> thumbImage = new Property<>(__INSTANCE, 11, 12, String.class, "thumbImage");
    public final static Property<Show> image = new Property<>(__INSTANCE, 12, 13, String.class, "image");
    public final static Property<Show> token = new Property<>(__INSTANCE, 13, 14, String.class, "token");
    public final static Property<Show> serverOffset = new Property<>(__INSTANCE, 14, 15, Long.class, "serverOffset");
    /**
     * These three are primitive booleans, so ShowCursor always writes them, as 1 or 0.
     */
    public final static Property<Show> synchronizing = new Property<>(__INSTANCE, 15, 16, boolean.class, "synchronizing");
    public final static Property<Show> isSynchronized = new Property<>(__INSTANCE, 16, 17, boolean.class, "isSynchronized");
    /**
     * lastSync is a primitive long and cannot be null, unlike the Long fields.
     */
    public final static Property<Show> lastSync = new Property<>(__INSTANCE, 17, 18, long.class, "lastSync");
    public final static Property<Show> active = new Property<>(__INSTANCE, 18, 19, boolean.class, "active");
    public final static Property<Show> removing = new Property<>(__INSTANCE, 19, 20, boolean.class, "removing");
    public final static Property<Show> identifier = new Property<>(__INSTANCE, 20, 21, String.class, "identifier");
    public final static Property<Show> accessVideo = new Property<>(__INSTANCE, 21, 22, String.class, "accessVideo");
    public final static Property<Show> associationVideo = new Property<>(__INSTANCE, 22, 23, String.class, "associationVideo");

    /**
     * Entries must follow the ordinals, from persistentId (0) to associationVideo (22); reordering
     * them would break the position each ordinal names.
     */
    public final static Property<Show>[] __ALL_PROPERTIES = new Property[]{
            persistentId,
            id,
            startDate,
            endDate,
            name,
            lastUpdate,
            lastKey,
            lastSortId,
            eventId,
            venueId,
            eventName,
            thumbImage,
            image,
            token,
            serverOffset,
            synchronizing,
            isSynchronized,
            lastSync,
            active,
            removing,
            identifier,
            accessVideo,
            associationVideo
    };

    public final static Property<Show> __ID_PROPERTY = persistentId;

    @Override
    public Class<Show> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Show>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Show> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Show> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Show> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the key from getPersistentId. It returns 0 for an object whose key has not yet been
     * assigned by a put.
     */
    static final class ShowIdGetter implements IdGetter<Show> {
        @Override
        public long getId(Show object) {
            return object.getPersistentId();
        }
    }

}
