/*
 * Describes the Advice entity to ObjectBox: its names, entity id, class, id getter, cursor factory
 * and Property objects. The Property constants serve both the store's metadata methods and query
 * building, e.g. ordering or filtering by Advice_.showDate. AdviceCursor reads the property ids
 * from here when it writes, so the id declared for each property is what ties a field to its
 * stored column.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Advice". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Advice_ implements EntityInfo<Advice> {

    public static final String __ENTITY_NAME = "Advice";
    public static final String __DB_NAME = "Advice";
    public static final int __ENTITY_ID = 4;
    public static final Class<Advice> __ENTITY_CLASS = Advice.class;
    public static final CursorFactory<Advice> __CURSOR_FACTORY = new AdviceCursor.Factory();
    static final AdviceIdGetter __ID_GETTER = new AdviceIdGetter();
    /**
     * Declared after the factory and id getter and before the Property fields, which pass
     * __INSTANCE to their constructors. Static fields initialise in textual order, so moving this
     * below them would hand each Property a null entity.
     */
    public static final Advice_ __INSTANCE = new Advice_();
    /**
     * Arguments are entity, position in __ALL_PROPERTIES, property id, type and name; the id
     * property also carries true and its database name. Position and id differ, e.g. showPomoCount
     * is position 7 but id 4.
     */
    public static final Property<Advice> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Advice> text = new Property<>(__INSTANCE, 1, 2, String.class, "text");
    public static final Property<Advice> showDate = new Property<>(__INSTANCE, 2, 3, long.class, "showDate");
    public static final Property<Advice> isShown = new Property<>(__INSTANCE, 3, 5, boolean.class, "isShown");
    public static final Property<Advice> urgent = new Property<>(__INSTANCE, 4, 6, boolean.class, "urgent");
    public static final Property<Advice> durationDays = new Property<>(__INSTANCE, 5, 8, int.class, "durationDays");
    public static final Property<Advice> expireDate = new Property<>(__INSTANCE, 6, 9, long.class, "expireDate");
    public static final Property<Advice> showPomoCount = new Property<>(__INSTANCE, 7, 4, int.class, "showPomoCount");

    public static final Property<Advice>[] __ALL_PROPERTIES = new Property[]{
            id,
            text,
            showDate,
            isShown,
            urgent,
            durationDays,
            expireDate,
            showPomoCount
    };
    public static final Property<Advice> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Advice> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Advice>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Advice> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Advice> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Advice> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public id field, which stays 0 until AdviceCursor.put writes the assigned id back.
     */
    static final class AdviceIdGetter implements IdGetter<Advice> {
        @Override
        public long getId(Advice object) {
            return object.id;
        }
    }
}
