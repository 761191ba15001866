package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Todo_ implements EntityInfo<Todo> {

    public static final String __DB_NAME = "Todo";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "Todo";

    public static final Class<Todo> __ENTITY_CLASS = Todo.class;

    public static final CursorFactory<Todo> __CURSOR_FACTORY = new TodoCursor.Factory();

    static final TodoIdGetter __ID_GETTER = new TodoIdGetter();

    /**
     * Must stay above the Property fields: static initializers run in textual order, and each
     * Property gets __INSTANCE when it is built, so moving this line lower would hand them null.
     */
    public static final Todo_ __INSTANCE = new Todo_();

    // Properties
    public static final Property<Todo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The two ints are the position in the array and the stored property id, and they can differ:
     * repeat sits at position 4 but has id 8, and createDateMs sits at 6 with id 5, so a cursor
     * must use the id, not the position.
     */
    public static final Property<Todo> globalId = new Property<>(__INSTANCE, 1, 2, String.class, "globalId");
    public static final Property<Todo> text = new Property<>(__INSTANCE, 2, 3, String.class, "text");
    public static final Property<Todo> isDone = new Property<>(__INSTANCE, 3, 4, boolean.class, "isDone");
    public static final Property<Todo> repeat = new Property<>(__INSTANCE, 4, 8, int.class, "repeat");
    public static final Property<Todo> nextTodoCreatedForRepeatingTasks = new Property<>(__INSTANCE, 5, 9, boolean.class, "nextTodoCreatedForRepeatingTasks");
    public static final Property<Todo> createDateMs = new Property<>(__INSTANCE, 6, 5, long.class, "createDateMs");
    public static final Property<Todo> dueDateMs = new Property<>(__INSTANCE, 7, 6, long.class, "dueDateMs");
    public static final Property<Todo> remind = new Property<>(__INSTANCE, 8, 7, boolean.class, "remind");

    /**
     * Listed in position order 0 to 8, matching the first int given to each Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Todo>[] __ALL_PROPERTIES = new Property[]{
        id,
        globalId,
        text,
        isDone,
        repeat,
        nextTodoCreatedForRepeatingTasks,
        createDateMs,
        dueDateMs,
        remind
    };

    public static final Property<Todo> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public Property<Todo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    public Property<Todo> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    public String getEntityName() {
        return "Todo";
    }

    public int getEntityId() {
        return 11;
    }
    
    public Class<Todo> getEntityClass() {
        return Todo.class;
    }
    
    public String getDbName() {
        return "Todo";
    }
    
    public CursorFactory<Todo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class TodoIdGetter implements IdGetter<Todo> {
        public long getId(Todo object) {
            return object.id;
        }
    }

    public IdGetter<Todo> getIdGetter() {
        return __ID_GETTER;
    }
}
