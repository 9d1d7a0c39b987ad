/*
 * Describes the Sector entity to ObjectBox: its stored name, entity id 7, five properties and
 * which one is the key. The store reads all of this through the EntityInfo getters, which return
 * the static fields. Writes go through the cursor that __CURSOR_FACTORY creates. Keys are read
 * from getPersistentId by SectorIdGetter.
 */
package com.seltenia.check.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Sector_ implements EntityInfo<Sector> {

    public static final String __DB_NAME = "Sector";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "Sector";

    public static final Class<Sector> __ENTITY_CLASS = Sector.class;

    public static final CursorFactory<Sector> __CURSOR_FACTORY = new SectorCursor.Factory();

    static final SectorIdGetter __ID_GETTER = new SectorIdGetter();

    /**
     * Keep this above the Property fields. Static fields initialize in source order, so moving it
     * below them would pass null as each property's entity.
     */
    public final static Sector_ __INSTANCE = new Sector_();

    /**
     * The numbers are the ordinal (position in __ALL_PROPERTIES) and the property id, here 0 and
     * 1. Each later property uses ordinal n with id n+1. The true flag and __ID_PROPERTY mark
     * persistentId as the long key.
     */
    public final static Property<Sector> persistentId = new Property<>(__INSTANCE, 0, 1, long.class, "persistentId", true, "persistentId");
    public final static Property<Sector> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public final static Property<Sector> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    /**
     * showId is a Long and may be null, while isSelected is a primitive boolean and always has a
     * value.
     */
    public final static Property<Sector> showId = new Property<>(__INSTANCE, 3, 4, Long.class, "showId");
    public final static Property<Sector> isSelected = new Property<>(__INSTANCE, 4, 5, boolean.class, "isSelected");

    /**
     * The entries must follow the ordinals, so persistentId (0) comes first and isSelected (4)
     * last.
     */
    public final static Property<Sector>[] __ALL_PROPERTIES = new Property[]{
            persistentId,
            id,
            name,
            showId,
            isSelected
    };

    public final static Property<Sector> __ID_PROPERTY = persistentId;

    @Override
    public Class<Sector> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Sector>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Sector> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Sector> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Sector> getCursorFactory() {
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

    static final class SectorIdGetter implements IdGetter<Sector> {
        @Override
        public long getId(Sector object) {
            return object.getPersistentId();
        }
    }

}
