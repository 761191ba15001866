package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "Todo".
 */
 public final class TodoCursor extends Cursor<Todo> {
    static final class Factory implements CursorFactory<Todo> {
         @Override
        public Cursor<Todo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
             return new TodoCursor(tx, cursor, boxStore);
         }
     }
    private static final Todo_.TodoIdGetter ID_GETTER = Todo_.__ID_GETTER;

     private final static int __ID_globalId = Todo_.globalId.id;
    private final static int __ID_text = Todo_.text.id;
    private final static int __ID_isDone = Todo_.isDone.id;
    private final static int __ID_repeat = Todo_.repeat.id;
    private final static int __ID_nextTodoCreatedForRepeatingTasks = Todo_.nextTodoCreatedForRepeatingTasks.id;
    private final static int __ID_createDateMs = Todo_.createDateMs.id;
    private final static int __ID_dueDateMs = Todo_.dueDateMs.id;
    private final static int __ID_remind = Todo_.remind.id;

    public TodoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Todo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Todo entity) {
        return ID_GETTER.getId(entity);
    }

    /** @see Cursor#put(Object) */
    @Override
    public long put(Todo entity) {
        String globalId = entity.getGlobalId();
        // A null string gets property id 0, so collect leaves that slot unwritten.
        int __id1 = globalId != null ? __ID_globalId : 0;
        String text = entity.getText();
        int __id2 = text != null ? __ID_text : 0;
        // The slots run strings, byte array, longs, ints, float, then double. globalId and text
        // fill two string slots, while the third string slot and the byte-array slot are empty.
        // createDateMs, dueDateMs and repeat use the long slots, and the three booleans go as 1 or
        // 0 in the int slots. The trailing zeros leave float and double empty.
        long id = collect313311(cursor, entity.id, 3,
                __id1, globalId, __id2, text
        ,0, null,0, null,__ID_createDateMs, entity.getCreateDateMs(), __ID_dueDateMs, entity.getDueDateMs(), __ID_repeat, entity.getRepeat(), __ID_isDone, entity.isDone() ? 1 : 0, __ID_nextTodoCreatedForRepeatingTasks, entity.isNextTodoCreatedForRepeatingTasks() ? 1 : 0, __ID_remind, entity.isRemind() ? 1 : 0
                ,0,0,0,0);
        // An object put with id 0 carries its assigned id after this.
        entity.setId(id);
        return id;
    }

}
