/*
 * Describes the LeitnerCardState entity to ObjectBox. It gives the entity's name and entity id,
 * its properties with their ordinals and ids, which property is the id, the cursor factory used to
 * write it and the getter that reads its id. LeitnerCardStateCursor reads its property ids from
 * here, and the Property constants can also serve in queries. Everything is static and shared
 * through __INSTANCE, whose interface methods return these constants.
 */
package com.lorrolin.studyroom.Model.leitner;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LeitnerCardState_ implements EntityInfo<LeitnerCardState> {


    public static final String __DB_NAME = "LeitnerCardState";

    /**
     * Identifies this entity within the store's model.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "LeitnerCardState";

    public static final Class<LeitnerCardState> __ENTITY_CLASS = LeitnerCardState.class;

    /**
     * Factory the store uses to create a LeitnerCardStateCursor for each transaction that writes
     * this entity.
     */
    public static final CursorFactory<LeitnerCardState> __CURSOR_FACTORY = new LeitnerCardStateCursor.Factory();

    static final LeitnerCardStateIdGetter __ID_GETTER = new LeitnerCardStateIdGetter();

    /**
     * Declared before the Property fields because static fields initialize in textual order, and
     * each Property is built with this instance; placed below them, it would still be null when
     * they are created.
     */
    public final static LeitnerCardState_ __INSTANCE = new LeitnerCardState_();


    /**
     * Arguments are the owning entity, ordinal, property id, Java type and name; the id property
     * also sets the id flag and its database name.
     */
    public final static Property<LeitnerCardState> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinals count from 0 in declaration order and property ids from 1, so globalId is ordinal 1
     * with id 2; the cursor writes values under the id.
     */
    public final static Property<LeitnerCardState> globalId = new Property<>(__INSTANCE, 1, 2, String.class, "globalId");

    public final static Property<LeitnerCardState> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public final static Property<LeitnerCardState> text = new Property<>(__INSTANCE, 3, 4, String.class, "text");

    public final static Property<LeitnerCardState> tag = new Property<>(__INSTANCE, 4, 5, String.class, "tag");

    public final static Property<LeitnerCardState> pomoSubject = new Property<>(__INSTANCE, 5, 6, String.class, "pomoSubject");

    public final static Property<LeitnerCardState> dateMs = new Property<>(__INSTANCE, 6, 7, long.class, "dateMs");

    public final static Property<LeitnerCardState> noteType = new Property<>(__INSTANCE, 7, 8, int.class, "noteType");

    public final static Property<LeitnerCardState> step = new Property<>(__INSTANCE, 8, 9, int.class, "step");

    public final static Property<LeitnerCardState> stepChangeDateMs = new Property<>(__INSTANCE, 9, 10, long.class, "stepChangeDateMs");

    public final static Property<LeitnerCardState> wrongCount = new Property<>(__INSTANCE, 10, 11, int.class, "wrongCount");

    public final static Property<LeitnerCardState> correctCount = new Property<>(__INSTANCE, 11, 12, int.class, "correctCount");

    public final static Property<LeitnerCardState> extra = new Property<>(__INSTANCE, 12, 13, String.class, "extra");

    public final static Property<LeitnerCardState> savedAt = new Property<>(__INSTANCE, 13, 14, String.class, "savedAt");

    /**
     * Lists the properties in ordinal order, so index i holds the property with ordinal i.
     */
    @SuppressWarnings("unchecked")
    public final static Property<LeitnerCardState>[] __ALL_PROPERTIES = new Property[]{
            id,
            globalId,
            title,
            text,
            tag,
            pomoSubject,
            dateMs,
            noteType,
            step,
            stepChangeDateMs,
            wrongCount,
            correctCount,
            extra,
            savedAt
    };

    /**
     * The id property, returned by getIdProperty.
     */
    public final static Property<LeitnerCardState> __ID_PROPERTY = id;

    @Override
    public Property<LeitnerCardState>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LeitnerCardState> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<LeitnerCardState> getEntityClass() {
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
    public CursorFactory<LeitnerCardState> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<LeitnerCardState> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the public id field directly; the cursor's getId goes through this getter.
     */
    static final class LeitnerCardStateIdGetter implements IdGetter<LeitnerCardState> {
        @Override
        public long getId(LeitnerCardState object) {
            return object.id;
        }
    }
}
