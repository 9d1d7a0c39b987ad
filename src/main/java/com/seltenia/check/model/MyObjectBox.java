/*
 * Builds the ObjectBox schema for nine entities and returns it, together with each entity's
 * generated metadata, in a BoxStoreBuilder. builder() calls getModel(), which runs one buildEntity
 * method per entity against a shared ModelBuilder and serializes the result to bytes. builder()
 * then registers the matching __INSTANCE objects, such as ReadEvent_.__INSTANCE. Every entity,
 * property and index gets a small local id paired with a long uid, and the last-id calls at the
 * top of getModel repeat the highest pair of each kind. The same numbers appear in the generated _
 * classes: ReadEvent_ declares entity id 6 and property ids 1 to 13, as buildEntityReadEvent does.
 */
package com.seltenia.check.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Both methods are static and only builder() is public, so callers use the class without an
 * instance.
 */
public class MyObjectBox {

    /**
     * Returns a new builder on each call; nothing here calls build() on it, so configuring and
     * opening the store is left to the caller.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes are produced first and the EntityInfo objects are registered afterwards,
        // so the schema and the registrations come from two sources that list the same nine
        // entities in the same order.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each __INSTANCE supplies its entity's class, ids, properties, id getter and cursor
        // factory, as the getters of ReadEvent_ show.
        builder.entity(ACL_.__INSTANCE);
        builder.entity(ACLEntry_.__INSTANCE);
        builder.entity(Attendee_.__INSTANCE);
        builder.entity(Event_.__INSTANCE);
        builder.entity(EventAccess_.__INSTANCE);
        builder.entity(ReadEvent_.__INSTANCE);
        builder.entity(Sector_.__INSTANCE);
        builder.entity(Show_.__INSTANCE);
        builder.entity(Venue_.__INSTANCE);
        return builder;
    }

    /**
     * Allocates a fresh ModelBuilder per call, so repeated calls build identical bytes without
     * shared state.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Repeats Venue's entity pair; Venue has id 9, the highest of the entity ids 1 to 9
        // defined below.
        modelBuilder.lastEntityId(9, 5097705436963241143L);
        // Index ids run from 1 to 19 across the entities in build order: ACL 1-2, ACLEntry 3-5,
        // Attendee 6-13, Event 14, EventAccess 15-19. The pair 19 with its uid is the indexId of
        // EventAccess code.
        modelBuilder.lastIndexId(19, 6664996432048049867L);
        // Zero id and zero uid, because no entity below declares a relation.
        modelBuilder.lastRelationId(0, 0L);

        // Each call adds one entity to the shared modelBuilder and ends it with entityDone()
        // before the next call starts one.
        buildEntityACL(modelBuilder);
        buildEntityACLEntry(modelBuilder);
        buildEntityAttendee(modelBuilder);
        buildEntityEvent(modelBuilder);
        buildEntityEventAccess(modelBuilder);
        buildEntityReadEvent(modelBuilder);
        buildEntitySector(modelBuilder);
        buildEntityShow(modelBuilder);
        buildEntityVenue(modelBuilder);
        // Serializes everything accumulated above into the byte array that the BoxStoreBuilder
        // constructor takes.
        return modelBuilder.build();
    }

    /**
     * Defines ACL with five properties, two of them indexed: name and showId.
     */
    private static void buildEntityACL(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ACL");
        // lastPropertyId repeats the pair of the date property, which has the highest property id
        // (5) in this entity. Every buildEntity method below follows the same rule.
        entityBuilder.id(1, 6468401636147137190L).lastPropertyId(5, 1884583044652862541L);
        // Entity flag 1 is set on eight of the nine entities; only ReadEvent has no entity-level
        // flags call.
        entityBuilder.flags(1);
        // persistentId is the only ACL property with flag 1. Every other entity except ReadEvent
        // does the same with its persistentId, and ReadEvent sets flag 1 on id instead.
        entityBuilder.property("persistentId", 6 /*PropertyType.Long*/)
                .id(1, 3040502762096344879L).flags(1);
        // Every indexed String property in this model carries flags 2048 plus an indexId. The
        // indexId takes an id and uid pair, like entities and properties do.
        entityBuilder.property("name", 9 /*PropertyType.String*/)
                .id(2, 8201379771667017996L).flags(2048)
                .indexId(1, 6754129359782898400L);
        // flags 10 together with an indexId also marks showId in ACLEntry and EventAccess and
        // ticketId in EventAccess.
        entityBuilder.property("showId", 6 /*PropertyType.Long*/)
                .id(3, 485669376021487774L).flags(10)
                .indexId(2, 3849117002679840040L);
        entityBuilder.property("quantity", 5 /*PropertyType.Int*/)
                .id(4, 9005475888040088037L).flags(2);
        // ACL stores date with the Date type and no flags, whereas Attendee and EventAccess keep
        // their date as a Long.
        entityBuilder.property("date", 10 /*PropertyType.Date*/)
                .id(5, 1884583044652862541L);
        // entityDone() ends this entity on the shared modelBuilder; every buildEntity method
        // closes with it.
        entityBuilder.entityDone();
    }

    /**
     * Defines ACLEntry; its three indexed properties take index ids 3 to 5, continuing after ACL's
     * 1 and 2.
     */
    private static void buildEntityACLEntry(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ACLEntry");
        entityBuilder.id(2, 423030299270634650L).lastPropertyId(4, 7250175197419384899L);
        entityBuilder.flags(1);
        entityBuilder.property("persistentId", 6 /*PropertyType.Long*/)
                .id(1, 371014019592640891L).flags(1);
        entityBuilder.property("code", 9 /*PropertyType.String*/)
                .id(2, 261597839552262558L).flags(2048)
                .indexId(3, 376184899191682771L);
        // aclId is indexed with flags 8, not the 10 that the two showId Longs of ACL and ACLEntry
        // carry.
        entityBuilder.property("aclId", 6 /*PropertyType.Long*/)
                .id(3, 4664079870618763488L).flags(8)
                .indexId(4, 6734007427636818002L);
        entityBuilder.property("showId", 6 /*PropertyType.Long*/)
                .id(4, 7250175197419384899L).flags(10)
                .indexId(5, 2955148325890513270L);
        entityBuilder.entityDone();
    }

    /**
     * Defines Attendee with 28 properties and eight indexes: six on Strings and two on the Int
     * counters.
     */
    private static void buildEntityAttendee(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Attendee");
        // Property ids 1 to 28 run without gaps, so lastPropertyId repeats shopOrderId's pair.
        entityBuilder.id(3, 3528785450355462283L).lastPropertyId(28, 3536248965504327564L);
        entityBuilder.flags(1);
        entityBuilder.property("persistentId", 6 /*PropertyType.Long*/)
                .id(1, 908308059298261789L).flags(1);
        entityBuilder.property("ticketId", 9 /*PropertyType.String*/)
                .id(2, 1041314636902336830L).flags(2048)
                .indexId(6, 6860476124149392103L);
        entityBuilder.property("status", 5 /*PropertyType.Int*/)
                .id(3, 8610278670663308900L);
        // The two counters are Int properties indexed with flags 8. They take index ids 7 and 8,
        // between ticketId's 6 and sectorId's 9.
        entityBuilder.property("validCounter", 5 /*PropertyType.Int*/)
                .id(4, 5669943624053494743L).flags(8)
                .indexId(7, 2971217237576588961L);
        entityBuilder.property("usedCounter", 5 /*PropertyType.Int*/)
                .id(5, 9000528561410370500L).flags(8)
                .indexId(8, 6004907502477690660L);
        entityBuilder.property("sectorId", 9 /*PropertyType.String*/)
                .id(6, 6287617893996622714L).flags(2048)
                .indexId(9, 4987731855815018495L);
        entityBuilder.property("documentNumber", 9 /*PropertyType.String*/)
                .id(7, 1927606359623298475L).flags(2048)
                .indexId(10, 7618436284876929415L);
        entityBuilder.property("documentType", 9 /*PropertyType.String*/)
                .id(8, 5103434272214821955L);
        entityBuilder.property("lastName", 9 /*PropertyType.String*/)
                .id(9, 7015498364569712505L);
        entityBuilder.property("firstName", 9 /*PropertyType.String*/)
                .id(10, 6329757836509216243L);
        entityBuilder.property("fullName", 9 /*PropertyType.String*/)
                .id(11, 8690627494614995321L).flags(2048)
                .indexId(11, 1765330820120126207L);
        entityBuilder.property("sectorName", 9 /*PropertyType.String*/)
                .id(12, 9050433313023695019L);
        entityBuilder.property("code", 9 /*PropertyType.String*/)
                .id(13, 6340864338499424672L);
        entityBuilder.property("faceSource", 9 /*PropertyType.String*/)
                .id(14, 4042043337807885744L);
        entityBuilder.property("alias", 9 /*PropertyType.String*/)
                .id(15, 8224111421974040712L).flags(2048)
                .indexId(12, 3366353463633336771L);
        entityBuilder.property("deviceId", 9 /*PropertyType.String*/)
                .id(16, 9076975351185498535L);
        // Attendee's showId is a String and is indexed as one; every other showId in this model is
        // a Long.
        entityBuilder.property("showId", 9 /*PropertyType.String*/)
                .id(17, 910884712676209255L).flags(2048)
                .indexId(13, 2557712395773155872L);
        entityBuilder.property("gate", 9 /*PropertyType.String*/)
                .id(18, 5854972430861522364L);
        entityBuilder.property("ticketUUID", 9 /*PropertyType.String*/)
                .id(19, 2715657067684521992L);
        entityBuilder.property("localDate", 9 /*PropertyType.String*/)
                .id(20, 763573468812197369L);
        // date is a Long with flags 2, separate from the String property localDate just above.
        entityBuilder.property("date", 6 /*PropertyType.Long*/)
                .id(21, 8103006310879899376L).flags(2);
        entityBuilder.property("section", 9 /*PropertyType.String*/)
                .id(22, 6542855170164795451L);
        entityBuilder.property("seatRow", 9 /*PropertyType.String*/)
                .id(23, 5290746259172685865L);
        entityBuilder.property("seatColumn", 9 /*PropertyType.String*/)
                .id(24, 4295459252537316318L);
        entityBuilder.property("rateName", 9 /*PropertyType.String*/)
                .id(25, 6185005862497548278L);
        entityBuilder.property("user", 9 /*PropertyType.String*/)
                .id(26, 9170346570651608753L);
        entityBuilder.property("shopTicketId", 9 /*PropertyType.String*/)
                .id(27, 815109455918874314L);
        entityBuilder.property("shopOrderId", 9 /*PropertyType.String*/)
                .id(28, 3536248965504327564L);
        entityBuilder.entityDone();
    }

    /**
     * Defines Event: besides persistentId it has a Long id with flags 2 and an indexed name using
     * index id 14.
     */
    private static void buildEntityEvent(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Event");
        entityBuilder.id(4, 2856425327521937253L).lastPropertyId(7, 5477526526154977336L);
        entityBuilder.flags(1);
        entityBuilder.property("persistentId", 6 /*PropertyType.Long*/)
                .id(1, 4671904338212569559L).flags(1);
        entityBuilder.property("id", 6 /*PropertyType.Long*/)
                .id(2, 3279134229121868119L).flags(2);
        entityBuilder.property("name", 9 /*PropertyType.String*/)
                .id(3, 6468562138120366568L).flags(2048)
                .indexId(14, 4239386592774879752L);
        entityBuilder.property("description", 9 /*PropertyType.String*/)
                .id(4, 8653075281426946692L);
        entityBuilder.property("venue", 9 /*PropertyType.String*/)
                .id(5, 6658850747648250437L);
        entityBuilder.property("thumbImage", 9 /*PropertyType.String*/)
                .id(6, 1420518362511869868L);
        entityBuilder.property("image", 9 /*PropertyType.String*/)
                .id(7, 5477526526154977336L);
        entityBuilder.entityDone();
    }

    /**
     * Defines EventAccess, the largest entity with 32 properties. Five of them are indexed, using
     * index ids 15 to 19.
     */
    private static void buildEntityEventAccess(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("EventAccess");
        // lastPropertyId repeats shopOrderId's pair, property id 32.
        entityBuilder.id(5, 5870361821827103373L).lastPropertyId(32, 476350004676384342L);
        entityBuilder.flags(1);
        entityBuilder.property("persistentId", 6 /*PropertyType.Long*/)
                .id(1, 7475159564673292734L).flags(1);
        entityBuilder.property("localId", 9 /*PropertyType.String*/)
                .id(2, 5087808519022998145L).flags(2048)
                .indexId(15, 5094566356929657245L);
        entityBuilder.property("remoteId", 9 /*PropertyType.String*/)
                .id(3, 3240369155765490108L).flags(2048)
                .indexId(16, 6367073983955579835L);
        entityBuilder.property("type", 9 /*PropertyType.String*/)
                .id(4, 4691752331830090082L);
        // ticketId is an indexed Long here but an unindexed or String-typed property in Attendee
        // and ReadEvent.
        entityBuilder.property("ticketId", 6 /*PropertyType.Long*/)
                .id(5, 6606676904066085741L).flags(10)
                .indexId(17, 6962447305056358234L);
        entityBuilder.property("date", 6 /*PropertyType.Long*/)
                .id(6, 6355459750597539809L).flags(2);
        entityBuilder.property("sortId", 9 /*PropertyType.String*/)
                .id(7, 6452356875113516933L);
        entityBuilder.property("localDate", 9 /*PropertyType.String*/)
                .id(8, 3181798725298446072L);
        entityBuilder.property("value", 5 /*PropertyType.Int*/)
                .id(9, 2401782251340065959L).flags(2);
        entityBuilder.property("showId", 6 /*PropertyType.Long*/)
                .id(10, 8261948329077067980L).flags(10)
                .indexId(18, 8586682188155078887L);
        // This is the last index defined in build order, so its pair is the one lastIndexId in
        // getModel repeats.
        entityBuilder.property("code", 9 /*PropertyType.String*/)
                .id(11, 3799483222250509878L).flags(2048)
                .indexId(19, 6664996432048049867L);
        entityBuilder.property("sector", 9 /*PropertyType.String*/)
                .id(12, 9218031366258028661L);
        entityBuilder.property("sectorName", 9 /*PropertyType.String*/)
                .id(13, 507366870767463548L);
        entityBuilder.property("gate", 9 /*PropertyType.String*/)
                .id(14, 2214219734994024197L);
        // pendingSync is the only Bool property of EventAccess.
        entityBuilder.property("pendingSync", 1 /*PropertyType.Bool*/)
                .id(15, 2611097065738389778L).flags(2);
        entityBuilder.property("lastUpSync", 6 /*PropertyType.Long*/)
                .id(16, 6028177808761865624L).flags(2);
        entityBuilder.property("section", 9 /*PropertyType.String*/)
                .id(17, 845848033555117350L);
        entityBuilder.property("seatRow", 9 /*PropertyType.String*/)
                .id(18, 7978100141404039301L);
        entityBuilder.property("seatColumn", 9 /*PropertyType.String*/)
                .id(19, 2852665793139586612L);
        entityBuilder.property("rateName", 9 /*PropertyType.String*/)
                .id(20, 7058157016469780533L);
        entityBuilder.property("ticketUUID", 9 /*PropertyType.String*/)
                .id(21, 5188661378318266635L);
        entityBuilder.property("user", 9 /*PropertyType.String*/)
                .id(22, 5003138101858170503L);
        entityBuilder.property("documentNumber", 9 /*PropertyType.String*/)
                .id(23, 5811413102028344285L);
        entityBuilder.property("documentType", 9 /*PropertyType.String*/)
                .id(24, 9081837658352336251L);
        entityBuilder.property("lastName", 9 /*PropertyType.String*/)
                .id(25, 8240571301012799751L);
        entityBuilder.property("fullName", 9 /*PropertyType.String*/)
                .id(26, 3272585964178256638L);
        entityBuilder.property("firstName", 9 /*PropertyType.String*/)
                .id(27, 5440458253410893637L);
        entityBuilder.property("faceSource", 9 /*PropertyType.String*/)
                .id(28, 3361964440811305570L);
        entityBuilder.property("alias", 9 /*PropertyType.String*/)
                .id(29, 6357778351400435583L);
        entityBuilder.property("deviceId", 9 /*PropertyType.String*/)
                .id(30, 3356124584348817338L);
        entityBuilder.property("shopTicketId", 9 /*PropertyType.String*/)
                .id(31, 2519441501762383216L);
        entityBuilder.property("shopOrderId", 9 /*PropertyType.String*/)
                .id(32, 476350004676384342L);
        entityBuilder.entityDone();
    }

    /**
     * Defines ReadEvent, the only entity with no entity-level flags call and no persistentId. Its
     * id property carries flag 1 and is the property ReadEvent_.__ID_PROPERTY names.
     */
    private static void buildEntityReadEvent(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ReadEvent");
        // Entity id 6 and property ids 1 to 13 are the values ReadEvent_ hard-codes in __ENTITY_ID
        // and in the third argument of each Property.
        entityBuilder.id(6, 8617022913011276829L).lastPropertyId(13, 2161046489913652445L);
        entityBuilder.property("id", 6 /*PropertyType.Long*/)
                .id(1, 1520618872528175195L).flags(1);
        entityBuilder.property("eventId", 9 /*PropertyType.String*/)
                .id(2, 6026977383376362074L);
        // showId here is a Long with no flags and no index, unlike the indexed Long showId in ACL,
        // ACLEntry and EventAccess.
        entityBuilder.property("showId", 6 /*PropertyType.Long*/)
                .id(3, 7526052985254716748L);
        entityBuilder.property("code", 9 /*PropertyType.String*/)
                .id(4, 1382292865030936992L);
        entityBuilder.property("source", 9 /*PropertyType.String*/)
                .id(5, 6021375048692093549L);
        entityBuilder.property("gate", 9 /*PropertyType.String*/)
                .id(6, 5815608186545386348L);
        entityBuilder.property("device", 9 /*PropertyType.String*/)
                .id(7, 8216499964335243074L);
        // timestamp is stored as a String, not as a Date or Long property.
        entityBuilder.property("timestamp", 9 /*PropertyType.String*/)
                .id(8, 3953539338806639250L);
        entityBuilder.property("status", 9 /*PropertyType.String*/)
                .id(9, 3795973677405000818L);
        entityBuilder.property("scanType", 9 /*PropertyType.String*/)
                .id(10, 8293197551090604377L);
        entityBuilder.property("ticketId", 9 /*PropertyType.String*/)
                .id(11, 4620401495479040927L);
        // No ReadEvent property other than id carries flags, including this Bool and the Long
        // showId.
        entityBuilder.property("uploaded", 1 /*PropertyType.Bool*/)
                .id(12, 4668689884659265535L);
        entityBuilder.property("showToken", 9 /*PropertyType.String*/)
                .id(13, 2161046489913652445L);
        entityBuilder.entityDone();
    }

    /**
     * Defines Sector with five unindexed properties: a String id beside the Long persistentId,
     * plus showId and isSelected.
     */
    private static void buildEntitySector(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Sector");
        entityBuilder.id(7, 7044392440255791348L).lastPropertyId(5, 7315213765656303608L);
        entityBuilder.flags(1);
        entityBuilder.property("persistentId", 6 /*PropertyType.Long*/)
                .id(1, 5563376358419436518L).flags(1);
        entityBuilder.property("id", 9 /*PropertyType.String*/)
                .id(2, 2430318391759732513L);
        entityBuilder.property("name", 9 /*PropertyType.String*/)
                .id(3, 7789211506221051312L);
        // showId has flags 2 and no index. SectorCursor reads it as a nullable Long and writes 0
        // when it is null.
        entityBuilder.property("showId", 6 /*PropertyType.Long*/)
                .id(4, 433638997059389458L).flags(2);
        entityBuilder.property("isSelected", 1 /*PropertyType.Bool*/)
                .id(5, 7315213765656303608L);
        entityBuilder.entityDone();
    }

    /**
     * Defines Show with 23 properties and no index; startDate and endDate use the Date type.
     */
    private static void buildEntityShow(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Show");
        // lastPropertyId repeats associationVideo's pair, property id 23.
        entityBuilder.id(8, 8617876793046772889L).lastPropertyId(23, 6403354989238267133L);
        entityBuilder.flags(1);
        entityBuilder.property("persistentId", 6 /*PropertyType.Long*/)
                .id(1, 1065385571710979740L).flags(1);
        entityBuilder.property("id", 6 /*PropertyType.Long*/)
                .id(2, 3545004453304475797L).flags(2);
        entityBuilder.property("startDate", 10 /*PropertyType.Date*/)
                .id(3, 3112200368195240097L);
        entityBuilder.property("endDate", 10 /*PropertyType.Date*/)
                .id(4, 7259089750307013465L);
        entityBuilder.property("name", 9 /*PropertyType.String*/)
                .id(5, 9061823897623636630L);
        entityBuilder.property("lastUpdate", 6 /*PropertyType.Long*/)
                .id(6, 886182128034240572L).flags(2);
        entityBuilder.property("lastKey", 9 /*PropertyType.String*/)
                .id(7, 9013714844417854115L);
        entityBuilder.property("lastSortId", 9 /*PropertyType.String*/)
                .id(8, 8414887555415506910L);
        entityBuilder.property("eventId", 6 /*PropertyType.Long*/)
                .id(9, 4911868945707585329L).flags(2);
        entityBuilder.property("venueId", 6 /*PropertyType.Long*/)
                .id(10, 4883170679515649302L).flags(2);
        entityBuilder.property("eventName", 9 /*PropertyType.String*/)
                .id(11, 3955823526221849008L);
        entityBuilder.property("thumbImage", 9 /*PropertyType.String*/)
                .id(12, 3737019983796457016L);
        entityBuilder.property("image", 9 /*PropertyType.String*/)
                .id(13, 4977795816074752142L);
        entityBuilder.property("token", 9 /*PropertyType.String*/)
                .id(14, 4297253328296975352L);
        // serverOffset carries flags 2 like lastUpdate, while the later Long lastSync and the Bool
        // fields around it carry none.
        entityBuilder.property("serverOffset", 6 /*PropertyType.Long*/)
                .id(15, 4737749904482321413L).flags(2);
        entityBuilder.property("synchronizing", 1 /*PropertyType.Bool*/)
                .id(16, 6546661653079007094L);
        entityBuilder.property("isSynchronized", 1 /*PropertyType.Bool*/)
                .id(17, 9056249538706112610L);
        entityBuilder.property("lastSync", 6 /*PropertyType.Long*/)
                .id(18, 3698910807161182710L);
        entityBuilder.property("active", 1 /*PropertyType.Bool*/)
                .id(19, 4255829453746981067L);
        entityBuilder.property("removing", 1 /*PropertyType.Bool*/)
                .id(20, 5835848021791452472L);
        entityBuilder.property("identifier", 9 /*PropertyType.String*/)
                .id(21, 8992174894101368956L);
        entityBuilder.property("accessVideo", 9 /*PropertyType.String*/)
                .id(22, 1989384572721099353L);
        entityBuilder.property("associationVideo", 9 /*PropertyType.String*/)
                .id(23, 6403354989238267133L);
        entityBuilder.entityDone();
    }

    /**
     * Defines Venue. Its id 9 is the highest entity id, which is why lastEntityId in getModel
     * repeats this pair.
     */
    private static void buildEntityVenue(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Venue");
        entityBuilder.id(9, 5097705436963241143L).lastPropertyId(11, 1801165361716670103L);
        entityBuilder.flags(1);
        entityBuilder.property("persistentId", 6 /*PropertyType.Long*/)
                .id(1, 5102422902477590415L).flags(1);
        entityBuilder.property("id", 6 /*PropertyType.Long*/)
                .id(2, 4056560598275831994L).flags(2);
        entityBuilder.property("name", 9 /*PropertyType.String*/)
                .id(3, 2840510075942976589L);
        entityBuilder.property("description", 9 /*PropertyType.String*/)
                .id(4, 2851925794706024707L);
        entityBuilder.property("city", 9 /*PropertyType.String*/)
                .id(5, 6760233311629710494L);
        entityBuilder.property("country", 9 /*PropertyType.String*/)
                .id(6, 8358987388555945326L);
        // latitude and longitude are the only Double properties in the model, both with flags 2.
        entityBuilder.property("latitude", 8 /*PropertyType.Double*/)
                .id(7, 269837499475172757L).flags(2);
        entityBuilder.property("longitude", 8 /*PropertyType.Double*/)
                .id(8, 3021935259445100510L).flags(2);
        entityBuilder.property("province", 9 /*PropertyType.String*/)
                .id(9, 6161922309076169306L);
        entityBuilder.property("street", 9 /*PropertyType.String*/)
                .id(10, 3397532199992642543L);
        entityBuilder.property("streetNumber", 9 /*PropertyType.String*/)
                .id(11, 1801165361716670103L);
        entityBuilder.entityDone();
    }
}
