/*
 * Describes the AppLockerConditions entity to ObjectBox: its name, entity id, one Property object
 * per field, how to read an object's id and which cursor factory to use. The Property constants
 * serve both query building and the cursor, which copies their ids into its __ID_ constants. All
 * members are static singletons and the interface methods return them, so the store and queries
 * share one set of metadata.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AppLockerConditions". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AppLockerConditions_ implements EntityInfo<AppLockerConditions> {

    /**
     * Name the database uses for this entity; getDbName returns the same literal, so the two must
     * be changed together.
     */
    public static final String __DB_NAME = "AppLockerConditions";

    /**
     * Entity id in the model; getEntityId returns 22 as a literal, which must stay in step with
     * this field.
     */
    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = "AppLockerConditions";

    /**
     * Created before the Property fields because each Property receives it in its constructor;
     * static fields initialize in declaration order, so moving this below them would hand them
     * null.
     */
    public static final AppLockerConditions_ __INSTANCE =
            new AppLockerConditions_();

    // @formatter:off
    public static final Property<AppLockerConditions> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Arguments are the entity, the ordinal (position in __ALL_PROPERTIES), the property id, the
     * Java type and the name. Here ordinal 1 maps to id 16, and AppLockerConditionsCursor writes
     * globalId under that 16.
     */
    public static final Property<AppLockerConditions> globalId = new Property<>(__INSTANCE, 1, 16, long.class, "globalId");
    public static final Property<AppLockerConditions> startHour = new Property<>(__INSTANCE, 2, 2, int.class, "startHour");
    public static final Property<AppLockerConditions> lockDurationHours = new Property<>(__INSTANCE, 3, 3, int.class, "lockDurationHours");
    public static final Property<AppLockerConditions> activityDurationMinutes = new Property<>(__INSTANCE, 4, 12, int.class, "activityDurationMinutes");
    public static final Property<AppLockerConditions> activityType = new Property<>(__INSTANCE, 5, 5, int.class, "activityType");
    public static final Property<AppLockerConditions> penaltyCoin = new Property<>(__INSTANCE, 6, 6, int.class, "penaltyCoin");
    public static final Property<AppLockerConditions> limitationsEndMomentMs = new Property<>(__INSTANCE, 7, 11, long.class, "limitationsEndMomentMs");
    public static final Property<AppLockerConditions> unlockOnBreak = new Property<>(__INSTANCE, 8, 10, boolean.class, "unlockOnBreak");
    public static final Property<AppLockerConditions> todoConditionEnabled = new Property<>(__INSTANCE, 9, 20, boolean.class, "todoConditionEnabled");
    public static final Property<AppLockerConditions> dailyPlanConditionEnabled = new Property<>(__INSTANCE, 10, 21, boolean.class, "dailyPlanConditionEnabled");
    /**
     * The only array property; the cursor writes it separately through collectIntArray and skips
     * it when null.
     */
    public static final Property<AppLockerConditions> weekDays = new Property<>(__INSTANCE, 11, 22, int[].class, "weekDays");
    public static final Property<AppLockerConditions> blackList = new Property<>(__INSTANCE, 12, 19, boolean.class, "blackList");
    public static final Property<AppLockerConditions> lockMsgSending = new Property<>(__INSTANCE, 13, 13, boolean.class, "lockMsgSending");
    public static final Property<AppLockerConditions> applied = new Property<>(__INSTANCE, 14, 17, boolean.class, "applied");
    public static final Property<AppLockerConditions> cancel = new Property<>(__INSTANCE, 15, 18, boolean.class, "cancel");
    public static final Property<AppLockerConditions> orderedBy = new Property<>(__INSTANCE, 16, 15, long.class, "orderedBy");
    /**
     * Ordinal and id can differ widely: startMomentMs sits at ordinal 17 but has id 8.
     */
    public static final Property<AppLockerConditions> startMomentMs = new Property<>(__INSTANCE, 17, 8, long.class, "startMomentMs");
    public static final Property<AppLockerConditions> cancelMomentMs = new Property<>(__INSTANCE, 18, 9, long.class, "cancelMomentMs");
    // @formatter:on

    @SuppressWarnings("unchecked")
    public static final Property<AppLockerConditions>[] __ALL_PROPERTIES = new Property[]{
            id,
            globalId,
            startHour,
            lockDurationHours,
            activityDurationMinutes,
            activityType,
            penaltyCoin,
            limitationsEndMomentMs,
            unlockOnBreak,
            todoConditionEnabled,
            dailyPlanConditionEnabled,
            weekDays,
            blackList,
            lockMsgSending,
            applied,
            cancel,
            orderedBy,
            startMomentMs,
            cancelMomentMs
    };

    /**
     * Points at the same Property that is flagged as the id in its constructor.
     */
    public static final Property<AppLockerConditions> __ID_PROPERTY = id;

    /**
     * Shared factory that produces AppLockerConditionsCursor instances; getCursorFactory returns
     * this one object.
     */
    public static final CursorFactory<AppLockerConditions> __CURSOR_FACTORY =
            new AppLockerConditionsCursor.Factory();

    /**
     * Package-private so AppLockerConditionsCursor can reuse it as its ID_GETTER.
     */
    static final AppLockerConditionsIdGetter __ID_GETTER =
            new AppLockerConditionsIdGetter();

    /**
     * Returns the shared static array itself, not a copy.
     */
    @Override
    public Property<AppLockerConditions>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<AppLockerConditions> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return "AppLockerConditions";
    }

    @Override
    public int getEntityId() {
        return 22;
    }

    @Override
    public String getDbName() {
        return "AppLockerConditions";
    }

    @Override
    public IdGetter<AppLockerConditions> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<AppLockerConditions> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<AppLockerConditions> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Read only when getEntityClass is called, not while the static fields above are being
     * initialized.
     */
    public static final Class<AppLockerConditions> __ENTITY_CLASS =
            com.lorrolin.studyroom.Model.AppLockerConditions.class;

    /**
     * Reads the public id field directly; 0 means the object has not been stored yet.
     */
    static final class AppLockerConditionsIdGetter implements IdGetter<AppLockerConditions> {
        @Override
        public long getId(AppLockerConditions object) {
            return object.id;
        }
    }


}
