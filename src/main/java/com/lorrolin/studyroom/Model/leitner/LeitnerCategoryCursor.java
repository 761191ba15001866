/*
 * Stores LeitnerCategory objects in an ObjectBox database by mapping their fields to the property
 * IDs declared in LeitnerCategory_. put sends the fields in three native collect calls, always in
 * the same order: first two batches of four strings each, then one batch of numbers that also
 * carries the entity id and completes the write. A null string is sent with property ID 0, so the
 * store skips it. The id that the final call returns is written back into the entity. Factory lets
 * the store build a cursor for each transaction.
 */
package com.lorrolin.studyroom.Model.leitner;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;

/**
 * Active entity cursor class.
 */
public final class LeitnerCategoryCursor extends Cursor<LeitnerCategory> {
    /**
     * Used only for dailyNewCards2, and only when that value is non-null, because of the __id14
     * check below.
     */
    private final NullToEmptyStringConverter dailyNewCards2Converter = new NullToEmptyStringConverter();

    /**
     * Shared with LeitnerCategory_; it reads the entity's public id field directly.
     */
    private static final LeitnerCategory_.LeitnerCategoryIdGetter ID_GETTER = LeitnerCategory_.__ID_GETTER;

    // Property IDs; 0 is passed instead to skip putting a null value.
    private final static int __ID_priceUnit = LeitnerCategory_.priceUnit.id;
    private final static int __ID_createdAt = LeitnerCategory_.createdAt.id;
    private final static int __ID_discountedPrice = LeitnerCategory_.discountedPrice.id;
    private final static int __ID_price = LeitnerCategory_.price.id;
    private final static int __ID_countryCode = LeitnerCategory_.countryCode.id;
    private final static int __ID_description = LeitnerCategory_.description.id;
    private final static int __ID_collection = LeitnerCategory_.collection.id;
    private final static int __ID_refreshedAt = LeitnerCategory_.refreshedAt.id;
    private final static int __ID_title = LeitnerCategory_.title.id;
    private final static int __ID_image = LeitnerCategory_.image.id;
    private final static int __ID_leitnerCategoryShortcutId = LeitnerCategory_.leitnerCategoryShortcutId.id;
    private final static int __ID_rate = LeitnerCategory_.rate.id;
    private final static int __ID_dailyNewCards2 = LeitnerCategory_.dailyNewCards2.id;
    private final static int __ID_lastDateMsReviewed = LeitnerCategory_.lastDateMsReviewed.id;
    private final static int __ID_newCardsReviewedToday = LeitnerCategory_.newCardsReviewedToday.id;

    public LeitnerCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LeitnerCategory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LeitnerCategory entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     */
    @Override
    public final long put(LeitnerCategory entity) {
        String createdAt = entity.getCreatedAt();
        // Example: if createdAt is null, __id3 becomes 0 and collect ignores the (0, null) pair,
        // so no value is written for that property.
        int __id3 = createdAt != null ? __ID_createdAt : 0;
        String countryCode = entity.getCountryCode();
        int __id5 = countryCode != null ? __ID_countryCode : 0;
        String description = entity.getDescription();
        int __id6 = description != null ? __ID_description : 0;
        String collection = entity.getCollection();
        int __id7 = collection != null ? __ID_collection : 0;

        // PUT_FLAG_FIRST starts a multi-call put. The id argument is 0 here because the entity's
        // id is passed only in the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, createdAt, __id5, countryCode, __id6, description, __id7, collection);

        String refreshedAt = entity.getRefreshedAt();
        int __id8 = refreshedAt != null ? __ID_refreshedAt : 0;
        String title = entity.getTitle();
        int __id9 = title != null ? __ID_title : 0;
        String image = entity.getImage();
        int __id10 = image != null ? __ID_image : 0;
        String dailyNewCards2 = entity.getDailyNewCards2();
        int __id14 = dailyNewCards2 != null ? __ID_dailyNewCards2 : 0;
        // The converter is called only for a non-null value, so it never receives null here.
        String dailyNewCards2String2 = __id14 != 0 ? dailyNewCards2Converter.convertToDatabaseValue(dailyNewCards2) : null;

        // Flags 0 make this a middle call, neither the start nor the end of the put. It must come
        // after the FIRST call and before the COMPLETE call.
        collect400000(cursor, 0, 0,
                __id8, refreshedAt, __id9, title, __id10, image, __id14, dailyNewCards2String2);

        // PUT_FLAG_COMPLETE ends the put begun above and returns the stored id. All string slots
        // are unused (0, null). The seven numeric fields fill the long, int and float slots, and
        // the last pair (0, 0) is unused.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_leitnerCategoryShortcutId, entity.getLeitnerCategoryShortcutId(), __ID_lastDateMsReviewed, entity.getLastDateMsReviewed(), __ID_priceUnit, entity.getPriceUnit(), __ID_discountedPrice, entity.getDiscountedPrice(),
                __ID_price, entity.getPrice(), __ID_newCardsReviewedToday, entity.getNewCardsReviewedToday(), __ID_rate, entity.getRate(), 0, 0);
        // Writing the id back lets later calls on this same object use the stored id.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Instantiated once as LeitnerCategory_.__CURSOR_FACTORY, which hands the store a way to
     * create this cursor class.
     */
    static final class Factory implements CursorFactory<LeitnerCategory> {
        @Override
        public Cursor<LeitnerCategory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LeitnerCategoryCursor(tx, cursor, boxStore);
        }
    }
}
