/*
 * Writes a Venue into the store through three native collect calls, then saves the returned key on
 * the entity. A null property is sent with id 0 so it is left out. The first call opens the put
 * with PUT_FLAG_FIRST, and only the last passes the key with PUT_FLAG_COMPLETE. latitude and
 * longitude go in separate calls because each call carries a single double slot.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class VenueCursor extends Cursor<Venue> {
    /**
     * Key getter shared with Venue_, used by getId.
     */
    private static final Venue_.VenueIdGetter ID_GETTER = Venue_.__ID_GETTER;

    private static final int __ID_id = Venue_.id.id;
    private static final int __ID_name = Venue_.name.id;
    private static final int __ID_description = Venue_.description.id;
    private static final int __ID_city = Venue_.city.id;
    private static final int __ID_country = Venue_.country.id;
    private static final int __ID_latitude = Venue_.latitude.id;
    private static final int __ID_longitude = Venue_.longitude.id;
    private static final int __ID_province = Venue_.province.id;
    private static final int __ID_street = Venue_.street.id;
    private static final int __ID_streetNumber = Venue_.streetNumber.id;

    public VenueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Venue_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Venue entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Venue entity) {
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;
        String description = entity.getDescription();
        int __id4 = description != null ? __ID_description : 0;
        String city = entity.getCity();
        int __id5 = city != null ? __ID_city : 0;
        String country = entity.getCountry();
        int __id6 = country != null ? __ID_country : 0;

        // Four string slots. The key is 0 because only the completing call supplies it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, name, __id4, description, __id5, city, __id6, country);

        String province = entity.getProvince();
        int __id7 = province != null ? __ID_province : 0;
        String street = entity.getStreet();
        int __id8 = street != null ? __ID_street : 0;
        String streetNumber = entity.getStreetNumber();
        int __id9 = streetNumber != null ? __ID_streetNumber : 0;
        Long id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        Double latitude = entity.getLatitude();
        int __id6a = latitude != null ? __ID_latitude : 0;

        // Three string slots, one unused slot, and id in the first long slot. The zero pairs skip
        // the other long, int and float slots, and latitude fills the double slot. The ternary
        // unboxes id and latitude only when their ids are non-zero, so null values pass 0 without
        // a NullPointerException.
        collect313311(cursor, 0, 0,
                __id7, province, __id8, street, __id9, streetNumber, 0, null,
                __id, __id != 0 ? id : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id6a, __id6a != 0 ? latitude : 0);

        Double longitude = entity.getLongitude();
        int __id7a = longitude != null ? __ID_longitude : 0;

        // Only longitude is set here. In ObjectBox a persistentId of 0 gets a new key, and the
        // call returns the key used.
        long __assignedId = collect313311(cursor, entity.getPersistentId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0,  __id7a, __id7a != 0 ? longitude : 0);
        // Saving the key back makes a later put of the same object update the record instead of
        // inserting a new one.
        entity.setPersistentId(__assignedId);

        return __assignedId;
    }

    /**
     * Builds a VenueCursor for a transaction; Venue_.__CURSOR_FACTORY holds the instance the store
     * uses.
     */
    static final class Factory implements CursorFactory<Venue> {
        @Override
        public Cursor<Venue> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VenueCursor(tx, cursor, boxStore);
        }
    }
}
