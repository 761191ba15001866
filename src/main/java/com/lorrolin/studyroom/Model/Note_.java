/*
 * Describes Note to ObjectBox: the entity name and id, one Property per persisted field, the id
 * getter and the cursor factory. In each Property constructor the first number is the field's
 * position, which matches the order of __ALL_PROPERTIES. The second number is the property id that
 * NoteCursor reads through .id; text, for example, sits at position 3 and carries id 10. The
 * interface methods return these static values, so queries and the cursor share a single
 * description of the entity.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Note". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Note_ implements EntityInfo<Note> {

    public static final String __DB_NAME = "Note";
    /**
     * getEntityId returns the same number as a literal, so the two must be changed together.
     */
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "Note";
    public static final Class<Note> __ENTITY_CLASS = Note.class;
    /**
     * The factory is the link from this metadata to NoteCursor whenever ObjectBox needs a cursor
     * for Note.
     */
    public static final CursorFactory<Note> __CURSOR_FACTORY = new NoteCursor.Factory();
    static final NoteIdGetter __ID_GETTER = new NoteIdGetter();
    /**
     * Declared before the properties because each Property constructor receives it. Java runs
     * static initializers in text order, so moving this line below them would give the properties
     * a null entity.
     */
    public final static Note_ __INSTANCE = new Note_();
    /**
     * The only property built with the id flag set to true; __ID_PROPERTY points at it.
     */
    public static final io.objectbox.Property<Note> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<Note> globalId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "globalId");
    public static final io.objectbox.Property<Note> title = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "title");
    public static final io.objectbox.Property<Note> text = new io.objectbox.Property<>(__INSTANCE, 3, 10, String.class, "text");
    public static final io.objectbox.Property<Note> tag = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "tag");
    public static final io.objectbox.Property<Note> pomoSubject = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "pomoSubject");
    public static final io.objectbox.Property<Note> dateMs = new io.objectbox.Property<>(__INSTANCE, 6, 7, long.class, "dateMs");
    public static final io.objectbox.Property<Note> noteType = new io.objectbox.Property<>(__INSTANCE, 7, 11, int.class, "noteType");
    public static final io.objectbox.Property<Note> step = new io.objectbox.Property<>(__INSTANCE, 8, 12, int.class, "step");
    public static final io.objectbox.Property<Note> stepChangeDateMs = new io.objectbox.Property<>(__INSTANCE, 9, 13, long.class, "stepChangeDateMs");
    public static final io.objectbox.Property<Note> wrongCount = new io.objectbox.Property<>(__INSTANCE, 10, 14, int.class, "wrongCount");
    public static final io.objectbox.Property<Note> correctCount = new io.objectbox.Property<>(__INSTANCE, 11, 15, int.class, "correctCount");
    public static final io.objectbox.Property<Note> extra = new io.objectbox.Property<>(__INSTANCE, 12, 8, String.class, "extra");
    public static final io.objectbox.Property<Note> savedAt = new io.objectbox.Property<>(__INSTANCE, 13, 9, String.class, "savedAt");
    public static final io.objectbox.Property<Note> sell = new io.objectbox.Property<>(__INSTANCE, 14, 16, boolean.class, "sell");
    public static final io.objectbox.Property<Note> preArchiveStep = new io.objectbox.Property<>(__INSTANCE, 15, 19, int.class, "preArchiveStep");
    public static final io.objectbox.Property<Note> archive = new io.objectbox.Property<>(__INSTANCE, 16, 20, boolean.class, "archive");
    public static final io.objectbox.Property<Note> star = new io.objectbox.Property<>(__INSTANCE, 17, 17, boolean.class, "star");
    public static final io.objectbox.Property<Note> staredDateMs = new io.objectbox.Property<>(__INSTANCE, 18, 18, long.class, "staredDateMs");
    /**
     * The array order follows the position numbers 0 to 18 given to the properties above.
     */
    public static final io.objectbox.Property<Note>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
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
            savedAt,
            sell,
            preArchiveStep,
            archive,
            star,
            staredDateMs
    };
    public static final io.objectbox.Property<Note> __ID_PROPERTY = id;

    @Override
    public io.objectbox.Property<Note> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<Note>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<Note> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Note> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns literals rather than __DB_NAME, __ENTITY_ID and __ENTITY_NAME, so any change to
     * those constants has to be repeated in these three methods.
     */
    @Override
    public String getDbName() {
        return "Note";
    }

    @Override
    public Class<Note> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 10;
    }

    @Override
    public String getEntityName() {
        return "Note";
    }

    /**
     * Reads the public id field straight from the object.
     */
    static final class NoteIdGetter implements IdGetter<Note> {
        @Override
        public long getId(Note object) {
            return object.id;
        }
    }
}
