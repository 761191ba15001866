/*
 * Describes the Plan entity to ObjectBox with seven Property constants, the entity's name and id,
 * a PlanCursor factory and an id getter, all held in static fields. __INSTANCE is created before
 * the properties that point to it. The static block gathers them into __ALL_PROPERTIES in position
 * order and marks id as the id property, and each EntityInfo method simply returns one of these
 * values. Queries can name Plan fields through these constants.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Plan". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Plan_ implements EntityInfo<Plan> {

    public static final io.objectbox.Property<Plan>[] __ALL_PROPERTIES;

    public static final String __DB_NAME = "Plan";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "Plan";

    public static final Class<Plan> __ENTITY_CLASS = Plan.class;

    public static final CursorFactory<Plan> __CURSOR_FACTORY = new PlanCursor.Factory();

    static final PlanIdGetter __ID_GETTER = new PlanIdGetter();

    /**
     * Declared before the Property fields because they are built with it and static fields
     * initialize top to bottom; below them, they would receive null.
     */
    public static final Plan_ __INSTANCE = new Plan_();

    public static final io.objectbox.Property<Plan> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * From here on, position and property id differ: globalId sits at position 1 but uses property
     * id 5, and minuteUnit at position 4 uses id 8. A new field therefore needs both numbers
     * chosen separately.
     */
    public static final io.objectbox.Property<Plan> globalId = new io.objectbox.Property<>(__INSTANCE, 1, 5, String.class, "globalId");

    public static final io.objectbox.Property<Plan> title = new io.objectbox.Property<>(__INSTANCE, 2, 2, String.class, "title");

    public static final io.objectbox.Property<Plan> target = new io.objectbox.Property<>(__INSTANCE, 3, 3, int.class, "target");

    public static final io.objectbox.Property<Plan> minuteUnit = new io.objectbox.Property<>(__INSTANCE, 4, 8, boolean.class, "minuteUnit");

    public static final io.objectbox.Property<Plan> isDeleted = new io.objectbox.Property<>(__INSTANCE, 5, 6, boolean.class, "isDeleted");

    public static final io.objectbox.Property<Plan> createDate = new io.objectbox.Property<>(__INSTANCE, 6, 7, long.class, "createDate");

    static final class PlanIdGetter implements IdGetter<Plan> {
        @Override
        public long getId(Plan object) {
            // Reads the public id field directly, with no lookup.
            return object.id;
        }
    }

    static {
        // Listed in position order 0 through 6, matching each Property's second constructor
        // argument.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                globalId,
                title,
                target,
                minuteUnit,
                isDeleted,
                createDate
        };
        // Only assignment of the blank final __ID_PROPERTY declared at the end of the class.
        __ID_PROPERTY = id;
    }

    @Override
    public io.objectbox.Property<Plan>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Plan> getIdProperty() {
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
    public Class<Plan> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<Plan> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Plan> getIdGetter() {
        return __ID_GETTER;
    }

    public final static io.objectbox.Property<Plan> __ID_PROPERTY;

}
