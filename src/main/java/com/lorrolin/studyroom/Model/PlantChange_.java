/*
 * Describes the PlantChange entity to ObjectBox: its name and entity id, its class, a cursor
 * factory, an id getter and one Property per stored field. Queries use the static Property fields
 * as conditions. The EntityInfo getters return these same static objects, so every call gets a
 * shared singleton rather than a fresh copy. Each Property pairs an ordinal, which matches its
 * index in __ALL_PROPERTIES, with a model property id. The ids 1 to 16 are each used once, but in
 * a different order from the ordinals.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PlantChange". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PlantChange_ implements EntityInfo<PlantChange> {

    public static final String __ENTITY_NAME = "PlantChange";
    public static final String __DB_NAME = "PlantChange";
    public static final int __ENTITY_ID = 7;

    public static final Class<PlantChange> __ENTITY_CLASS = PlantChange.class;

    public static final CursorFactory<PlantChange> __CURSOR_FACTORY = new PlantChangeCursor.Factory();
    static final PlantChangeIdGetter __ID_GETTER = new PlantChangeIdGetter();

    /**
     * Created before the Property fields because static fields initialize in textual order;
     * declared after them, each Property would receive a null entity info as its owner.
     */
    public static final PlantChange_ __INSTANCE = new PlantChange_();

    /**
     * Arguments are ordinal 0, property id 1, type and name; the trailing true marks this as the
     * id property, which is also exposed as __ID_PROPERTY.
     */
    public static final Property<PlantChange> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<PlantChange> globalId = new Property<>(__INSTANCE, 1, 2, String.class, "globalId");

    public static final Property<PlantChange> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    /**
     * gainedCoin has ordinal 3 but property id 8: the ordinal follows this declaration order,
     * while the id is the number a cursor addresses the value by, so the two need not agree.
     */
    public static final Property<PlantChange> gainedCoin = new Property<>(__INSTANCE, 3, 8, int.class, "gainedCoin");

    public static final Property<PlantChange> gainedCoinDec = new Property<>(__INSTANCE, 4, 11, float.class, "gainedCoinDec");

    public static final Property<PlantChange> isDecimal = new Property<>(__INSTANCE, 5, 12, boolean.class, "isDecimal");

    public static final Property<PlantChange> gainedScore = new Property<>(__INSTANCE, 6, 4, float.class, "gainedScore");

    public static final Property<PlantChange> totalScore = new Property<>(__INSTANCE, 7, 5, float.class, "totalScore");

    public static final Property<PlantChange> dateMs = new Property<>(__INSTANCE, 8, 6, long.class, "dateMs");

    public static final Property<PlantChange> vipEndDateMs = new Property<>(__INSTANCE, 9, 16, long.class, "vipEndDateMs");

    public static final Property<PlantChange> priceIfPurchased = new Property<>(__INSTANCE, 10, 13, float.class, "priceIfPurchased");

    public static final Property<PlantChange> priceUnitIfPurchased = new Property<>(__INSTANCE, 11, 14, int.class, "priceUnitIfPurchased");

    public static final Property<PlantChange> priceUnitStrIfPurchased = new Property<>(__INSTANCE, 12, 15, String.class, "priceUnitStrIfPurchased");

    public static final Property<PlantChange> scoreType = new Property<>(__INSTANCE, 13, 7, int.class, "scoreType");

    public static final Property<PlantChange> extra = new Property<>(__INSTANCE, 14, 9, String.class, "extra");

    public static final Property<PlantChange> savedAt = new Property<>(__INSTANCE, 15, 10, String.class, "savedAt");

    /**
     * Built after all the Property fields so that none of them is still null here; the order
     * matches each Property's ordinal, from id at 0 to savedAt at 15.
     */
    public static final Property<PlantChange>[] __ALL_PROPERTIES = new Property[]{
        id,
        globalId,
        title,
        gainedCoin,
        gainedCoinDec,
        isDecimal,
        gainedScore,
        totalScore,
        dateMs,
        vipEndDateMs,
        priceIfPurchased,
        priceUnitIfPurchased,
        priceUnitStrIfPurchased,
        scoreType,
        extra,
        savedAt
    };

    public static final Property<PlantChange> __ID_PROPERTY = id;

    @Override
    public Property<PlantChange>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PlantChange> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<PlantChange> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<PlantChange> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<PlantChange> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Internal use only: Helper to get the ID property, the only properties needed for IDs (like get and put).
     */
    static final class PlantChangeIdGetter implements IdGetter<PlantChange> {
        @Override
        public long getId(PlantChange object) {
            // Reads the public id field directly rather than through a getter.
            return object.id;
        }
    }
}
