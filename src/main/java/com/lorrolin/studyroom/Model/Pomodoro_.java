/*
 * Describes the Pomodoro entity to ObjectBox: its names, entity id 1, one Property per stored
 * field, the id getter, the cursor factory and the to-one relation to PomoSubject. The store reads
 * these static constants either directly or through the EntityInfo methods, which only return them
 * or matching literals. Each Property carries its position in __ALL_PROPERTIES and a separate
 * model property id. The relation ties the pomoSubjectId column to the ToOne held on each
 * Pomodoro.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class Pomodoro_ implements EntityInfo<Pomodoro> {

public static final String __DB_NAME = "Pomodoro";

public static final Class<Pomodoro> __ENTITY_CLASS = Pomodoro.class;

public static final String __ENTITY_NAME = "Pomodoro";

public static final int __ENTITY_ID = 1;

public static final CursorFactory<Pomodoro> __CURSOR_FACTORY = new PomodoroCursor.Factory();

static final PomodoroIdGetter __ID_GETTER = new PomodoroIdGetter();

/**
 * __INSTANCE must be created before any Property because each Property constructor receives it;
 * Java runs static initializers top to bottom, so moving this line below them would hand them
 * null.
 */
public static final Pomodoro_ __INSTANCE = new Pomodoro_();

/**
 * The second argument is the index in __ALL_PROPERTIES and the third is the model property id.
 * They differ, for example group is index 4 but id 19, so neither can be derived from the other.
 */
public static final Property<Pomodoro> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

public static final Property<Pomodoro> globalId = new Property<>(__INSTANCE, 1, 9, String.class, "globalId");

public static final Property<Pomodoro> pomoDurationMinute = new Property<>(__INSTANCE, 2, 2, int.class, "pomoDurationMinute");

public static final Property<Pomodoro> isSynced = new Property<>(__INSTANCE, 3, 10, boolean.class, "isSynced");

public static final Property<Pomodoro> group = new Property<>(__INSTANCE, 4, 19, long.class, "group");

public static final Property<Pomodoro> finishTime = new Property<>(__INSTANCE, 5, 3, long.class, "finishTime");

public static final Property<Pomodoro> gregDate = new Property<>(__INSTANCE, 6, 5, String.class, "gregDate");

public static final Property<Pomodoro> manuallyAdded = new Property<>(__INSTANCE, 7, 15, boolean.class, "manuallyAdded");

public static final Property<Pomodoro> willFinishAt = new Property<>(__INSTANCE, 8, 11, long.class, "willFinishAt");

public static final Property<Pomodoro> isPending = new Property<>(__INSTANCE, 9, 12, boolean.class, "isPending");

public static final Property<Pomodoro> remainedMsWhenPaused = new Property<>(__INSTANCE, 10, 13, long.class, "remainedMsWhenPaused");

public static final Property<Pomodoro> isPaused = new Property<>(__INSTANCE, 11, 14, boolean.class, "isPaused");

public static final Property<Pomodoro> timerMode = new Property<>(__INSTANCE, 12, 16, boolean.class, "timerMode");

public static final Property<Pomodoro> activityType = new Property<>(__INSTANCE, 13, 17, int.class, "activityType");

/**
 * Holds the target id of the pomoSubject relation declared below, which reads and writes
 * PomoSubject links through this column.
 */
public static final Property<Pomodoro> pomoSubjectId = new Property<>(__INSTANCE, 14, 4, long.class, "pomoSubjectId", true);

@SuppressWarnings("unchecked")
public static final Property<Pomodoro>[] __ALL_PROPERTIES = new Property[]{
    id,
    globalId,
    pomoDurationMinute,
    isSynced,
    group,
    finishTime,
    gregDate,
    manuallyAdded,
    willFinishAt,
    isPending,
    remainedMsWhenPaused,
    isPaused,
    timerMode,
    activityType,
    pomoSubjectId
};

public static final Property<Pomodoro> __ID_PROPERTY = id;

/**
 * Links Pomodoro to PomoSubject_ through pomoSubjectId; the getter hands the library the ToOne of
 * a given Pomodoro so it can resolve or set the linked subject.
 */
public static final RelationInfo<Pomodoro, PomoSubject> pomoSubject = new RelationInfo<>(__INSTANCE, PomoSubject_.__INSTANCE,
pomoSubjectId, new ToOneGetter<Pomodoro, PomoSubject>() {
    @Override
    public ToOne<PomoSubject> getToOne(Pomodoro entity) {
        return entity.getPomoSubject();
    }
});

@Override
public Property<Pomodoro>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property<Pomodoro> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public IdGetter<Pomodoro> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<Pomodoro> getCursorFactory() {
    return __CURSOR_FACTORY;
}

/**
 * Returns a literal rather than __DB_NAME, so a rename must change both; the same holds for
 * getEntityName against __ENTITY_NAME and getEntityId against __ENTITY_ID.
 */
@Override
public String getDbName() {
    return "Pomodoro";
}

@Override
public String getEntityName() {
    return "Pomodoro";
}

@Override
public int getEntityId() {
    return 1;
}

@Override
public Class<Pomodoro> getEntityClass() {
    return __ENTITY_CLASS;
}

/**
 * Reads the id field directly, so that field must stay reachable from this package.
 */
static final class PomodoroIdGetter implements IdGetter<Pomodoro> {
    @Override
    public long getId(Pomodoro object) {
        return object.id;
    }
}
}
