/*
 * Describes the PomoSubject entity to ObjectBox: entity id 2, its class, a factory for
 * PomoSubjectCursor, an id getter and five stored properties. PomoSubject queries, and Pomodoro
 * queries that link to subjects, use these Property fields. PomoSubjectCursor reads their ids to
 * place values when writing. Ordinals follow the array order while the model ids do not: title is
 * ordinal 2 with id 2, but globalId is ordinal 1 with id 7.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PomoSubject". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PomoSubject_ implements EntityInfo<PomoSubject> {

    public static final String __ENTITY_NAME = "PomoSubject";

    public static final String __DB_NAME = "PomoSubject";

    public static final int __ENTITY_ID = 2;

    public static final Class<PomoSubject> __ENTITY_CLASS = PomoSubject.class;

    public static final CursorFactory<PomoSubject> __CURSOR_FACTORY = new PomoSubjectCursor.Factory();

    @Internal
    static final PomoSubjectIdGetter __ID_GETTER = new PomoSubjectIdGetter();
    /**
     * Must precede the Property fields, since static fields initialize top to bottom and each
     * Property takes this instance as its owner.
     */
    public static final PomoSubject_ __INSTANCE = new PomoSubject_();

    public static final Property<PomoSubject> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<PomoSubject> globalId = new Property<>(__INSTANCE, 1, 7, String.class, "globalId");

    public static final Property<PomoSubject> title = new Property<>(__INSTANCE, 2, 2, String.class, "title");

    public static final Property<PomoSubject> isDeleted = new Property<>(__INSTANCE, 3, 8, boolean.class, "isDeleted");

    public static final Property<PomoSubject> createDate = new Property<>(__INSTANCE, 4, 3, long.class, "createDate");

    /**
     * Built after the properties so it holds no nulls; totalTimeMinute and count from PomoSubject
     * have no entry here.
     */
    public static final Property<PomoSubject>[] __ALL_PROPERTIES = new Property[]{
            id,
            globalId,
            title,
            isDeleted,
            createDate
    };

    public static final Property<PomoSubject> __ID_PROPERTY = id;

    @Override
    public Property<PomoSubject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PomoSubject> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<PomoSubject> getEntityClass() {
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
    public IdGetter<PomoSubject> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<PomoSubject> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Internal use only: Helper to get the ID property, the only properties needed for IDs (like get and put).
     */
    @Internal
    static final class PomoSubjectIdGetter implements IdGetter<PomoSubject> {
        @Override
        public long getId(PomoSubject object) {
            // Reads the public id field, which PomoSubjectCursor.put overwrites with the assigned
            // id.
            return object.id;
        }
    }

}
