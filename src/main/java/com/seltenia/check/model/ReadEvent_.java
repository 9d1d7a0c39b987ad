/*
 * Describes the ReadEvent entity to ObjectBox: its names, entity id 6, one Property per field, and
 * the cursor factory and id getter to use. Every getter returns a static constant. The ids match
 * the ReadEvent definition in MyObjectBox, which registers __INSTANCE with the BoxStoreBuilder.
 */
package com.seltenia.check.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ReadEvent".
 */
public final class ReadEvent_ implements EntityInfo<ReadEvent> {

    public static final String __DB_NAME = "ReadEvent";

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "ReadEvent";

    public static final Class<ReadEvent> __ENTITY_CLASS = ReadEvent.class;

    public static final CursorFactory<ReadEvent> __CURSOR_FACTORY = new ReadEventCursor.Factory();

    static final ReadEventIdGetter __ID_GETTER = new ReadEventIdGetter();

    /**
     * __INSTANCE must be declared before the Property fields that take it as their first argument.
     * Java runs static initializers in textual order, so placing it below them would pass them
     * null.
     */
    public final static ReadEvent_ __INSTANCE = new ReadEvent_();

    /**
     * After the instance come the position in __ALL_PROPERTIES, the model property id (position
     * plus one throughout), the Java type and the name. Only id adds true and a database name,
     * which marks it as the id property that getIdProperty returns.
     */
    public final static Property<ReadEvent> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ReadEvent> eventId = new Property<>(__INSTANCE, 1, 2, String.class, "eventId");

    public final static Property<ReadEvent> showId = new Property<>(__INSTANCE, 2, 3, long.class, "showId");

    public final static Property<ReadEvent> code = new Property<>(__INSTANCE, 3, 4, String.class, "code");

    public final static Property<ReadEvent> source = new Property<>(__INSTANCE, 4, 5, String.class, "source");

    public final static Property<ReadEvent> gate = new Property<>(__INSTANCE, 5, 6, String.class, "gate");

    public final static Property<ReadEvent> device = new Property<>(__INSTANCE, 6, 7, String.class, "device");

    public final static Property<ReadEvent> timestamp = new Property<>(__INSTANCE, 7, 8, String.class, "timestamp");

    public final static Property<ReadEvent> status = new Property<>(__INSTANCE, 8, 9, String.class, "status");

    public final static Property<ReadEvent> scanType = new Property<>(__INSTANCE, 9, 10, String.class, "scanType");

    public final static Property<ReadEvent> ticketId = new Property<>(__INSTANCE, 10, 11, String.class, "ticketId");

    public final static Property<ReadEvent> uploaded = new Property<>(__INSTANCE, 11, 12, boolean.class, "uploaded");

    public final static Property<ReadEvent> showToken = new Property<>(__INSTANCE, 12, 13, String.class, "showToken");

    /**
     * Array order follows each Property's position argument, 0 to 12.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ReadEvent>[] __ALL_PROPERTIES = new Property[]{
            id,
            eventId,
            showId,
            code,
            source,
            gate,
            device,
            timestamp,
            status,
            scanType,
            ticketId,
            uploaded,
            showToken
    };

    public final static Property<ReadEvent> __ID_PROPERTY = id;

    @Override
    public Class<ReadEvent> getEntityClass() {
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
    public Property<ReadEvent>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ReadEvent> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ReadEvent> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ReadEvent> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads getId(), the same field that ReadEventCursor.put sets after storing.
     */
    static final class ReadEventIdGetter implements IdGetter<ReadEvent> {
        @Override
        public long getId(ReadEvent object) {
            return object.getId();
        }
    }

}
