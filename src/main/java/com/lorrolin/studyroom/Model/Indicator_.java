/*
 * Describes the Indicator entity to ObjectBox: its database and entity names, entity id, the
 * fourteen properties with their types and ids, the id property, the cursor factory and an id
 * reader. IndicatorCursor takes its property ids from these Property constants, and the library
 * calls the getters to learn the entity's layout.
 */
package com.lorrolin.studyroom.Model;

public final class Indicator_ implements io.objectbox.EntityInfo<Indicator> {

    public static final String __DB_NAME = "Indicator";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "Indicator";
    public static final Class<Indicator> __ENTITY_CLASS = Indicator.class;
    public static final io.objectbox.internal.CursorFactory<Indicator> __CURSOR_FACTORY = new IndicatorCursor.Factory();
    static final IndicatorIdGetter __ID_GETTER = new IndicatorIdGetter();
    /**
     * Must stay above the Property fields: static fields initialize in textual order and each
     * Property receives __INSTANCE, so moved below them they would get null.
     */
    public static final Indicator_ __INSTANCE = new Indicator_();
    /**
     * Arguments are the entity info, the ordinal in __ALL_PROPERTIES, the property id, the Java
     * type and the name; the extra true and "id" mark this as the id property and give its
     * database name.
     */
    public static final io.objectbox.Property<Indicator> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<Indicator> globalId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "globalId");
    public static final io.objectbox.Property<Indicator> isSynced = new io.objectbox.Property<>(__INSTANCE, 2, 3, boolean.class, "isSynced");
    public static final io.objectbox.Property<Indicator> title = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "title");
    /**
     * Property ids do not follow field order: titleHashCode has ordinal 4 but id 14, and
     * normalizedValue ordinal 5 but id 13. IndicatorCursor uses the id, so changing one here
     * changes which stored property the value goes to.
     */
    public static final io.objectbox.Property<Indicator> titleHashCode = new io.objectbox.Property<>(__INSTANCE, 4, 14, int.class, "titleHashCode");
    public static final io.objectbox.Property<Indicator> normalizedValue = new io.objectbox.Property<>(__INSTANCE, 5, 13, float.class, "normalizedValue");
    public static final io.objectbox.Property<Indicator> value = new io.objectbox.Property<>(__INSTANCE, 6, 5, float.class, "value");
    public static final io.objectbox.Property<Indicator> max = new io.objectbox.Property<>(__INSTANCE, 7, 6, float.class, "max");
    public static final io.objectbox.Property<Indicator> pomoSubjectId = new io.objectbox.Property<>(__INSTANCE, 8, 11, long.class, "pomoSubjectId");
    public static final io.objectbox.Property<Indicator> dateTime = new io.objectbox.Property<>(__INSTANCE, 9, 8, long.class, "dateTime");
    public static final io.objectbox.Property<Indicator> gregDate = new io.objectbox.Property<>(__INSTANCE, 10, 9, String.class, "gregDate");
    public static final io.objectbox.Property<Indicator> uniqueTitleHashCode = new io.objectbox.Property<>(__INSTANCE, 11, 15, int.class, "uniqueTitleHashCode");
    public static final io.objectbox.Property<Indicator> activityType = new io.objectbox.Property<>(__INSTANCE, 12, 10, int.class, "activityType");
    public static final io.objectbox.Property<Indicator> indicatorTypeId = new io.objectbox.Property<>(__INSTANCE, 13, 12, long.class, "indicatorTypeId");
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<Indicator>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            globalId,
            isSynced,
            title,
            titleHashCode,
            normalizedValue,
            value,
            max,
            pomoSubjectId,
            dateTime,
            gregDate,
            uniqueTitleHashCode,
            activityType,
            indicatorTypeId
    };
    public static final io.objectbox.Property<Indicator> __ID_PROPERTY = id;

    @Override
    public io.objectbox.Property<Indicator>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Indicator> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.CursorFactory<Indicator> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Indicator> getIdGetter() {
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
    public Class<Indicator> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Reads the public id field directly, which lets the library tell an unsaved Indicator, with
     * id 0, from a stored one.
     */
    static final class IndicatorIdGetter implements io.objectbox.internal.IdGetter<Indicator> {
        public long getId(Indicator object) {
            return object.id;
        }
    }
}
