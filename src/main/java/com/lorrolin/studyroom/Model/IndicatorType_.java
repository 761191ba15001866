/*
 * Describes the IndicatorType entity to ObjectBox: its names, entity id, properties, id property,
 * cursor factory and how to read an object's id. IndicatorTypeCursor takes its property ids from
 * the Property constants, and the getters hand these static values to the library.
 */
package com.lorrolin.studyroom.Model;

public final class IndicatorType_ implements io.objectbox.EntityInfo<IndicatorType> {

    public static final String __DB_NAME = "IndicatorType";
    public static final int __ENTITY_ID = 23;
    public static final String __ENTITY_NAME = "IndicatorType";
    public static final Class<IndicatorType> __ENTITY_CLASS = IndicatorType.class;
    public static final io.objectbox.internal.CursorFactory<IndicatorType> __CURSOR_FACTORY = new IndicatorTypeCursor.Factory();
    static final IndicatorTypeIdGetter __ID_GETTER = new IndicatorTypeIdGetter();
    /**
     * Must stay above the Property fields: static fields initialize in textual order and each
     * Property receives __INSTANCE, so moved below them they would get null.
     */
    public static final IndicatorType_ __INSTANCE = new IndicatorType_();
    /**
     * Arguments are the entity info, the ordinal in __ALL_PROPERTIES, the property id, the Java
     * type and the name; the extra true and "id" mark this as the id property and give its
     * database name.
     */
    public static final io.objectbox.Property<IndicatorType> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<IndicatorType> title = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "title");
    public static final io.objectbox.Property<IndicatorType> activityType = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "activityType");
    public static final io.objectbox.Property<IndicatorType> suggestedMaxValue = new io.objectbox.Property<>(__INSTANCE, 3, 4, int.class, "suggestedMaxValue");
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<IndicatorType>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            title,
            activityType,
            suggestedMaxValue
    };
    public static final io.objectbox.Property<IndicatorType> __ID_PROPERTY = id;

    @Override
    public io.objectbox.Property<IndicatorType>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<IndicatorType> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.CursorFactory<IndicatorType> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.internal.IdGetter<IndicatorType> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    public Class<IndicatorType> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Reads the public id field directly, which lets the library tell an unsaved object, with id
     * 0, from a stored one.
     */
    static final class IndicatorTypeIdGetter implements io.objectbox.internal.IdGetter<IndicatorType> {
        public long getId(IndicatorType object) {
            return object.id;
        }
    }
}
