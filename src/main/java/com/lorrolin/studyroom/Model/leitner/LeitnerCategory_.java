/*
 * Describes the LeitnerCategory schema to ObjectBox: entity ID 15, its names, one Property per
 * stored field, the id property, the cursor factory and the id getter. LeitnerCategoryCursor reads
 * each Property's id from here to tag the values it writes, so a property ID changed here changes
 * how put labels that field. Because static fields are initialised in textual order, __INSTANCE is
 * created before the Property fields that reference it.
 */
package com.lorrolin.studyroom.Model.leitner;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LeitnerCategory". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LeitnerCategory_ implements EntityInfo<LeitnerCategory> {

    public static final String __DB_NAME = "LeitnerCategory";
    /**
     * Must equal the literal that getEntityId returns.
     */
    public static final int __ENTITY_ID = 15;
    public static final String __ENTITY_NAME = "LeitnerCategory";
    public static final Class<LeitnerCategory> __ENTITY_CLASS = LeitnerCategory.class;
    /**
     * Created during class initialisation, so LeitnerCategoryCursor is reachable through the
     * schema as soon as this class loads.
     */
    public static final CursorFactory<LeitnerCategory> __CURSOR_FACTORY = new LeitnerCategoryCursor.Factory();
    static final LeitnerCategoryIdGetter __ID_GETTER = new LeitnerCategoryIdGetter();
    public static final LeitnerCategory_ __INSTANCE = new LeitnerCategory_();
    /**
     * The arguments are the entity info, the ordinal, the property ID, the type and the name. The
     * extra true marks this as the id property, stored under the name "id".
     */
    public static final Property<LeitnerCategory> id = new Property<>(__INSTANCE, 0, 9, long.class, "id", true, "id");
    /**
     * The ordinal and the property ID can differ: priceUnit is ordinal 1 with ID 1, while
     * discountedPrice below is ordinal 3 with ID 4.
     */
    public static final Property<LeitnerCategory> priceUnit = new Property<>(__INSTANCE, 1, 1, int.class, "priceUnit");
    public static final Property<LeitnerCategory> createdAt = new Property<>(__INSTANCE, 2, 2, String.class, "createdAt");
    public static final Property<LeitnerCategory> discountedPrice = new Property<>(__INSTANCE, 3, 4, int.class, "discountedPrice");
    public static final Property<LeitnerCategory> price = new Property<>(__INSTANCE, 4, 5, int.class, "price");
    public static final Property<LeitnerCategory> countryCode = new Property<>(__INSTANCE, 5, 6, String.class, "countryCode");
    public static final Property<LeitnerCategory> description = new Property<>(__INSTANCE, 6, 7, String.class, "description");
    /**
     * Example: collection has ordinal 7 but property ID 18, so LeitnerCategoryCursor's
     * __ID_collection is 18.
     */
    public static final Property<LeitnerCategory> collection = new Property<>(__INSTANCE, 7, 18, String.class, "collection");
    public static final Property<LeitnerCategory> refreshedAt = new Property<>(__INSTANCE, 8, 8, String.class, "refreshedAt");
    public static final Property<LeitnerCategory> title = new Property<>(__INSTANCE, 9, 10, String.class, "title");
    public static final Property<LeitnerCategory> image = new Property<>(__INSTANCE, 10, 11, String.class, "image");
    public static final Property<LeitnerCategory> leitnerCategoryShortcutId = new Property<>(__INSTANCE, 11, 12, long.class, "leitnerCategoryShortcutId");
    public static final Property<LeitnerCategory> rate = new Property<>(__INSTANCE, 12, 17, float.class, "rate");
    /**
     * Declares NullToEmptyStringConverter with a String database type. This matches the converter
     * that LeitnerCategoryCursor applies to this field.
     */
    public static final Property<LeitnerCategory> dailyNewCards2 = new Property<>(__INSTANCE, 13, 14, String.class, "dailyNewCards2", false, "dailyNewCards2", NullToEmptyStringConverter.class, String.class);
    public static final Property<LeitnerCategory> lastDateMsReviewed = new Property<>(__INSTANCE, 14, 15, long.class, "lastDateMsReviewed");
    public static final Property<LeitnerCategory> newCardsReviewedToday = new Property<>(__INSTANCE, 15, 16, int.class, "newCardsReviewedToday");

    /**
     * The array follows ordinal order 0 to 15. A new Property must be added here in its ordinal
     * position as well as declared above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LeitnerCategory>[] __ALL_PROPERTIES = new Property[]{
            id,
            priceUnit,
            createdAt,
            discountedPrice,
            price,
            countryCode,
            description,
            collection,
            refreshedAt,
            title,
            image,
            leitnerCategoryShortcutId,
            rate,
            dailyNewCards2,
            lastDateMsReviewed,
            newCardsReviewedToday
    };

    @SuppressWarnings("unchecked")
    public static final Property<LeitnerCategory> __ID_PROPERTY = id;

    @Override
    public Class<LeitnerCategory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Repeats __ENTITY_NAME as a literal; both must stay equal.
        return "LeitnerCategory";
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID as a literal; both must stay equal.
        return 15;
    }

    @Override
    public CursorFactory<LeitnerCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<LeitnerCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<LeitnerCategory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<LeitnerCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        // Repeats __DB_NAME; here the database name equals the entity name.
        return "LeitnerCategory";
    }


    /**
     * Reads the public id field directly. LeitnerCategoryCursor.getId and put both depend on that
     * field.
     */
    static final class LeitnerCategoryIdGetter implements IdGetter<LeitnerCategory> {
        @Override
        public long getId(LeitnerCategory object) {
            return object.id;
        }
    }

}
