/*
 * Describes the PlanDaily entity to ObjectBox: one Property per stored field, the entity's name
 * and id, the cursor factory used to write it, and the getter that reads its id field. The static
 * fields build the shared __INSTANCE first, and each Property then points back to it. The static
 * block gathers all fourteen properties into __ALL_PROPERTIES and marks id as the id property, and
 * every EntityInfo method returns one of these fixed values. Queries can use the Property
 * constants, and PlanDailyCursor copies their ids when writing.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PlanDaily". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PlanDaily_ implements EntityInfo<PlanDaily> {

    /**
     * Filled in by the static block only after every Property field exists; getAllProperties
     * returns this same array, so all callers share one instance.
     */
    public static final io.objectbox.Property<PlanDaily>[] __ALL_PROPERTIES;

    public static final String __DB_NAME = "PlanDaily";

    public static final int __ENTITY_ID = 28;

    public static final String __ENTITY_NAME = "PlanDaily";

    public static final Class<PlanDaily> __ENTITY_CLASS = PlanDaily.class;

    /**
     * Creates PlanDailyCursor instances for this entity whenever the store asks for a cursor.
     */
    public static final CursorFactory<PlanDaily> __CURSOR_FACTORY = new PlanDailyCursor.Factory();

    static final PlanDailyIdGetter __ID_GETTER = new PlanDailyIdGetter();

    /**
     * Must stay above the Property fields. Each Property is built with __INSTANCE, and static
     * fields initialize in declaration order, so moving this line below them would hand them null.
     */
    public static final PlanDaily_ __INSTANCE = new PlanDaily_();

    /**
     * The arguments are the owning entity, the position in __ALL_PROPERTIES, the property id the
     * cursor writes under, the Java type and the name; the extra true and name mark this as the id
     * property.
     */
    public static final io.objectbox.Property<PlanDaily> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final io.objectbox.Property<PlanDaily> globalId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "globalId");

    public static final io.objectbox.Property<PlanDaily> title = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "title");

    public static final io.objectbox.Property<PlanDaily> target = new io.objectbox.Property<>(__INSTANCE, 3, 4, int.class, "target");

    public static final io.objectbox.Property<PlanDaily> minuteUnit = new io.objectbox.Property<>(__INSTANCE, 4, 5, boolean.class, "minuteUnit");

    public static final io.objectbox.Property<PlanDaily> isDeleted = new io.objectbox.Property<>(__INSTANCE, 5, 6, boolean.class, "isDeleted");

    public static final io.objectbox.Property<PlanDaily> day1 = new io.objectbox.Property<>(__INSTANCE, 6, 8, boolean.class, "day1");

    public static final io.objectbox.Property<PlanDaily> day2 = new io.objectbox.Property<>(__INSTANCE, 7, 9, boolean.class, "day2");

    public static final io.objectbox.Property<PlanDaily> day3 = new io.objectbox.Property<>(__INSTANCE, 8, 10, boolean.class, "day3");

    public static final io.objectbox.Property<PlanDaily> day4 = new io.objectbox.Property<>(__INSTANCE, 9, 11, boolean.class, "day4");

    public static final io.objectbox.Property<PlanDaily> day5 = new io.objectbox.Property<>(__INSTANCE, 10, 12, boolean.class, "day5");

    public static final io.objectbox.Property<PlanDaily> day6 = new io.objectbox.Property<>(__INSTANCE, 11, 13, boolean.class, "day6");

    public static final io.objectbox.Property<PlanDaily> day7 = new io.objectbox.Property<>(__INSTANCE, 12, 14, boolean.class, "day7");

    /**
     * Position and property id differ here: createDate is last at position 13 but writes under
     * property id 7, so when adding fields the two numbers must be chosen separately.
     */
    public static final io.objectbox.Property<PlanDaily> createDate = new io.objectbox.Property<>(__INSTANCE, 13, 7, long.class, "createDate");

    static final class PlanDailyIdGetter implements IdGetter<PlanDaily> {
        @Override
        public long getId(PlanDaily object) {
            // Reads the public id field directly; PlanDailyCursor.getId goes through this getter.
            return object.id;
        }
    }

    static {
        // The array order matches each Property's position argument, 0 through 13, so an index
        // into the array equals that position.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                globalId,
                title,
                target,
                minuteUnit,
                isDeleted,
                day1,
                day2,
                day3,
                day4,
                day5,
                day6,
                day7,
                createDate
        };
        // Only assignment of the blank final declared at the end of the class; getIdProperty
        // returns it.
        __ID_PROPERTY = id;
    }

    @Override
    public io.objectbox.Property<PlanDaily>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<PlanDaily> getIdProperty() {
        return __ID_PROPERTY;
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
    public Class<PlanDaily> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<PlanDaily> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<PlanDaily> getIdGetter() {
        return __ID_GETTER;
    }

    public final static io.objectbox.Property<PlanDaily> __ID_PROPERTY;

}
