/*
 * Describes the Venue entity to ObjectBox: its stored name, entity id 9, eleven properties and the
 * key property. VenueCursor reads each property's id from these fields to tag the values it
 * writes. The EntityInfo getters return the static fields, giving the store the property list, the
 * cursor factory and the key getter. Keys come from getPersistentId through VenueIdGetter.
 */
package com.seltenia.check.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Venue_ implements EntityInfo<Venue> {

    public static final String __DB_NAME = "Venue";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "Venue";

    public static final Class<Venue> __ENTITY_CLASS = Venue.class;

    public static final CursorFactory<Venue> __CURSOR_FACTORY = new VenueCursor.Factory();

    static final VenueIdGetter __ID_GETTER = new VenueIdGetter();

    /**
     * Must come before the Property fields. Static initializers run in source order, so the
     * properties would otherwise get a null entity.
     */
    public final static Venue_ __INSTANCE = new Venue_();

    /**
     * Ordinal 0 and property id 1; each later property uses ordinal n with id n+1. The true flag
     * and __ID_PROPERTY make persistentId the long key.
     */
    public final static Property<Venue> persistentId = new Property<>(__INSTANCE, 0, 1, long.class, "persistentId", true, "persistentId");
    /**
     * id is a nullable Long separate from persistentId; VenueCursor skips it when null.
     */
    public final static Property<Venue> id = new Property<>(__INSTANCE, 1, 2, Long.class, "id");
    public final static Property<Venue> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<Venue> description = new Property<>(__INSTANCE, 3, 4, String.class, "description");
    public final static Property<Venue> city = new Property<>(__INSTANCE, 4, 5, String.class, "city");
    public final static Property<Venue> country = new Property<>(__INSTANCE, 5, 6, String.class, "country");
    /**
     * latitude and longitude are nullable Double values, so VenueCursor writes each only when it
     * is set.
     */
    public final static Property<Venue> latitude = new Property<>(__INSTANCE, 6, 7, Double.class, "latitude");
    public final static Property<Venue> longitude = new Property<>(__INSTANCE, 7, 8, Double.class, "longitude");
    public final static Property<Venue> province = new Property<>(__INSTANCE, 8, 9, String.class, "province");
    public final static Property<Venue> street = new Property<>(__INSTANCE, 9, 10, String.class, "street");
    public final static Property<Venue> streetNumber = new Property<>(__INSTANCE, 10, 11, String.class, "streetNumber");

    /**
     * Entries must follow the ordinals, with persistentId (0) first and streetNumber (10) last.
     */
    public final static Property<Venue>[] __ALL_PROPERTIES = new Property[]{
            persistentId,
            id,
            name,
            description,
            city,
            country,
            latitude,
            longitude,
            province,
            street,
            streetNumber
    };

    public final static Property<Venue> __ID_PROPERTY = persistentId;

    @Override
    public Class<Venue> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Venue>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Venue> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Venue> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Venue> getCursorFactory() {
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
     * Returns getPersistentId, which stays 0 until a put stores the assigned key on the object.
     */
    static final class VenueIdGetter implements IdGetter<Venue> {
        @Override
        public long getId(Venue object) {
            return object.getPersistentId();
        }
    }

}
