/*
 * Describes the PurchasedLeitnerCategory schema to ObjectBox: entity ID 16, its names, five
 * Property entries, the id property, the cursor factory and an id getter.
 * PurchasedLeitnerCategoryCursor takes each Property's id from here when it tags stored values.
 * __INSTANCE is declared before the Property fields, so they receive a non-null entity info during
 * static initialisation.
 */
package com.lorrolin.studyroom.Model.leitner;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PurchasedLeitnerCategory". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PurchasedLeitnerCategory_ implements EntityInfo<PurchasedLeitnerCategory> {

    public static final String __DB_NAME = "PurchasedLeitnerCategory";
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "PurchasedLeitnerCategory";
    public static final Class<PurchasedLeitnerCategory> __ENTITY_CLASS = PurchasedLeitnerCategory.class;
    public static final CursorFactory<PurchasedLeitnerCategory> __CURSOR_FACTORY = new PurchasedLeitnerCategoryCursor.Factory();
    static final PurchasedLeitnerCategoryIdGetter __ID_GETTER = new PurchasedLeitnerCategoryIdGetter();
    public static final PurchasedLeitnerCategory_ __INSTANCE = new PurchasedLeitnerCategory_();
    /**
     * Here the id property comes last (ordinal 4), not first as in LeitnerCategory_. The ordinals
     * still set the order of __ALL_PROPERTIES.
     */
    public static final Property<PurchasedLeitnerCategory> hidden = new Property<>(__INSTANCE, 0, 1, boolean.class, "hidden");
    /**
     * Ordinal 1 with property ID 5. The cursor tags leitnerCategoryId values with 5.
     */
    public static final Property<PurchasedLeitnerCategory> leitnerCategoryId = new Property<>(__INSTANCE, 1, 5, long.class, "leitnerCategoryId");
    public static final Property<PurchasedLeitnerCategory> purchasedAt = new Property<>(__INSTANCE, 2, 2, String.class, "purchasedAt");
    public static final Property<PurchasedLeitnerCategory> refreshedAt = new Property<>(__INSTANCE, 3, 3, String.class, "refreshedAt");
    /**
     * true marks this as the id property; __ID_PROPERTY points to it.
     */
    public static final Property<PurchasedLeitnerCategory> id = new Property<>(__INSTANCE, 4, 4, long.class, "id", true, "id");

    @SuppressWarnings("unchecked")
    public static final Property<PurchasedLeitnerCategory>[] __ALL_PROPERTIES = new Property[]{
            hidden,
            leitnerCategoryId,
            purchasedAt,
            refreshedAt,
            id
    };

    @SuppressWarnings("unchecked")
    public static final Property<PurchasedLeitnerCategory> __ID_PROPERTY = id;

    @Override
    public Class<PurchasedLeitnerCategory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Repeats __ENTITY_NAME; both must stay equal.
        return "PurchasedLeitnerCategory";
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID; both must stay equal.
        return 16;
    }

    @Override
    public CursorFactory<PurchasedLeitnerCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<PurchasedLeitnerCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<PurchasedLeitnerCategory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<PurchasedLeitnerCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "PurchasedLeitnerCategory";
    }


    /**
     * Goes through the getter because the entity's id field is private, unlike
     * LeitnerCategoryIdGetter, which reads the field directly.
     */
    static final class PurchasedLeitnerCategoryIdGetter implements IdGetter<PurchasedLeitnerCategory> {
        @Override
        public long getId(PurchasedLeitnerCategory object) {
            return object.getId();
        }
    }

}
